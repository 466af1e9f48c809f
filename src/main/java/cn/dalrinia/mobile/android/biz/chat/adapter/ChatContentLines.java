/*
 * Collects display values in insertion order and turns them into a ChatTranscript snapshot; the
 * text helpers drop null or empty strings, and positioned entries are wrapped in
 * DisplayValue.Localized with their offset.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ChatTranscript;
import unnamed.DisplayValue;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatContentLines {
    @NonNull
    public final List<DisplayValue> items = new ArrayList<>();

    /**
     * Bit 0 of flags discards offset: flags 1 with offset 7 builds a snapshot at 0, while flags 0
     * keeps 7.
     */
    public static ChatTranscript buildSnapshotDefault(ChatContentLines lines, int offset, int flags, Object marker) {
        return lines.buildSnapshot((flags & 1) != 0 ? 0 : offset);
    }

    @NonNull
    public final ChatTranscript buildSnapshot(int offset) {
        // toList copies items, so entries added after this call don't appear in the returned
        // snapshot.
        return new ChatTranscript(CollectionsKt.toList((Iterable) this.items), offset, null, 4, null);
    }

    public final void addItemAt(int offset, @NonNull DisplayValue span) {
        span.getClass();
        this.items.add(new DisplayValue.Localized(offset, span));
    }

    public final void addTextAt(int offset, @Nullable String str) {
        if (str != null && str.length() != 0) {
            addItemAt(offset, new DisplayValue.Literal(str));
        }
    }

    public final void addItem(@NonNull DisplayValue span) {
        span.getClass();
        this.items.add(span);
    }

    public final void addText(@Nullable String str) {
        if (str != null && str.length() != 0) {
            this.items.add(new DisplayValue.Literal(str));
        }
    }

    /**
     * The spacer is a Localized entry built from height alone, with no wrapped value.
     */
    public final void addSpacer(int height) {
        this.items.add(new DisplayValue.Localized(height, null, 2, null));
    }
}
