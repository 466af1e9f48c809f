/*
 * Serializable description of one praise option: an id and status, an icon, lists of flying icons
 * and full-screen resource URLs, a title, and comment text in two variants. Each field is
 * serialized under a key equal to its field name, and toString renders all of them for logging.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;
import unnamed.StringAppender;

public final class PraiseConfigItemObject implements Serializable {
    private static final long serialVersionUID = 3247324558820811284L;

    @SerializationOptions
    @FieldKey("colorCommentText")
    public String colorCommentText;

    @SerializationOptions
    @FieldKey("colorCommentTextEn")
    public String colorCommentTextEn;

    @SerializationOptions
    @FieldKey("flyingIcons")
    public List<String> flyingIcons;

    @SerializationOptions
    @FieldKey("fullScreenResourceUrls")
    public List<String> fullScreenResourceUrls;

    @SerializationOptions
    @FieldKey("icon")
    public String icon;

    @SerializationOptions
    @FieldKey("id")
    public int id;

    @SerializationOptions
    @FieldKey("status")
    public int status;

    @SerializationOptions
    @FieldKey("title")
    public String title;

    @Override
    public String toString() {
        // Builds a brace-wrapped summary in a fixed order, from status to colorCommentTextEn.
        // Icon, colorCommentText and title are single-quoted, but colorCommentTextEn is not. The
        // helper receives the builder, that last value and the closing brace. A null list or
        // string prints as "null" through StringBuilder.append.
        return StringAppender.appendStringAndChar(new StringBuilder("{status=").append(this.status).append(", icon='").append(this.icon)
                .append("', flyingIcons=").append(this.flyingIcons).append(", fullScreenResourceUrls=")
                .append(this.fullScreenResourceUrls).append(", colorCommentText='").append(this.colorCommentText)
                .append("', title='").append(this.title).append("', id=").append(this.id).append(", colorCommentTextEn="),
                this.colorCommentTextEn, '}');
    }
}
