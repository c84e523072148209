package com.dalvivik.project.core.framework.ftp;

import java.nio.charset.StandardCharsets;

/**
 * FTP path/file-name conversion. FTPClient writes commands with the control encoding in force at connect time
 * (ISO-8859-1, the commons-net default, since FTPClientTemplate sets "UTF-8" only after connecting), so a name is
 * turned into its UTF-8 bytes held as ISO-8859-1 chars: the server then receives the name in UTF-8.
 */
public class charsetUtils
{
    public static String getString(String name)
    {
        if (name == null)
        {
            return null;
        }
        return new String(name.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    }
}
