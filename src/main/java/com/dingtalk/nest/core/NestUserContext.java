package com.dingtalk.nest.core;

/**
 * A user's directories for the native nest engine (a record of the engine's interface): where it
 * keeps the user's data and its temporary files.
 */
public final class NestUserContext {
    public String dataDirPath;
    public String tempDirPath;

    public NestUserContext() {
    }
}
