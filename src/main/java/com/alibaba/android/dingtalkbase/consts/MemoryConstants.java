/*
 * Byte-size units as powers of 1024 (KB is 2^10, MB 2^20, GB 2^30), the UTF-8 charset name, and a
 * source-retained annotation type, UnitDef.
 */
package com.alibaba.android.dingtalkbase.consts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MemoryConstants {
    public static final int BYTE = 1;
    public static final int KB = 1024;
    public static final int MB = 1048576;
    public static final int GB = 1073741824;

    public static final String ENCODING_UTF8 = "UTF-8";

    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitDef {
    }
}
