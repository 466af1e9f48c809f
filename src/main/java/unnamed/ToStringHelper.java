/*
 * Turns a StringBuilder's text into a finished string, or grows a builder part by part. Every
 * method with a char end, other than append itself, delegates to append(StringBuilder, Object,
 * char). The builder-starting methods go through create and appendAll. The builder is changed in
 * place, so the caller's builder keeps the appended text after the call returns.
 */
package unnamed;

/**
 * StringBuilder steps of generated toString and string-building code. The three-argument forms
 * end a toString: they append the last field value and the closing text and return the whole
 * text. The others start a builder from the given parts or append parts to one. Callers use
 * whichever name they were written with.
 */
public class ToStringHelper {

    /**
     * Protected rather than private so that subclasses can compile, since their constructors
     * implicitly call it; every method is static, so no instance is needed.
     */
    protected ToStringHelper() {
    }

    /**
     * The result is the whole builder text, not just the added part: a builder holding "User(id="
     * with value 7 and end ')' returns "User(id=7)". A null value appends "null". Java picks this
     * fixed-arity overload over the varargs append for a char end.
     */
    public static String append(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendAndToString(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendBoolean(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendBooleanAndChar(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendBooleanAndClose(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendClosing(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendWithClose(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String build(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String finish(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendIntAndChar(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendToString(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendListAndChar(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendValueAndChar(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String format(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendLong(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendLongAndChar(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendAndFinish(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String close(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendLast(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendObjectChar(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendString(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendFloatChar(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    /**
     * A String end closes with several characters in one call: value 3 and end "])" turn
     * "Box(items=[1, 2, " into "Box(items=[1, 2, 3])".
     */
    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** The value comes first here; it is written in decimal. */
    public static String appendAndClose(Object value, StringBuilder builder, char end) {
        return append(builder, value, end);
    }

    /** A long written in the given radix, then the closing character. */
    public static String appendAndClose(long value, int radix, StringBuilder builder, char end) {
        // Long.toString(255, 16) gives "ff", so a builder holding "Id(" with end ')' returns
        // "Id(ff)". Negative values keep their minus sign ("-ff"), and a radix outside 2 to 36
        // falls back to 10.
        return append(builder, Long.toString(value, radix), end);
    }

    /** A long written in the given radix, then the next label; the builder goes on. */
    public static StringBuilder appendLong(long value, int radix, StringBuilder builder, String next) {
        // Returns the same builder rather than a String, so more parts can be chained after next.
        return builder.append(Long.toString(value, radix)).append(next);
    }

    /** Appends each part in order. */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        // With zero parts the builder is unchanged, and a null element appends "null"; a null
        // array throws NullPointerException here.
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder append(StringBuilder builder, Object... parts) {
        // Used only when no fixed-arity append fits, e.g. a String last part; returns the builder,
        // not a String.
        return appendAll(builder, parts);
    }

    public static StringBuilder appendQuoted(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    /** A new builder holding the parts in order. */
    public static StringBuilder create(Object... parts) {
        // With no parts this returns an empty builder.
        return appendAll(new StringBuilder(), parts);
    }

    public static StringBuilder builderOf(Object... parts) {
        return create(parts);
    }

    public static StringBuilder build(Object... parts) {
        return create(parts);
    }
}
