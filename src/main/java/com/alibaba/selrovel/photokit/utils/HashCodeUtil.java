package com.alibaba.selrovel.photokit.utils;

import javax.annotation.Nullable;

/**
 * Static methods to ease implementation of <code>hashCode()</code>. This builds a hash code
 * from the hash codes of the objects.
 */
public class HashCodeUtil {
    /**
     * An initial value and multiplier for a <code>hashCode</code>, to which is added contributions from fields.
     */
    public static final int PRIME = 31;

    /**
     * Return a <code>hashCode</code> for the given value.
     *
     * @return the <code>hashCode</code> for the given value.
     */
    public static int hashOf(int silver) {
        // hashOf(0) is 31 and hashOf(5) is 36. This matches java.util.Arrays.hashCode on a
        // one-element array.
        return PRIME + silver;
    }

    /**
     * Return a <code>hashCode</code> for the given arguments.
     *
     * @return the <code>hashCode</code> for the given arguments.
     */
    public static int hashOf(int a, int b) {
        // Computes (31 + a) * 31 + b. For example, hashOf(1, 2) = 32 * 31 + 2 = 994, while
        // hashOf(2, 1) = 1024, so argument order changes the result. Each larger overload
        // multiplies by 31 and adds the next value, and int overflow wraps silently.
        return hashOf(a) * PRIME + b;
    }

    /**
     * Return a <code>hashCode</code> for the given arguments.
     *
     * @return the <code>hashCode</code> for the given arguments.
     */
    public static int hashOf(int a, int b, int c) {
        return hashOf(a, b) * PRIME + c;
    }

    /**
     * Return a <code>hashCode</code> for the given arguments.
     *
     * @return the <code>hashCode</code> for the given arguments.
     */
    public static int hashOf(int a, int b, int c, int d) {
        return hashOf(a, b, c) * PRIME + d;
    }

    /**
     * Return a <code>hashCode</code> for the given arguments.
     *
     * @return the <code>hashCode</code> for the given arguments.
     */
    public static int hashOf(int a, int b, int c, int d, int e) {
        return hashOf(a, b, c, d) * PRIME + e;
    }

    /**
     * Return a <code>hashCode</code> for the given arguments.
     *
     * @return the <code>hashCode</code> for the given arguments.
     */
    public static int hashOf(int a, int b, int c, int d, int e, int f) {
        return hashOf(a, b, c, d, e) * PRIME + f;
    }

    /**
     * Return a <code>hashCode</code> for the value.
     *
     * <p>This method will return <code>PRIME</code> if <code>x</code> is <code>null</code>
     *
     * @return the <code>hashCode</code> for the value.
     */
    public static int hashOf(@Nullable Object x) {
        // For null this equals hashOf(0). For any argument it matches java.util.Objects.hash(x).
        return PRIME + (x == null ? 0 : x.hashCode());
    }

    /**
     * Return a <code>hashCode</code> for the values.
     *
     * <p>A <code>null</code> value contributes 0.
     *
     * @return the <code>hashCode</code> for the values.
     */
    public static int hashOf(@Nullable Object x, @Nullable Object y) {
        // Each object is reduced to its hashCode and handed to the int overload. So hashOf(x, y)
        // equals hashOf(x.hashCode(), y.hashCode()) and also java.util.Objects.hash(x, y). A null
        // and an object whose hashCode is 0 give the same result.
        return hashOf(x == null ? 0 : x.hashCode(), y == null ? 0 : y.hashCode());
    }

    /**
     * Return a <code>hashCode</code> for the values.
     *
     * <p>A <code>null</code> value contributes 0.
     *
     * @return the <code>hashCode</code> for the values.
     */
    public static int hashOf(@Nullable Object x, @Nullable Object y, @Nullable Object z) {
        return hashOf(
                x == null ? 0 : x.hashCode(),
                y == null ? 0 : y.hashCode(),
                z == null ? 0 : z.hashCode());
    }

    /**
     * Return a <code>hashCode</code> for the values.
     *
     * <p>A <code>null</code> value contributes 0.
     *
     * @return the <code>hashCode</code> for the values.
     */
    public static int hashOf(@Nullable Object x, @Nullable Object y, @Nullable Object z, @Nullable Object w) {
        return hashOf(
                x == null ? 0 : x.hashCode(),
                y == null ? 0 : y.hashCode(),
                z == null ? 0 : z.hashCode(),
                w == null ? 0 : w.hashCode());
    }

    /**
     * Return a <code>hashCode</code> for the values.
     *
     * <p>A <code>null</code> value contributes 0.
     *
     * @return the <code>hashCode</code> for the values.
     */
    public static int hashOf(@Nullable Object x, @Nullable Object y, @Nullable Object z, @Nullable Object w, @Nullable Object v) {
        return hashOf(
                x == null ? 0 : x.hashCode(),
                y == null ? 0 : y.hashCode(),
                z == null ? 0 : z.hashCode(),
                w == null ? 0 : w.hashCode(),
                v == null ? 0 : v.hashCode());
    }

    /**
     * Return a <code>hashCode</code> for the values.
     *
     * <p>A <code>null</code> value contributes 0.
     *
     * @return the <code>hashCode</code> for the values.
     */
    public static int hashOf(@Nullable Object x, @Nullable Object y, @Nullable Object z, @Nullable Object w, @Nullable Object u, @Nullable Object v) {
        return hashOf(
                x == null ? 0 : x.hashCode(),
                y == null ? 0 : y.hashCode(),
                z == null ? 0 : z.hashCode(),
                w == null ? 0 : w.hashCode(),
                u == null ? 0 : u.hashCode(),
                v == null ? 0 : v.hashCode());
    }
}
