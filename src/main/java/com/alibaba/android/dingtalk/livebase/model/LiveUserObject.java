/*
 * Holds a user reference of uid, nickname and avatar media string with value equality over all
 * three fields; ViewScopeInfoObject.equals depends on this when it compares userList.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.FieldKey;
import unnamed.KeyBuilder;
import unnamed.SerializationOptions;

public final class LiveUserObject implements Serializable {
    private static final long serialVersionUID = 1632574697670466747L;
    @SerializationOptions
    @FieldKey("uid")
    public long uid;
    @SerializationOptions
    @FieldKey("userNick")
    public String userNick;
    @SerializationOptions
    @FieldKey("userAvatarMedia")
    public String userAvatarMedia;

    /**
     * Each field is compared with Objects.equals, so two null nicknames match; the exact getClass
     * test behaves like instanceof because the class is final.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveUserObject liveUserObject = (LiveUserObject) obj;
        if (this.uid != liveUserObject.uid ||
                !Objects.equals(this.userNick, liveUserObject.userNick) ||
                !Objects.equals(this.userAvatarMedia, liveUserObject.userAvatarMedia)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same three fields as equals, keeping the two consistent; because the fields are
     * public and mutable, changing one while the object sits in a HashSet or serves as a HashMap
     * key makes it unfindable.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Long.valueOf(this.uid), this.userNick, this.userAvatarMedia});
    }

    @Override
    public String toString() {
        // The avatar value and the closing quote and brace are passed to KeyBuilder.build, whose
        // return is the result.
        return KeyBuilder.build(new StringBuilder()
                .append("{uid=").append(this.uid)
                .append(", userNick='").append(this.userNick)
                .append("', userAvatarMedia='"), this.userAvatarMedia, "'}");
    }
}
