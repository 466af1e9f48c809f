package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldKey;

/**
 * The markdown rendering requirements a message's extension carries (read with DoUtils.fromMap): the
 * markdown syntax version it was written for and whether a client too old for it must update
 * (MsgDisplayType.canMarkdownRecognise). The extension keys are a GUESS: the field names.
 */
public class MarkdownBaseDo {
    @FieldKey("mdVersion")
    public int mdVersion;
    @FieldKey("forceUpdate")
    public boolean forceUpdate;

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
