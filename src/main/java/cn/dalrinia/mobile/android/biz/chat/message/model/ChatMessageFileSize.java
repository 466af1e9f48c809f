/*
 * Pairs a size amount kept as text with a unit tier as an immutable value whose equality and hash
 * cover both fields; copyWithDefaults derives changed copies by mask.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatMessageFileSize {
    @NonNull
    public final String amount;
    @NonNull
    public final Tier tier;

    /**
     * getClass() throws NullPointerException on null, so a null amount or tier is rejected before
     * either field is set.
     */
    public ChatMessageFileSize(@NonNull String amount, @NonNull Tier tier) {
        amount.getClass();
        tier.getClass();
        this.amount = amount;
        this.tier = tier;
    }

    /**
     * Bit 1 of i keeps o's amount and bit 2 keeps o's tier in place of the arguments; i = 3 yields
     * a copy equal to o, while i = 0 uses both arguments.
     */
    public static ChatMessageFileSize copyWithDefaults(ChatMessageFileSize o, String str, Tier tier, int i, Object obj) {
        if ((i & 1) != 0) {
            str = o.amount;
        }
        if ((i & 2) != 0) {
            tier = o.tier;
        }
        return o.copy(str, tier);
    }

    @NonNull
    public final String getAmount() {
        return this.amount;
    }

    @NonNull
    public final Tier getTier() {
        return this.tier;
    }

    @NonNull
    public final ChatMessageFileSize copy(@NonNull String str, @NonNull Tier tier) {
        str.getClass();
        tier.getClass();
        return new ChatMessageFileSize(str, tier);
    }

    @NonNull
    public final String getAmountValue() {
        return this.amount;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMessageFileSize)) {
            return false;
        }
        ChatMessageFileSize that = (ChatMessageFileSize) obj;
        if (!Equality.areEqual(this.amount, that.amount)) {
            return false;
        }
        // Tier is an enum, so identity comparison is enough.
        if (this.tier != that.tier) {
            return false;
        }
        return true;
    }

    @NonNull
    public final Tier getUnitTier() {
        return this.tier;
    }

    @Override
    public int hashCode() {
        // Amount hash times 31 plus tier hash; an amount hash of 10 gives 310 plus the tier's
        // hash.
        return (this.amount.hashCode() * 31) + this.tier.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatMessageFileSize(amount=" + this.amount + ", tier=" + this.tier + ')';
    }

    public enum Tier {
        BYTES,
        KILOBYTES,
        MEGABYTES,
        GIGABYTES,
        TERABYTES;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Tier> getEntries() {
            return $ENTRIES;
        }
    }
}
