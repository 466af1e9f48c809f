package com.alibaba.dalrinia.core;

import java.util.Objects;

import unnamed.Nullable2;

/**
 * Five flags and an optional error kind, in the order FfiConverterTypeSessionFlags reads and
 * writes them: one byte per flag, then the optional ErrorKind. Equality and hashing cover all
 * six fields.
 */
public final class SessionFlags {
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final boolean flag4;
    public final boolean flag5;
    @Nullable2
    public final ErrorKind item;

    public SessionFlags(boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, @Nullable2 ErrorKind item) {
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.item = item;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionFlags)) {
            return false;
        }
        SessionFlags that = (SessionFlags) other;
        return flag1 == that.flag1 && flag2 == that.flag2 && flag3 == that.flag3 && flag4 == that.flag4
                && flag5 == that.flag5 && Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        return Objects.hash(flag1, flag2, flag3, flag4, flag5, item);
    }

    @Override
    public String toString() {
        return "SessionFlags(flag1=" + flag1 + ", flag2=" + flag2 + ", flag3=" + flag3 + ", flag4=" + flag4
                + ", flag5=" + flag5 + ", item=" + item + ")";
    }
}
