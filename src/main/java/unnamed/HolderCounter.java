/*
 * Counts pending action requests per holder and replays them later. increment adds one request.
 * drain removes a holder's entry and runs action once per counted request. drainAll does the same
 * for every holder taken from counts before counts is cleared.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

/** 记录每个持有者待执行动画请求次数的辅助类。 */
@SourceDebugExtension("SMAP\nChatResultProcessAnimationRequests.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatResultProcessAnimationRequests.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatResultProcessAnimationRequests\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,24:1\n1#2:25\n215#3,2:26\n*S KotlinDebug\n*F\n+ 1 ChatResultProcessAnimationRequests.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatResultProcessAnimationRequests\n*L\n21#1:26,2\n*E\n")
public final class HolderCounter<Holder> {
  @NonNull
  public final Function1<Holder, Unit> action;
  @NonNull
  public final LinkedHashMap<Holder, Integer> counts;

  public HolderCounter(@NonNull Function1<? super Holder, Unit> action) {
    Intrinsics.checkNotNullParameter(action, "action");
    // The cast only narrows the generic type; the same function object is stored.
    this.action = (Function1<Holder, Unit>) action;
    this.counts = new LinkedHashMap<Holder, Integer>();
  }

  public final void increment(Holder holder) {
    // A missing holder counts as 0, so the first call stores 1 and the second stores 2.
    Integer count = counts.get(holder);
    counts.put(holder, (count != null ? count : 0) + 1);
  }

  public final void drain(Holder holder) {
    // The entry is removed before any action runs, so a holder with count 3 gets three calls, and
    // increments made by those calls start a new entry; an unknown holder does nothing.
    Integer count = counts.remove(holder);
    if (count != null) {
      for (int i = 0; i < count; ++i) {
        action.invoke(holder);
      }
    }
  }

  public final void drainAll() {
    // The loop below walks toDrain, taken before counts is cleared, and runs each holder's action
    // count times.
    Map<Holder, Integer> toDrain = kotlin.collections.i.F0(counts);
    counts.clear();

    Set<Map.Entry<Holder, Integer>> entries = toDrain.entrySet();
    for (Map.Entry<Holder, Integer> entry : entries) {
      Holder holder = entry.getKey();
      int count = entry.getValue();
      for (int i = 0; i < count; ++i) {
        action.invoke(holder);
      }
    }
  }
}
