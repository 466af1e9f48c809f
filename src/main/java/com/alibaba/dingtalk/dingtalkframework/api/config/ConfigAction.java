package com.alibaba.dingtalk.dingtalkframework.api.config;

/**
 * How a configuration source's entry combines with the sources after it (ConfigChain): merged with
 * them, or deleting the key.
 */
public enum ConfigAction {
    MERGE,
    DELETE
}
