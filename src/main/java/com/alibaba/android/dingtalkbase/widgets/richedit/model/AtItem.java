/*
 * Builds mention items for rich text and renders them as plain description text. The static
 * factories on the class forward to Companion. Companion stores a numeric id as text in either the
 * user id or the role id, stores the label as the nick, and sets no style. When describing, a
 * non-empty roleId switches to a localized role format; otherwise the nick is used directly.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.doraemon.performance.DDStringBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.RichEditManager;
import kotlin.jvm.JvmStatic;

public final class AtItem extends BaseRichTextItem<AtData, AtStyle> {
    private static final long serialVersionUID = -2703344196229875237L;

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }

        @JvmStatic
        @NonNull
        public final AtItem buildItemFromString(long id, @NonNull String str) {
            AtData atData = new AtData();
            // The id is kept as decimal text, so 42 becomes "42". roleId stays null, which
            // innerAppendDesc later reads as a user mention.
            atData.setUid(String.valueOf(id));
            atData.setNick(str);
            AtItem atItem = new AtItem();
            atItem.setData(atData);
            return atItem;
        }

        @JvmStatic
        @NonNull
        public final AtItem buildRoleItemFromString(long id, @NonNull String str) {
            AtData atData = new AtData();
            // Same as buildItemFromString, but the id goes into roleId, so innerAppendDesc will
            // use the role wording; uid stays null.
            atData.setRoleId(String.valueOf(id));
            atData.setNick(str);
            AtItem atItem = new AtItem();
            atItem.setData(atData);
            return atItem;
        }

        @JvmStatic
        @NonNull
        public final AtItem buildItemFromCharSequence(long id, @NonNull CharSequence charSequence) {
            // The CharSequence is flattened with toString, so any spans it carries are dropped.
            return buildItemFromString(id, charSequence.toString());
        }

        @JvmStatic
        @NonNull
        public final AtItem buildRoleItemFromCharSequence(long id, @NonNull CharSequence charSequence) {
            return buildRoleItemFromString(id, charSequence.toString());
        }
    }

    public AtItem() {
        super(RichTextType.At);
    }

    @JvmStatic
    @NonNull
    public static final AtItem buildAtItemNoStyle(long id, @NonNull String str) {
        return Companion.buildItemFromString(id, str);
    }

    @JvmStatic
    @NonNull
    public static final AtItem buildAtRoleItemNoStyle(long id, @NonNull String str) {
        return Companion.buildRoleItemFromString(id, str);
    }

    @JvmStatic
    @NonNull
    public static final AtItem buildAtItemNoStyle(long id, @NonNull CharSequence charSequence) {
        return Companion.buildItemFromCharSequence(id, charSequence);
    }

    @JvmStatic
    @NonNull
    public static final AtItem buildAtRoleItemNoStyle(long id, @NonNull CharSequence charSequence) {
        return Companion.buildRoleItemFromCharSequence(id, charSequence);
    }

    @Override
    public void innerAppendDesc(@NonNull DDStringBuilder builder) {
        AtData atData = getData();
        // An item whose data was never set appends nothing.
        if (atData != null) {
            CharSequence roleId = atData.getRoleId();
            // A null and an empty roleId both count as a user mention; for example, nick "x" gives
            // "@x " with a trailing space.
            if (roleId == null || roleId.length() == 0) {
                builder.append("@" + atData.getNick() + " ");
                return;
            }
            // The nick is the format argument of the dt_at_role string, read from the
            // RichEditManager context, and the result is wrapped in the same "@" prefix and
            // trailing space.
            builder.append("@" + RichEditManager.INSTANCE.getContext().getString(R.string.dt_at_role, new Object[]{atData.getNick()}) + " ");
        }
    }
}
