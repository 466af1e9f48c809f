/*
 * Stand-in for fastjson's SerializeConfig (Alibaba's JSON library); the stand-in writer has one
 * fixed set of rules, so this only carries the global instance.
 */
package com.alibaba.fastjson.serializer;

public class SerializeConfig {
    private static final SerializeConfig GLOBAL = new SerializeConfig();

    public static SerializeConfig getGlobalInstance() {
        return GLOBAL;
    }
}
