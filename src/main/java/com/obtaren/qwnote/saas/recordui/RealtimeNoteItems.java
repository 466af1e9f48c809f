/*
 * Keeps per-note item states keyed by note id in insertion order. Each new state gets a stable id
 * from a counter that starts at 1 and only increases. sync replaces the whole set from a list of
 * marks, upsert adds or updates one note, and snapshot copies the current order for display.
 */
package com.obtaren.qwnote.saas.recordui;

import com.obtaren.qwnote.paas.record.RealtimeMinutesMark;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RealtimeNoteItems {
  @Deprecated
  public static final long FIRST_STABLE_ID = 1L;
  @NonNull
  private final static Companion Companion = new Companion(null);
  @NonNull
  private final LinkedHashMap<String, RealtimeNoteItemState> statesById = new LinkedHashMap<>();
  /**
   * Never reset or reused, so a note that is removed and later added again gets a new id.
   */
  private long nextStableId = FIRST_STABLE_ID;

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  private final RealtimeNoteItemState createState(RealtimeMinutesMark mark) {
    RealtimeNoteItemState state = new RealtimeNoteItemState(mark, nextStableId++);
    return state;
  }

  public final int getSize() {
    return statesById.size();
  }

  public final boolean remove(@NonNull String noteId) {
    return statesById.remove(noteId) != null;
  }

  @NonNull
  public final List<RealtimeNoteItemState> snapshot() {
    return CollectionsKt.toList(statesById.values());
  }

  @Nullable
  public final RealtimeNoteItemState state(@NonNull String noteId) {
    return statesById.get(noteId);
  }

  /**
   * Reuses existing states so their stable ids survive, drops notes that are absent from marks,
   * and orders the result as in marks. Returns true only when the key order changed, such as [a,
   * b] to [b, a] or [a] to [a, c], and false when only content was updated.
   */
  public final boolean sync(@NonNull List<RealtimeMinutesMark> marks) {
    List<String> oldOrder = CollectionsKt.toList(statesById.keySet());
    LinkedHashMap<String, RealtimeNoteItemState> newStates = new LinkedHashMap<>();
    for (RealtimeMinutesMark mark : marks) {
      RealtimeNoteItemState state = statesById.get(mark.getNoteId());
      if (state == null) {
        state = createState(mark);
      }
      state.update(mark);
      newStates.put(mark.getNoteId(), state);
    }
    statesById.clear();
    statesById.putAll(newStates);
    List<String> newOrder = CollectionsKt.toList(statesById.keySet());
    return !Intrinsics.areEqual(oldOrder, newOrder);
  }

  public final boolean upsert(@NonNull RealtimeMinutesMark mark) {
    RealtimeNoteItemState state = statesById.get(mark.getNoteId());
    if (state != null) {
      state.update(mark);
      return false;
    }
    statesById.put(mark.getNoteId(), createState(mark));
    return true;
  }
}
