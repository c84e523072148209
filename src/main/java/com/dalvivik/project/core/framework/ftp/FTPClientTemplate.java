/*
 * Wraps Apache Commons Net FTPClient calls to fetch, store, delete, list, rename and copy remote
 * files, and to build nested folder trees whose last level is a revision folder holding Data,
 * CompressedPackage and Document subfolders. Most public methods take a client from the injected
 * factory, do their work through it, and pass it to the factory's disconnect in a finally block.
 * The copy helpers instead work through a client supplied by the caller. Path-based methods change
 * directory one folder name at a time, starting from wherever the client begins, and pass each
 * name through charsetUtils.getString before sending it. Simple operations throw CustomException,
 * the path-based ones report failure as false or null, and a few let IOException propagate.
 */
package com.dalvivik.project.core.framework.ftp;

import com.dalvivik.project.core.common.exception.CustomException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 类<code>FTPClientTemplate</code>Client
 * 基于commeons.net包，进行模板化
 */
@Component
public class FTPClientTemplate {
    /**
     * Source of every connection this class opens; each getFTPClient call here is paired with a
     * disconnect call in the same method's finally block.
     */
    @Autowired
    FTPClientFactory FTPClientFactory;

    boolean flag;

    /**
     * 从服务器上使用指定的命令获取一个文件，并保存到本地
     *
     * @param serverFile 服务器文件
     * @param localFile  本地文件名
     * @return 是否成功
     * @throws CustomException 各种异常
     */
    public boolean get(String serverFile, String localFile) throws CustomException {
        // Delegates with delFile false, so the server copy is kept.
        return get(serverFile, localFile, false);
    }

    /**
     * 从服务器上使用指定的命令获取一个文件，并保存到本地,获取完成以后可以选择是否删除服务器上的文件
     *
     * @param serverFile 服务器文件
     * @param localFile  本地文件
     * @param delFile    是否删除服务器上的文件
     * @return 是否成功
     * @throws CustomException 各种异常
     */
    public boolean get(String serverFile, String localFile, boolean delFile) throws CustomException {
        // Kept outside the try so the finally block can close whatever stream was opened,
        // including when the transfer throws.
        OutputStream output = null;
        try {
            // Creates or truncates the local file before any connection is made, so a remote
            // failure can leave an empty local file behind.
            output = new FileOutputStream(localFile);
            // The inner overload only writes to the stream; closing it stays the job of this
            // method.
            return get(serverFile, output, delFile);
        } catch (FileNotFoundException e) {
            // Thrown when the local path cannot be opened for writing, for example because its
            // parent folder does not exist.
            throw new CustomException("获取不到本地文件！");
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                // An exception thrown from a finally block replaces any exception already leaving
                // the try, so a failed close hides an earlier transfer error.
                throw new CustomException("无法关闭输出流！");
            }
        }
    }

    /**
     * 从服务器上使用指定的命令获取一个文件，并保存到输出流中
     *
     * @param serverFile 服务器文件
     * @param output     输出流
     * @return 是否成功
     * @throws CustomException
     */
    public boolean get(String serverFile, OutputStream output) throws CustomException {
        // Delegates with delFile false; the caller keeps ownership of output and must close it.
        return get(serverFile, output, false);
    }

    /**
     * 从服务器上使用指定的命令获取一个文件，并保存到输出流中,获取完成以后可以选择是否删除服务器上的文件
     *
     * @param serverFile serverFile 服务器文件
     * @param output     输出流
     * @param delFile    是否删除服务器上的文件
     * @return 是否成功
     * @throws CustomException 各种异常
     */
    public boolean get(String serverFile, OutputStream output, boolean delFile) throws CustomException {
        // Null until the factory returns a client, which lets the finally block skip disconnect
        // when getFTPClient itself throws.
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            // retrieveFile reports a refused or missing file as false rather than as an exception;
            // only I/O failures reach the catch below.
            boolean retrieved = ftpClient.retrieveFile(serverFile, output);
            // The server file is deleted only after a successful retrieve, so a failed download
            // never removes the source. The result of deleteFile is not checked, so the method
            // returns true even if that delete was refused.
            if (delFile && retrieved) {
                ftpClient.deleteFile(serverFile);
            }
            return retrieved;
        } catch (IOException e) {
            // The IOException is not attached as a cause, so only this fixed message reaches the
            // caller.
            throw new CustomException("不能得到服务器文件！");
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
    }

    /**
     * 删除文件
     *
     * @param delFile 要删除的文件
     * @return 是否删除成功
     * @throws CustomException
     */
    public boolean delete(String delFile) throws CustomException {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            // deleteFile's boolean is ignored, so true here only means the command completed
            // without an IOException, not that the server removed the file.
            ftpClient.deleteFile(delFile);
            return true;
        } catch (IOException e) {
            throw new CustomException("Couldn't delete file from server.", e);
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
    }

    /**
     * 删除文件
     *
     * @param delFiles 要删除的文件(可多个)
     * @return
     * @throws CustomException
     */
    public boolean delete(String delFiles[]) throws CustomException {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            // All names are sent over one connection in array order; the first IOException stops
            // the loop, and files already deleted stay deleted.
            for (String s : delFiles) {
                ftpClient.deleteFile(s);
            }
            return true;
        } catch (IOException e) {
            throw new CustomException("Couldn't delete file from server.", e);
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
    }

    /**
     * 列出服务器上文件和目录
     *
     * @throws CustomException
     */
    public String[] listNames() throws CustomException {
        // A null path asks the overload below to list without naming a directory, so the listing
        // is of the directory the client starts in.
        return listNames(null);
    }

    /**
     * 列出服务器上指定目录下包括子目录和文件
     *
     * @param remotePath 指定目录
     * @throws CustomException
     */
    public String[] listNames(String remotePath) throws CustomException {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            // Returned unchanged from the library, so entry format and order depend on the
            // server's NLST reply.
            String[] listNames = ftpClient.listNames(remotePath);
            return listNames;
        } catch (IOException e) {
            throw new CustomException("列出远程目录下所有的文件时出现异常", e);
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }

    }

    /**
     * 查询文件是否存在
     *
     * @param remoteFilePath
     * @return
     * @throws CustomException
     */
    public boolean isExist(String remoteFilePath) throws CustomException {
        FTPClient ftpClient = null;
        // Local variable that shadows the field of the same name; it stays false unless an exact
        // match is found.
        boolean flag = false;
        try {
            ftpClient = FTPClientFactory.getFTPClient();

            // java.io.File is used only to split the string, so the local platform's separator
            // rules decide where the name starts.
            File file = new File(remoteFilePath);
            String filename = file.getName();    //获取文件名
            // Strips the name and the separator before it. Example: "a/b/c.txt" gives filename
            // "c.txt" at index 4, so the path is substring(0, 3), which is "a/b". For a bare name
            // the index minus one is -1, and Math.max clamps it to 0 so substring gets no negative
            // bound.
            String filepath = remoteFilePath.substring(0, Math.max(remoteFilePath.lastIndexOf(filename) - 1, 0));    //获取路径名

            String[] listNames = ftpClient.listNames(filepath);

            System.out.println(remoteFilePath);
            // The whole remoteFilePath is compared with each listed entry, so a match needs the
            // server to return names in the same form as the argument, path prefix included.
            for (int i = 0; i < listNames.length; i++) {
                if (remoteFilePath.equals(listNames[i])) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
        } catch (IOException e) {
            throw new CustomException("查询文件是否存在文件时出现异常", e);
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return flag;
    }

    /**
     * 创建目录
     *
     * @param dir
     * @throws CustomException
     */
    public void makeDirectory(String dir) throws CustomException {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            // makeDirectory's boolean is ignored, so an existing folder and a refused request both
            // finish silently.
            ftpClient.makeDirectory(dir);
        } catch (IOException e) {
            throw new CustomException("创建文件夹出现异常！");
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
    }

    //复制文件夹
    public void copyDirectiory(String sourceDir, String targetDir, FTPClient ftpClient) throws IOException {
        FTPFile[] ftpFiles = null;

        try {
            // The recursive walk reuses the caller's client for every listing and transfer.
            copyDirectoryContents(sourceDir, targetDir, ftpClient);
        } catch (IOException e) {
            throw new CustomException(e.getMessage());
        } finally {
            // The caller's client is disconnected here, so it cannot be reused after this method
            // returns.
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
    }

    /**
     * Recursive walk. Plain files are copied through copyFile; each subdirectory is descended into
     * with "/" appended to both paths. Example: sourceDir "A" holding folder "x" recurses with
     * "A/x" and target "B/x". Entries that are neither file nor directory are skipped.
     */
    private void copyDirectoryContents(String sourceDir, String targetDir, FTPClient ftpClient) throws IOException {
        FTPFile[] ftpFiles = ftpClient.listFiles(sourceDir);// 列出该目录下的所有文件
        for (int i = 0; i < ftpFiles.length; i++) {
            if (ftpFiles[i].isFile()) {
                copyFile(ftpFiles[i].getName(), sourceDir, targetDir, ftpClient);
            } else if (ftpFiles[i].isDirectory()) {
                copyDirectoryContents(
                        sourceDir + "/" + ftpFiles[i].getName(),
                        targetDir + "/" + ftpFiles[i].getName(), ftpClient);
            }
        }
    }

    //复制文件
    public void copyFile(String sourceFileName, String sourceDir, String targetDir, FTPClient ftpClient) throws IOException {

        ByteArrayInputStream in = null;
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        try {
            // Sets a 2048-byte transfer buffer (1024 * 2).
            ftpClient.setBufferSize(1024 * 2);
            // Working directory changes to the source folder so the retrieve below can use the
            // bare file name.
            ftpClient.changeWorkingDirectory(sourceDir);
            // Binary mode keeps the bytes unchanged; ASCII mode could rewrite line endings.
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
            // The whole file is buffered in memory, so memory use grows with file size.
            ftpClient.retrieveFile(charsetUtils.getString(sourceFileName), fos);

            in = new ByteArrayInputStream(fos.toByteArray());
            if (in != null) {
                // Switches to the target folder so storeFile writes under the same bare name
                // there.
                ftpClient.changeWorkingDirectory(targetDir);
                charsetUtils.getString(sourceFileName);
                ftpClient.storeFile(charsetUtils.getString(sourceFileName), in);
            }
        } finally {
            // Both streams are in-memory byte arrays; closing them releases no network or file
            // resources.
            if (in != null) {
                in.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 返回当前工作跟目录下的所有文件夹
     *
     * @return
     */
    public FTPFile[] listDirectory() throws CustomException {
        FTPClient ftpClient = null;
        FTPFile[] ftpFiles = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            // Lists only directories, in the directory the client starts in after connecting.
            ftpFiles = ftpClient.listDirectories();
            for (FTPFile f : ftpFiles) {
                // Each name is also printed to standard output as a side effect.
                System.out.println(f.getName());
            }
        } catch (IOException e) {
            throw new CustomException(e.getMessage());
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return ftpFiles;
    }

    /**
     * @param CruiseName
     * @return
     * @throws CustomException
     * @description 创建航次数据保存的目录
     */
    public boolean newJobFileDirectory(String CruiseName) throws CustomException {
        FTPClient ftpClient = null;
        FTPFile[] ftpFiles = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            // Set before any path command so folder names are sent in UTF-8 on the control
            // connection.
            ftpClient.setControlEncoding("UTF-8");            //设置连接编码
            // A failed change of directory is taken to mean the folder is missing, and the folder
            // is then created.
            boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(CruiseName));            //如果航次文件夹不存在则创建
            if (false == changed) {
                ftpClient.makeDirectory(charsetUtils.getString(CruiseName));
            }
            // Done on both branches; after makeDirectory this enters the newly created folder.
            ftpClient.changeWorkingDirectory(charsetUtils.getString(CruiseName));
            // Created inside the cruise folder. The result is ignored, so true is still returned
            // when the folder already exists.
            ftpClient.makeDirectory(charsetUtils.getString("JobDataUpLoad"));                //创建作业上传成果数据保存文件夹
        } catch (Exception e) {
            // Any exception, runtime ones included, is reported as false instead of being thrown.
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return true;
    }

    /**
     * 数据集创建文件目录
     *
     * @return
     * @throws CustomException
     */
    public boolean newFileDirectory(String SubjectName, String CruiseName, String PI, String dataSetName, String revisionNum) throws CustomException {
        FTPClient ftpClient = null;
        FTPFile[] ftpFiles = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");            //设置连接编码
            // The cruise folder is the top level even though SubjectName is the first parameter.
            // The resulting tree is CruiseName/SubjectName/PI/dataSetName/revisionNum.
            boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(CruiseName));            //如果航次文件夹不存在则创建
            if (false == changed) {
                ftpClient.makeDirectory(charsetUtils.getString(CruiseName));
            }
            ftpClient.changeWorkingDirectory(charsetUtils.getString(CruiseName));
            // Relative to the cruise folder entered just above; the same find-or-create step
            // repeats for each level.
            changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(SubjectName));
            if (false == changed) {
                ftpClient.makeDirectory(charsetUtils.getString(SubjectName));
            }
            ftpClient.changeWorkingDirectory(charsetUtils.getString(SubjectName));
            changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(PI));
            if (false == changed) {
                ftpClient.makeDirectory(charsetUtils.getString(PI));
            }
            ftpClient.changeWorkingDirectory(charsetUtils.getString(PI));
            // The data set and revision levels are created without a prior existence check;
            // makeDirectory's result is ignored, so an existing folder is simply entered.
            ftpClient.makeDirectory(charsetUtils.getString(dataSetName));
            ftpClient.changeWorkingDirectory(charsetUtils.getString(dataSetName));
            ftpClient.makeDirectory(charsetUtils.getString(revisionNum));
            ftpClient.changeWorkingDirectory(charsetUtils.getString(revisionNum));
            // Example: ("S", "C", "P", "D", "1") yields C/S/P/D/1/Data,
            // C/S/P/D/1/CompressedPackage and C/S/P/D/1/Document.
            ftpClient.makeDirectory(charsetUtils.getString("Data"));
            ftpClient.makeDirectory(charsetUtils.getString("CompressedPackage"));
            ftpClient.makeDirectory(charsetUtils.getString("Document"));
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return true;
    }

    /**
     * @param DirectoryList
     * @param revisionNum
     * @return
     * @throws CustomException
     * @description 创建自定义的文件夹目录
     */
    public boolean newFileDirectory(List<String> DirectoryList, String revisionNum) throws CustomException {
        FTPClient ftpClient = null;
        FTPFile[] ftpFiles = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            // Each name is a path level below the previous one, in list order, and missing levels
            // are created. An empty list puts the revision folder in the starting directory.
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));            //如果文件夹不存在则创建
                if (false == changed) {
                    ftpClient.makeDirectory(charsetUtils.getString(DirectoryName));
                }
                ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
            }
            // Created inside the last list level; an existing revision folder is entered without
            // error.
            ftpClient.makeDirectory(charsetUtils.getString(revisionNum));
            ftpClient.changeWorkingDirectory(charsetUtils.getString(revisionNum));
            ftpClient.makeDirectory(charsetUtils.getString("Data"));
            ftpClient.makeDirectory(charsetUtils.getString("CompressedPackage"));
            ftpClient.makeDirectory(charsetUtils.getString("Document"));
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return true;
    }

    /**
     * 修改文件夹名字
     *
     * @param newDataSetName
     * @param dataSetName
     * @param DirectoryList
     * @return
     * @throws CustomException
     */
    public boolean modifyFileDirectory(String newDataSetName, String dataSetName, List<String> DirectoryList) throws CustomException {
        FTPClient ftpClient = null;
        FTPFile[] ftpFiles = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");            //设置连接编码
            // Every level must already exist; the first failed change of directory returns false
            // and nothing is renamed.
            for (String DirectoryString : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryString));
                if (true == changed) {
                    continue;
                } else {
                    return false;
                }
            }
            // Both names are resolved relative to the last list level, so this renames a sibling
            // folder at that level.
            boolean renamed = ftpClient.rename(charsetUtils.getString(dataSetName), charsetUtils.getString(newDataSetName));
            if (false == renamed) {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return true;
    }

    /**
     * 创建最新修订文件目录
     *
     * @return
     */
    public boolean FileDirectoryNewRevison(List<String> DirectoryList, int revisionNum) {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            // Unlike newFileDirectory, this walk never creates folders; a missing level returns
            // false before anything is written.
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (true == changed) {
                    continue;
                } else {
                    return false;
                }
            }
            // The int is turned into its decimal folder name, for example 3 becomes "3". An
            // existing folder is entered without error.
            ftpClient.makeDirectory(charsetUtils.getString(String.valueOf(revisionNum)));
            ftpClient.changeWorkingDirectory(charsetUtils.getString(String.valueOf(revisionNum)));
            ftpClient.makeDirectory(charsetUtils.getString("Data"));
            ftpClient.makeDirectory(charsetUtils.getString("CompressedPackage"));
            ftpClient.makeDirectory(charsetUtils.getString("Document"));
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return true;
    }

    /**
     * @param DirectoryList
     * @param SourceName
     * @param input
     * @return
     * @description 作业模块上传成果附件
     */
    public boolean JobfileUpload(List<String> DirectoryList, String SourceName, InputStream input) {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            // Missing levels are created and then entered. Unlike the other walks here, this
            // method does not set UTF-8 control encoding first.
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));            //如果文件夹不存在则创建
                if (false == changed) {
                    ftpClient.makeDirectory(charsetUtils.getString(DirectoryName));
                    ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                } else {
                    continue;
                }
            }
            // The caller owns input; it is read to the end of the stream but not closed here.
            boolean stored = ftpClient.storeFile(charsetUtils.getString(SourceName), input);
            if (stored) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
    }

    /**
     * @param DirectoryList
     * @param revisionNum
     * @param type
     * @param SourceName
     * @param input
     * @return
     * @description 文件上传
     */
    public boolean fileUpload(List<String> DirectoryList, String revisionNum, String type, String SourceName, InputStream input) {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            // Target is list levels, then revisionNum, then type, for example C/S/P/D plus "2" and
            // "Data" gives C/S/P/D/2/Data/SourceName. Every level must already exist.
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (true == changed) {
                    continue;
                } else {
                    return false;
                }
            }
            boolean revisionOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(revisionNum));
            if (!revisionOk) {
                return false;
            }
            boolean typeOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(type));
            if (!typeOk) {
                return false;
            }
            // Any existing file with this name in the type folder is sent a store command with the
            // new content; false is returned if the server refuses.
            boolean stored = ftpClient.storeFile(charsetUtils.getString(SourceName), input);
            if (!stored) {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return true;
    }

    /**
     * @param DirectoryList
     * @param filename
     * @param datasetType
     * @param revisionNum
     * @return
     * @description 删除指定文件名称
     */
    public boolean deleteFile(List<String> DirectoryList, String filename, String datasetType, String revisionNum) {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (true == changed) {
                    continue;
                } else {
                    return false;
                }
            }
            // Both changes are attempted before either result is checked; the type folder is
            // entered relative to wherever the revision step left the client.
            boolean revisionOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(revisionNum));
            boolean typeOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(datasetType));
            if (!revisionOk || !typeOk) {
                return false;
            }
            // Unlike the single-name delete, the server's reply is checked here, so a missing file
            // returns false.
            boolean deleted = ftpClient.deleteFile(charsetUtils.getString(filename));            //删除数据文件
            if (!deleted) {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return true;
    }

    /**
     * @param DirectoryList
     * @param filename
     * @return
     * @description 删除作业模板下的文件
     */
    public boolean deleteFile(List<String> DirectoryList, String filename) {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            // The file is deleted from the last level of the list; an empty list deletes from the
            // starting directory.
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (true == changed) {
                    continue;
                } else {
                    return false;
                }
            }
            boolean deleted = ftpClient.deleteFile(charsetUtils.getString(filename));            //删除数据文件
            if (!deleted) {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return true;
    }

    /**
     * 文件删除
     *
     * @param dataSetName
     * @param SubjectName
     * @param CruiseName
     * @param PI
     * @param filename
     * @param datasetType
     * @param revisionNum
     * @return
     */
    public boolean deleteFile(String dataSetName, String SubjectName, String CruiseName, String PI, String filename, String datasetType, String revisionNum) {
        FTPClient ftpClient = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");            //设置连接编码
            // Levels are entered in the order Cruise, Subject, PI, data set, revision, type, which
            // is not the parameter order.
            boolean cruiseOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(CruiseName));
            boolean subjectOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(SubjectName));
            boolean piOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(PI));
            boolean dataSetOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(dataSetName));
            boolean revisionOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(revisionNum));
            boolean typeOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(datasetType));
            // The non-short-circuit & means all six change-directory commands are sent before this
            // check; any one of them failing gives false.
            if (!(cruiseOk & subjectOk & piOk & dataSetOk & revisionOk & typeOk)) {
                return false;
            }
            boolean deleted = ftpClient.deleteFile(charsetUtils.getString(filename));            //删除数据文件
            if (deleted) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
    }


    /**
     * @param DirectoryList
     * @param filename
     * @return
     * @throws IOException
     * @description 获取文件的输入流
     */
    public InputStream loadFtpFileInputSteam(List<String> DirectoryList, String filename) throws IOException {
        FTPClient ftpClient = null;
        InputStream is = null;
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            // A missing level returns null rather than throwing, so callers must check for null.
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (true == changed) {
                    continue;
                } else {
                    return null;
                }
            }
            // The listing result is discarded; the call only issues a LIST on the current
            // directory before the transfer.
            ftpClient.listFiles();
            // Passive mode applies to data connections opened from here on, so it covers the
            // retrieve below but not the listing above.
            ftpClient.enterLocalPassiveMode();
            // The file is read fully into memory so the returned stream stays readable after the
            // connection is closed in finally.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (!ftpClient.retrieveFile(charsetUtils.getString(filename), bos)) {
                return null;
            }
            is = new ByteArrayInputStream(bos.toByteArray());
        } catch (Exception e) {
            return null;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return is;
    }

    /**
     * @param DirectoryList
     * @param filename
     * @param src
     * @throws IOException
     * @description 获取ftp 的文件
     */
    public void loadFtpFileInputSteam(List<String> DirectoryList, String filename, String src) throws IOException {
        FTPClient ftpClient = null;
        OutputStream os = null;
        try {
            // The local file is created or truncated before connecting, so a remote failure still
            // leaves an empty local file.
            File outfile = new File(src);
            os = new FileOutputStream(outfile);
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            for (String DirectoryName : DirectoryList) {
                // This overload throws instead of returning a flag, so a missing level surfaces as
                // IOException with this message.
                if (!ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName))) {
                    throw new IOException("远程目录不存在！");
                }
            }
            if (!ftpClient.retrieveFile(charsetUtils.getString(filename), os)) {
                throw new IOException("不能得到服务器文件！");
            }
        } catch (IOException e) {
            // IOExceptions pass through unchanged; only other exception types are wrapped below.
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            // The connection is released before the local stream is closed; an IOException from
            // close then replaces any exception already leaving the method.
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * @param DirectoryList
     * @param filename
     * @param src
     * @return
     * @throws IOException
     * @description 作业下载文件
     */
    public boolean downloadJobFile(List<String> DirectoryList, String filename, String src) throws IOException {
        FTPClient ftpClient = null;
        OutputStream os = null;
        try {
            File outfile = new File(src);
            // Parent folders are created only when the target file is missing; an existing file is
            // overwritten by the stream opened below.
            if (!outfile.exists()) {    // 如果文件不存在   新建上级目录
                outfile.getParentFile().mkdirs();
            }
            os = new FileOutputStream(outfile);
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (false == changed) {
                    return false;
                } else {
                    continue;
                }
            }
            // The listing result is discarded before the retrieve, as in the stream-returning
            // overload.
            ftpClient.listFiles();
            boolean downloaded = ftpClient.retrieveFile(charsetUtils.getString(filename), os);
            if (!downloaded) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            // Any failure, including one while opening the local file, becomes false; only close
            // in finally can still throw IOException.
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * @param dataSetName
     * @param SubjectName
     * @param CruiseName
     * @param PI
     * @param filename
     * @param datasetType
     * @param revisionNum
     * @param src
     * @return
     * @throws IOException
     * @description 文件下载
     */
    public boolean downloadFile(String dataSetName, String SubjectName, String CruiseName, String PI, String filename, String datasetType, String revisionNum, String src) throws IOException {
        FTPClient ftpClient = null;
        OutputStream os = null;
        try {
            File outfile = new File(src);
            // Opened before any directory check, so the local file exists and is empty even when
            // this method returns false.
            os = new FileOutputStream(outfile);
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            boolean cruiseOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(CruiseName));
            boolean subjectOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(SubjectName));
            boolean piOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(PI));
            boolean dataSetOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(dataSetName));
            boolean revisionOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(revisionNum));
            boolean typeOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(datasetType));
            // Runs before the directory results are checked, so the LIST is sent even when the
            // path is incomplete.
            ftpClient.listFiles();
            // The non-short-circuit & means all six change-directory commands were sent; any one
            // failing gives false.
            if (!(cruiseOk & subjectOk & piOk & dataSetOk & revisionOk & typeOk)) {
                return false;
            }
            boolean downloaded = ftpClient.retrieveFile(charsetUtils.getString(filename), os);            //下载数据文件
            if (downloaded) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * @param DirectoryList
     * @param filename
     * @param datasetType
     * @param revisionNum
     * @param src
     * @return
     * @throws IOException
     * @description 文件下载
     */
    public boolean downloadFile(List<String> DirectoryList, String filename, String datasetType, String revisionNum, String src) throws IOException {
        FTPClient ftpClient = null;
        OutputStream os = null;
        try {
            File outfile = new File(src);
            os = new FileOutputStream(outfile);
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (false == changed) {
                    return false;
                } else {
                    continue;
                }
            }
            // The revision and type changes are both attempted before either result is checked;
            // the listing below is also sent first.
            boolean revisionOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(revisionNum));
            boolean typeOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(datasetType));
            ftpClient.listFiles();
            if (!revisionOk || !typeOk) { return false;}
            boolean downloaded = ftpClient.retrieveFile(charsetUtils.getString(filename), os);            //下载数据文件
            if (!downloaded) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
            if (os != null) {
                os.close();
            }
        }
    }


    /**
     * @param DirectoryList
     * @param datasetType
     * @param revisionNum
     * @return
     * @description 查询指定修订版本下的文件
     */
    public List<Map> queryFile(List<String> DirectoryList, String datasetType, String revisionNum) {
        FTPClient ftpClient = null;
        FTPFile[] ftpFiles = null;
        // Starts empty, so an existing folder with no plain files returns an empty list, while a
        // missing folder or an error returns null.
        List<Map> list = new ArrayList<>();
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (false == changed) {
                    return null;
                } else {
                    continue;
                }
            }
            // The target is list levels, then revisionNum, then datasetType; both of the last two
            // must exist.
            boolean revisionOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(revisionNum));
            boolean typeOk = ftpClient.changeWorkingDirectory(charsetUtils.getString(datasetType));
            if (!revisionOk || !typeOk) {
                return null;
            }
            ftpFiles = ftpClient.listFiles();
            for (FTPFile f : ftpFiles) {
                // Subdirectories and other non-file entries are left out of the result.
                if (f.isFile()) {
                    Map map = new HashMap();
                    map.put("filename", f.getName());
                    // filesize comes from FTPFile.getSize as a long and filetime from getTimestamp
                    // as a Calendar, both as parsed from the server's listing.
                    map.put("filesize", f.getSize());
                    map.put("filetime", f.getTimestamp());
                    list.add(map);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        return list;
    }


    /**
     * @param DirectoryList
     * @return
     * @description 查询指定目录下的文件
     */
    public List<Map> queryFile(List<String> DirectoryList) {
        FTPClient ftpClient = null;
        FTPFile[] ftpFiles = null;
        List<Map> list = new ArrayList<>();
        try {
            ftpClient = FTPClientFactory.getFTPClient();
            ftpClient.setControlEncoding("UTF-8");    //设置连接编码
            // Each name must already exist as the next level down; the first failure returns null.
            for (String DirectoryName : DirectoryList) {
                boolean changed = ftpClient.changeWorkingDirectory(charsetUtils.getString(DirectoryName));
                if (false == changed) {
                    return null;
                } else {
                    continue;
                }
            }
            // Lists the last level reached, or the starting directory when the list is empty.
            ftpFiles = ftpClient.listFiles();
            for (FTPFile f : ftpFiles) {
                if (f.isFile()) {
                    Map map = new HashMap();
                    map.put("filename", f.getName());
                    map.put("filesize", f.getSize());
                    map.put("filetime", f.getTimestamp());
                    list.add(map);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (ftpClient != null) {
                FTPClientFactory.disconnect(ftpClient);
            }
        }
        // Each map holds the keys filename, filesize and filetime, one map per plain file, in the
        // order the server listed them.
        return list;
    }
}
