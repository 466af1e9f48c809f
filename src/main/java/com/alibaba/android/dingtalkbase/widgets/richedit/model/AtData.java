/*
 * Holds the target of an @ mention: a nick plus either a uid or a roleId, all nullable and set one
 * at a time through the setters after the no-argument constructor. AtItem's builders turn a
 * numeric id into uid or roleId and put the shown label into nick. AtItem.innerAppendDesc then
 * reads roleId to choose between plain wording and role wording.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AtData implements IData {
    private static final long serialVersionUID = -3577994346104976410L;

    @Nullable
    private String nick;
    /**
     * Boxed Boolean, so an unset value (null) stays distinct from false.
     */
    @Nullable
    private Boolean readStatus;
    @Nullable
    private String roleId;
    @Nullable
    private String uid;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public AtData() {
    }

    @Nullable
    public final String getNick() {
        return this.nick;
    }

    @Nullable
    public final Boolean getReadStatus() {
        return this.readStatus;
    }

    @Nullable
    public final String getRoleId() {
        return this.roleId;
    }

    @Nullable
    public final String getUid() {
        return this.uid;
    }

    public final void setNick(@Nullable String str) {
        this.nick = str;
    }

    public final void setReadStatus(@Nullable Boolean bool) {
        this.readStatus = bool;
    }

    public final void setRoleId(@Nullable String str) {
        this.roleId = str;
    }

    public final void setUid(@Nullable String str) {
        this.uid = str;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
