/*
 * Describes a capture entrance with a name, a description and a set of integer type codes, and
 * checks whether one code is in that set by a linear scan.
 */
package com.taobao.taopai.custom.api.record.descriptor;

import java.util.HashSet;

/**
 * 拍摄来源描述
 *
 */

public final class EntranceDescriptor {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    public static final int TYPE_TERTIARY = 3;

    public String name;
    public String description;
    public final HashSet<Integer> types = new HashSet<>();

    public final boolean containsType(@EntranceType int type) {
        for (Integer integer : types) {
            // Null entries are skipped, so a null never matches and unboxing the Integer in the
            // comparison cannot throw.
            if (integer == null) {
                continue;
            }
            if (integer == type) {
                return true;
            }
        }
        return false;
    }

    public @interface EntranceType {
    }
}
