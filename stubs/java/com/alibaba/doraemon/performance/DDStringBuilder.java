/*
 * Stand-in for the Doraemon framework's DDStringBuilder (the maker's in-house Android library):
 * a string builder handed out by DDStringBuilderProxy; here it wraps java.lang.StringBuilder.
 */
package com.alibaba.doraemon.performance;

public class DDStringBuilder implements CharSequence, Appendable {
    private final StringBuilder builder;

    public DDStringBuilder() {
        builder = new StringBuilder();
    }

    public DDStringBuilder(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public DDStringBuilder(String text) {
        builder = new StringBuilder(text);
    }

    public DDStringBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(String value) {
        builder.append(value);
        return this;
    }

    @Override
    public DDStringBuilder append(CharSequence value) {
        builder.append(value);
        return this;
    }

    @Override
    public DDStringBuilder append(CharSequence value, int start, int end) {
        builder.append(value, start, end);
        return this;
    }

    public DDStringBuilder append(char[] value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(boolean value) {
        builder.append(value);
        return this;
    }

    @Override
    public DDStringBuilder append(char value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(int value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(long value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(float value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(double value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder insert(int offset, String value) {
        builder.insert(offset, value);
        return this;
    }

    public DDStringBuilder deleteCharAt(int index) {
        builder.deleteCharAt(index);
        return this;
    }

    public DDStringBuilder delete(int start, int end) {
        builder.delete(start, end);
        return this;
    }

    public DDStringBuilder replace(int start, int end, String text) {
        builder.replace(start, end, text);
        return this;
    }

    public void setLength(int length) {
        builder.setLength(length);
    }

    public int indexOf(String text) {
        return builder.indexOf(text);
    }

    public int lastIndexOf(String text) {
        return builder.lastIndexOf(text);
    }

    @Override
    public int length() {
        return builder.length();
    }

    @Override
    public char charAt(int index) {
        return builder.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return builder.subSequence(start, end);
    }

    public String substring(int start) {
        return builder.substring(start);
    }

    public String substring(int start, int end) {
        return builder.substring(start, end);
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
