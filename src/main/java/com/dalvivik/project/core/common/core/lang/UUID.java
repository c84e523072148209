package com.dalvivik.project.core.common.core.lang;

/**
 * Random UUID with a plain (dashed) or simple (32 hex characters) text form.
 */
public final class UUID
{
    private final cn.hutool.core.lang.UUID uuid;

    private UUID(cn.hutool.core.lang.UUID uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Version 4 UUID drawn from a fast, non-cryptographic random source.
     */
    public static UUID fastUUID()
    {
        return new UUID(cn.hutool.core.lang.UUID.fastUUID());
    }

    public String toString(boolean isSimple)
    {
        return uuid.toString(isSimple);
    }

    @Override
    public String toString()
    {
        return uuid.toString();
    }
}
