/*
 * Models one entry of a chat list as one of three value variants. A Single holds one item id. An
 * ArtifactGroup holds a key, a list of item ids and the id of one artifact item. A ToolCallGroup
 * holds a key, a list of item ids and a ChatToolGroupStatus. Every variant keeps final fields and
 * compares all of them in equals and hashCode; toString lists them, componentN getters return them
 * in declaration order, and copy builds a new instance with chosen fields replaced.
 */
package com.alibaba.dalrinia.core;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashCodes;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/**
 * Base of the three variants; its constructors do nothing and ignore their arguments, so the 0
 * that subclasses pass through super(0) is never read.
 */
public abstract class ChatItem2 {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatItem2() {
    }

    public ChatItem2(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public ChatItem2(int i) {
    }

    /**
     * Group of chat items tied to one artifact item; the constructor stores the caller's List
     * reference for itemIds as given, without copying it.
     */
    public static final class ArtifactGroup extends ChatItem2 {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String key;
        @NonNull
        public final List<String> itemIds;
        @NonNull
        public final String artifactItemId;

        public ArtifactGroup(@NonNull String key2, @NonNull List<String> itemIds2, @NonNull String artifactItemId2) {
            super(0);
            this.key = key2;
            this.itemIds = itemIds2;
            this.artifactItemId = artifactItemId2;
        }

        @NonNull
        public final String getKey() {
            return this.key;
        }

        @NonNull
        public final List<String> getItemIds() {
            return this.itemIds;
        }

        @NonNull
        public final String getArtifactItemId() {
            return this.artifactItemId;
        }

        @NonNull
        public final String component1() {
            return this.key;
        }

        @NonNull
        public final List<String> component2() {
            return this.itemIds;
        }

        @NonNull
        public final String component3() {
            return this.artifactItemId;
        }

        @NonNull
        public final ArtifactGroup copy(@NonNull String key2, @NonNull List<String> itemIds2, @NonNull String artifactItemId2) {
            return new ArtifactGroup(key2, itemIds2, artifactItemId2);
        }

        /**
         * Each set bit of i keeps this group's current value for one parameter: 1 for key, 2 for
         * itemIds, 4 for artifactItemId. For example, mask 5 keeps key and artifactItemId from
         * artifactGroup and takes only list from the arguments; obj is not read.
         */
        public static ArtifactGroup copy$default(ArtifactGroup artifactGroup, String str, List list, String str2, int i, Object obj) {
            if ((i & 1) != 0) {
                str = artifactGroup.key;
            }
            if ((i & 2) != 0) {
                list = artifactGroup.itemIds;
            }
            if ((i & 4) != 0) {
                str2 = artifactGroup.artifactItemId;
            }
            return artifactGroup.copy(str, list, str2);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendAndBuild(new StringBuilder("ArtifactGroup(key=").append(this.key).append(", itemIds=").append(this.itemIds)
                    .append(", artifactItemId="), this.artifactItemId, ')');
        }

        @Override
        public int hashCode() {
            // The hash starts from key's hash times 31, HashCodes.combine folds in the item list
            // with multiplier 31, and artifactItemId's hash is added last, so every field that
            // equals checks also feeds the hash.
            int result = this.key.hashCode() * 31;
            int result2 = HashCodes.combine(this.itemIds, result, 31);
            return this.artifactItemId.hashCode() + result2;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ArtifactGroup)) {
                return false;
            }
            ArtifactGroup artifactGroup = (ArtifactGroup) other;
            // Fields are checked in declaration order with Intrinsics.areEqual; the list check
            // follows List.equals, so the same ids in a different order make two groups unequal.
            if (!Intrinsics.areEqual(this.key, artifactGroup.key)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.itemIds, artifactGroup.itemIds)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.artifactItemId, artifactGroup.artifactItemId)) {
                return false;
            }
            return true;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Chat list entry standing for one item, identified only by its id.
     */
    public static final class Single extends ChatItem2 {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String itemId;

        public Single(@NonNull String itemId2) {
            super(0);
            this.itemId = itemId2;
        }

        @NonNull
        public final String getItemId() {
            return this.itemId;
        }

        @NonNull
        public final String component1() {
            return this.itemId;
        }

        @NonNull
        public final Single copy(@NonNull String itemId2) {
            return new Single(itemId2);
        }

        /**
         * With mask bit 1 set, str is replaced by single's own itemId, so the result equals
         * single; obj is not read.
         */
        public static Single copy$default(Single single, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = single.itemId;
            }
            return single.copy(str);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendAndBuild(new StringBuilder("Single(itemId="), this.itemId, ')');
        }

        @Override
        public int hashCode() {
            // Hash and equality rest only on itemId, so two Singles with the same id are equal
            // even if they are different objects.
            return this.itemId.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Single)) {
                return false;
            }
            return Intrinsics.areEqual(this.itemId, ((Single) other).itemId);
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    /**
     * Group of tool call items that also carries a status; the itemIds list is stored by reference
     * as passed in.
     */
    public static final class ToolCallGroup extends ChatItem2 {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String key;
        @NonNull
        public final List<String> itemIds;
        @NonNull
        public final ChatToolGroupStatus status;

        public ToolCallGroup(@NonNull String key2, @NonNull List<String> itemIds2, @NonNull ChatToolGroupStatus status2) {
            super(0);
            this.key = key2;
            this.itemIds = itemIds2;
            this.status = status2;
        }

        @NonNull
        public final String getKey() {
            return this.key;
        }

        @NonNull
        public final List<String> getItemIds() {
            return this.itemIds;
        }

        @NonNull
        public final ChatToolGroupStatus getStatus() {
            return this.status;
        }

        @NonNull
        public final String component1() {
            return this.key;
        }

        @NonNull
        public final List<String> component2() {
            return this.itemIds;
        }

        @NonNull
        public final ChatToolGroupStatus component3() {
            return this.status;
        }

        @NonNull
        public final ToolCallGroup copy(@NonNull String key2, @NonNull List<String> itemIds2, @NonNull ChatToolGroupStatus status2) {
            return new ToolCallGroup(key2, itemIds2, status2);
        }

        /**
         * Mask bits 1, 2 and 4 keep key, itemIds and status from toolCallGroup. For example,
         * copy$default(g, "k2", null, null, 6, null) keeps g's list and status and only replaces
         * the key with "k2".
         */
        public static ToolCallGroup copy$default(ToolCallGroup toolCallGroup, String str, List list, ChatToolGroupStatus chatToolGroupStatus, int i, Object obj) {
            if ((i & 1) != 0) {
                str = toolCallGroup.key;
            }
            if ((i & 2) != 0) {
                list = toolCallGroup.itemIds;
            }
            if ((i & 4) != 0) {
                chatToolGroupStatus = toolCallGroup.status;
            }
            return toolCallGroup.copy(str, list, chatToolGroupStatus);
        }

        @Override
        @NonNull
        public String toString() {
            return "ToolCallGroup(key=" + this.key + ", itemIds=" + this.itemIds + ", status=" + this.status + ')';
        }

        @Override
        public int hashCode() {
            // Same scheme as ArtifactGroup: key hash times 31, list folded in by
            // HashCodes.combine, then the status hash added.
            int result = this.key.hashCode() * 31;
            int result2 = HashCodes.combine(this.itemIds, result, 31);
            return this.status.hashCode() + result2;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolCallGroup)) {
                return false;
            }
            ToolCallGroup toolCallGroup = (ToolCallGroup) other;
            if (!Intrinsics.areEqual(this.key, toolCallGroup.key)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.itemIds, toolCallGroup.itemIds)) {
                return false;
            }
            // status is compared with ==, so the two groups must hold the identical
            // ChatToolGroupStatus instance, not just one that equals it.
            return this.status == toolCallGroup.status;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }
}
