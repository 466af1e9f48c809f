package com.alibaba.android.dingtalkbase.widgets;

/**
 * What an emotion grid item carries beyond its image (a built-in emotion, a custom emotion's
 * detail): the text read out for it by TalkBack.
 */
public abstract class ViewExtension {

    public abstract String getTalkBackDescription();
}
