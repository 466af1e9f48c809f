package com.alibaba.dingtalk.dingtalkframework.api.config;

/**
 * How a configuration source's entry combines with the sources after it (ConfigChain): merged with
 * them, deleting the key, or replacing them (the default action).
 */
public enum ConfigAction {
    MERGE,
    DELETE,
    REPLACE
}
