package com.dingtalk.nest.db;

/**
 * One column of a nest full-text-search table (a record of the native engine's interface). The
 * tree names none of its fields, so none is declared.
 */
public final class NestFtsColumn {
}
