package com.dingtalk.nest.db;

/**
 * How a full-text query's terms combine (an enum of the native nest engine's interface). The tree names only RELATION_AND, the default its
 * records start with, so that is the one constant here.
 */
public enum NestFtsRelation {
    RELATION_AND
}
