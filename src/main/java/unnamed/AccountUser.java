/*
 * Holds one account's user data as a mutable value object: a required identifier, four optional
 * text fields, an optional language and two flags. Every field is public and can also be read and
 * written through getters, setters and positional component accessors. equals, hashCode and
 * toString all cover all eight fields. copy and copy$default build new instances and leave the
 * receiver unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AppLanguage;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 账户用户信息。
 */
public final class AccountUser {
    /**
     * Shared instance of a companion that holds no state and adds no behaviour.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    /** 用户 ID */
    @NonNull
    public String userId;
    /** 显示名称 */
    @Nullable
    public String displayName;
    /** 用户名 */
    @Nullable
    public String username;
    /** 邮箱 */
    @Nullable
    public String email;
    /** 头像 URL */
    @Nullable
    public String avatarUrl;
    /** 语言偏好 */
    @Nullable
    public AppLanguage language;
    /** 是否活跃 */
    public boolean isActive;
    /** 是否被封禁 */
    public boolean isBlocked;

    /**
     * Stores the arguments as given without checks, so a null userId is accepted here and only
     * fails later, inside hashCode.
     */
    public AccountUser(@NonNull String userId, @Nullable String displayName, @Nullable String username, @Nullable String email, @Nullable String avatarUrl, @Nullable AppLanguage language, boolean isActive, boolean isBlocked) {
        this.userId = userId;
        this.displayName = displayName;
        this.username = username;
        this.email = email;
        this.avatarUrl = avatarUrl;
        this.language = language;
        this.isActive = isActive;
        this.isBlocked = isBlocked;
    }

    /**
     * A set bit in i keeps that field from accountUser and ignores the matching argument, and a
     * clear bit takes the argument: 1 is userId, 2 displayName and so on up to 128 for isBlocked.
     * For example, i = 254 clears only bit 1, so the copy gets userId = str and every other field
     * from accountUser.
     */
    public static /* synthetic */ AccountUser copy$default(AccountUser accountUser, String str, String str2, String str3, String str4, String str5, AppLanguage appLanguage, boolean z, boolean z2, int i, Object obj) {
        return accountUser.copy((i & 1) != 0 ? accountUser.userId : str, (i & 2) != 0 ? accountUser.displayName : str2, (i & 4) != 0 ? accountUser.username : str3, (i & 8) != 0 ? accountUser.email : str4, (i & 16) != 0 ? accountUser.avatarUrl : str5, (i & 32) != 0 ? accountUser.language : appLanguage, (i & 64) != 0 ? accountUser.isActive : z, (i & 128) != 0 ? accountUser.isBlocked : z2);
    }

    /**
     * component1 to component8 return the fields in constructor order, for positional
     * destructuring.
     */
    @NonNull
    public final String component1() {
        return this.userId;
    }

    @Nullable
    public final String component2() {
        return this.displayName;
    }

    @Nullable
    public final String component3() {
        return this.username;
    }

    @Nullable
    public final String component4() {
        return this.email;
    }

    @Nullable
    public final String component5() {
        return this.avatarUrl;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountUser)) {
            return false;
        }
        AccountUser accountUser = (AccountUser) obj;
        // The strings are compared through Intrinsics.areEqual, which counts two nulls as equal.
        // language is compared by identity and the flags by value.
        if (!Intrinsics.areEqual(this.userId, accountUser.userId) || !Intrinsics.areEqual(this.displayName, accountUser.displayName) || !Intrinsics.areEqual(this.username, accountUser.username) || !Intrinsics.areEqual(this.email, accountUser.email) || !Intrinsics.areEqual(this.avatarUrl, accountUser.avatarUrl) || this.language != accountUser.language || this.isActive != accountUser.isActive || this.isBlocked != accountUser.isBlocked) {
            return false;
        }
        return true;
    }

    @Nullable
    public final AppLanguage component6() {
        return this.language;
    }

    public final boolean component7() {
        return this.isActive;
    }

    public final boolean component8() {
        return this.isBlocked;
    }

    @Override
    public int hashCode() {
        // userId is dereferenced directly, so a null userId throws NullPointerException here.
        int result = this.userId.hashCode();
        int result2 = result * 31;
        String str = this.displayName;
        // Each step multiplies the running result by 31 and adds the next field's hash, with a
        // null field adding 0, in line with how equals treats nulls.
        int result3 = (result2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.username;
        int result4 = (result3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.email;
        int result5 = (result4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.avatarUrl;
        int result6 = (result5 + (str4 == null ? 0 : str4.hashCode())) * 31;
        AppLanguage appLanguage = this.language;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping isActive changes
        // the result even when every other field matches.
        return ((((result6 + (appLanguage != null ? appLanguage.hashCode() : 0)) * 31) + Boolean.hashCode(this.isActive)) * 31) + Boolean.hashCode(this.isBlocked);
    }

    @NonNull
    public final AccountUser copy(@NonNull String userId, @Nullable String displayName, @Nullable String username, @Nullable String email, @Nullable String avatarUrl, @Nullable AppLanguage language, boolean isActive, boolean isBlocked) {
        // Returns a fresh instance built from the arguments, sharing their references, and leaves
        // the receiver as it was.
        return new AccountUser(userId, displayName, username, email, avatarUrl, language, isActive, isBlocked);
    }

    @NonNull
    public final String getUserId() {
        return this.userId;
    }

    /**
     * Setters overwrite fields in place. Because every field feeds hashCode, changing one while
     * the instance is a key in a HashMap or HashSet leaves it filed under its old hash.
     */
    public final void setUserId(@NonNull String str) {
        this.userId = str;
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(@Nullable String str) {
        this.displayName = str;
    }

    @Nullable
    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(@Nullable String str) {
        this.username = str;
    }

    @Nullable
    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(@Nullable String str) {
        this.email = str;
    }

    @Nullable
    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(@Nullable String str) {
        this.avatarUrl = str;
    }

    @Nullable
    public final AppLanguage getLanguage() {
        return this.language;
    }

    public final void setLanguage(@Nullable AppLanguage appLanguage) {
        this.language = appLanguage;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final void setActive(boolean z) {
        this.isActive = z;
    }

    public final boolean isBlocked() {
        return this.isBlocked;
    }

    public final void setBlocked(boolean z) {
        this.isBlocked = z;
    }

    @Override
    @NonNull
    public String toString() {
        // Gives text such as AccountUser(userId=u1, displayName=null, …), where null fields print
        // as the word null.
        return "AccountUser(userId=" + this.userId + ", displayName=" + this.displayName + ", username=" + this.username + ", email=" + this.email + ", avatarUrl=" + this.avatarUrl + ", language=" + this.language + ", isActive=" + this.isActive + ", isBlocked=" + this.isBlocked + ')';
    }

    /**
     * Its three constructors do nothing, and the int overload is the one used to create the shared
     * Companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
