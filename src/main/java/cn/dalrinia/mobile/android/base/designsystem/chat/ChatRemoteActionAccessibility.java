/*
 * Bundles seven non-null strings for a remote chat card, covering expand and collapse labels,
 * expand and collapse hints, expanded, collapsed and loading values. The usual path is
 * Companion.create(context), which reads seven string resources and passes them to the constructor
 * in a fixed order. Every field is final, so an instance never changes after construction. copy
 * and copy$default derive new instances with some strings replaced. equals, hashCode, toString and
 * component1 through component7 all work over the same seven fields in constructor order.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.content.Context;

import cn.dalrinia.mobile.android.R;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ParamChecks;

public final class ChatRemoteActionAccessibility {
    /**
     * Shared factory, built once in the static initializer; callers can get a resource-backed
     * instance through Companion.create(context).
     */
    @NonNull
    public static final ChatRemoteActionAccessibilityFactory Companion;
    @NonNull
    public final String collapseDetails;
    @NonNull
    public final String collapseHint;
    @NonNull
    public final String collapsedValue;
    @NonNull
    public final String expandDetails;
    @NonNull
    public final String expandHint;
    @NonNull
    public final String expandedValue;
    @NonNull
    public final String loadingValue;

    /**
     * The last two strings are checked with Objects.requireNonNull, which throws
     * NullPointerException on null; the first five are handed to ParamChecks.requireAllNonNull.
     * All seven parameters are Strings and are stored positionally, so swapping two arguments at a
     * call site compiles and silently swaps their roles.
     */
    public ChatRemoteActionAccessibility(@NonNull String expandDetails2, @NonNull String collapseDetails2, @NonNull String expandHint2, @NonNull String collapseHint2, @NonNull String expandedValue2, @NonNull String collapsedValue2, @NonNull String loadingValue2) {
        ParamChecks.requireAllNonNull(expandDetails2, collapseDetails2, expandHint2, collapseHint2, expandedValue2);
        Objects.requireNonNull(collapsedValue2);
        Objects.requireNonNull(loadingValue2);
        this.expandDetails = expandDetails2;
        this.collapseDetails = collapseDetails2;
        this.expandHint = expandHint2;
        this.collapseHint = collapseHint2;
        this.expandedValue = expandedValue2;
        this.collapsedValue = collapsedValue2;
        this.loadingValue = loadingValue2;
    }

    @NonNull
    public final String getExpandDetails() {
        return this.expandDetails;
    }

    @NonNull
    public final String getCollapseDetails() {
        return this.collapseDetails;
    }

    @NonNull
    public final String getExpandHint() {
        return this.expandHint;
    }

    @NonNull
    public final String getCollapseHint() {
        return this.collapseHint;
    }

    @NonNull
    public final String getExpandedValue() {
        return this.expandedValue;
    }

    @NonNull
    public final String getCollapsedValue() {
        return this.collapsedValue;
    }

    @NonNull
    public final String getLoadingValue() {
        return this.loadingValue;
    }

    /**
     * Builds a new instance only from the seven arguments, with the same null checks as the
     * constructor; the receiver's fields are not read here, so every value must be supplied.
     */
    @NonNull
    public final ChatRemoteActionAccessibility copy(@NonNull String expandDetails2, @NonNull String collapseDetails2, @NonNull String expandHint2, @NonNull String collapseHint2, @NonNull String expandedValue2, @NonNull String collapsedValue2, @NonNull String loadingValue2) {
        ParamChecks.requireAllNonNull(expandDetails2, collapseDetails2, expandHint2, collapseHint2, expandedValue2);
        Objects.requireNonNull(collapsedValue2);
        Objects.requireNonNull(loadingValue2);
        return new ChatRemoteActionAccessibility(expandDetails2, collapseDetails2, expandHint2, collapseHint2, expandedValue2, collapsedValue2, loadingValue2);
    }

    /**
     * Fills in omitted arguments from the given instance: each set bit of the mask i keeps one
     * field, from bit 1 for expandDetails to bit 64 for loadingValue, in constructor order. For
     * example, i = 5 (1 + 4) keeps expandDetails and expandHint and takes the other five strings
     * from the arguments, which then go through copy's null checks.
     */
    public static ChatRemoteActionAccessibility copy$default(ChatRemoteActionAccessibility chatRemoteActionAccessibility, String str, String str2, String str3, String str4, String str5, String str6, String str7, int i, Object obj) {
        if ((i & 1) != 0) {
            str = chatRemoteActionAccessibility.expandDetails;
        }
        if ((i & 2) != 0) {
            str2 = chatRemoteActionAccessibility.collapseDetails;
        }
        if ((i & 4) != 0) {
            str3 = chatRemoteActionAccessibility.expandHint;
        }
        if ((i & 8) != 0) {
            str4 = chatRemoteActionAccessibility.collapseHint;
        }
        if ((i & 16) != 0) {
            str5 = chatRemoteActionAccessibility.expandedValue;
        }
        if ((i & 32) != 0) {
            str6 = chatRemoteActionAccessibility.collapsedValue;
        }
        if ((i & 64) != 0) {
            str7 = chatRemoteActionAccessibility.loadingValue;
        }
        return chatRemoteActionAccessibility.copy(str, str2, str3, str4, str5, str6, str7);
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatRemoteActionAccessibility(expandDetails=" + this.expandDetails + ", collapseDetails=" + this.collapseDetails + ", expandHint=" + this.expandHint + ", collapseHint=" + this.collapseHint + ", expandedValue=" + this.expandedValue + ", collapsedValue=" + this.collapsedValue + ", loadingValue=" + this.loadingValue + ')';
    }

    /**
     * Folds the seven field hashes in constructor order as h = h * 31 + next, with int overflow
     * wrapping; instances that are equal under equals share every field value and so get the same
     * hash.
     */
    @Override
    public int hashCode() {
        return (((((((((((this.expandDetails.hashCode() * 31) + this.collapseDetails.hashCode()) * 31) + this.expandHint.hashCode()) * 31) + this.collapseHint.hashCode()) * 31) + this.expandedValue.hashCode()) * 31) + this.collapsedValue.hashCode()) * 31) + this.loadingValue.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatRemoteActionAccessibility)) {
            return false;
        }
        ChatRemoteActionAccessibility chatRemoteActionAccessibility = (ChatRemoteActionAccessibility) other;
        // Equal only to another instance of this final class whose seven strings all match under
        // Intrinsics.areEqual, which falls back to String.equals for non-null values.
        return Intrinsics.areEqual(this.expandDetails, chatRemoteActionAccessibility.expandDetails) && Intrinsics.areEqual(this.collapseDetails, chatRemoteActionAccessibility.collapseDetails) && Intrinsics.areEqual(this.expandHint, chatRemoteActionAccessibility.expandHint) && Intrinsics.areEqual(this.collapseHint, chatRemoteActionAccessibility.collapseHint) && Intrinsics.areEqual(this.expandedValue, chatRemoteActionAccessibility.expandedValue) && Intrinsics.areEqual(this.collapsedValue, chatRemoteActionAccessibility.collapsedValue) && Intrinsics.areEqual(this.loadingValue, chatRemoteActionAccessibility.loadingValue);
    }

    /**
     * Holds no state; its three constructors have empty bodies and differ only in their parameter,
     * and the static initializer uses the int form.
     */
    public static final class ChatRemoteActionAccessibilityFactory {
        public ChatRemoteActionAccessibilityFactory() {
        }

        public ChatRemoteActionAccessibilityFactory(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public ChatRemoteActionAccessibilityFactory(int i) {
        }

        @NonNull
        public final ChatRemoteActionAccessibility create(@NonNull Context context2) {
            // A null context fails here with NullPointerException, before any resource lookup.
            Objects.requireNonNull(context2);
            return new ChatRemoteActionAccessibility(Objects.requireNonNull(context2.getString(R.string.remote_card_expand_all)), Objects.requireNonNull(context2.getString(R.string.remote_card_collapse)), Objects.requireNonNull(context2.getString(R.string.chat_accessibility_expand_hint)), Objects.requireNonNull(context2.getString(R.string.chat_accessibility_collapse_hint)), Objects.requireNonNull(context2.getString(R.string.chat_accessibility_expanded)), Objects.requireNonNull(context2.getString(R.string.chat_accessibility_collapsed)), Objects.requireNonNull(context2.getString(R.string.toast_type_loading)));
        }
    }

    static {
        // Runs once at class initialization, so Companion is set before any static access to it.
        Companion = new ChatRemoteActionAccessibilityFactory(0);
    }

    /**
     * component1 through component7 return the fields in constructor order, matching the bit order
     * used by copy$default and supporting positional destructuring.
     */
    @NonNull
    public final String component1() {
        return this.expandDetails;
    }

    @NonNull
    public final String component2() {
        return this.collapseDetails;
    }

    @NonNull
    public final String component3() {
        return this.expandHint;
    }

    @NonNull
    public final String component4() {
        return this.collapseHint;
    }

    @NonNull
    public final String component5() {
        return this.expandedValue;
    }

    @NonNull
    public final String component6() {
        return this.collapsedValue;
    }

    @NonNull
    public final String component7() {
        return this.loadingValue;
    }
}
