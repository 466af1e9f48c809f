/*
 * Tracks which fact id is currently shown, and calls onDisplayed or onDismissed only when that id
 * changes. update shows a new non-empty id when needShow is true, and in every other case it
 * routes to dismiss. lastFact is the only state, and both methods read and write it, so repeated
 * updates with the same id invoke nothing. A callback that throws is swallowed, and the state
 * stays as it was.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nDisplayedFactTracker.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DisplayedFactTracker.kt\ncn/dalrinia/mobile/android/biz/chat/ui/DisplayedFactTracker\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,32:1\n1#2:33\n*E\n")
public final class DisplayedFactTracker {
   @NonNull
   public final Function1<String, Unit> onDismissed;
   @NonNull
   public final Function1<String, Unit> onDisplayed;
   /**
    * Null when nothing is shown; it is set only after onDisplayed returns normally.
    */
   @Nullable
   public String lastFact;

   public DisplayedFactTracker(@NonNull Function1<? super String, Unit> onDisplayed, @NonNull Function1<? super String, Unit> onDismissed) {
      super();
      this.onDisplayed = (Function1)onDisplayed;
      this.onDismissed = (Function1)onDismissed;
   }

   /**
    * A throwing onDismissed leaves lastFact set, so the next dismiss, or the next update that
    * hides, calls it again.
    */
   public final void dismiss() {
      String fact = this.lastFact;
      if (fact != null) {
         Object result;
         try {
            this.onDismissed.invoke(fact);
            result = Unit.INSTANCE;
         } catch (Throwable e) {
            result = ResultKt.createFailure(e);
         }

         // The fact is forgotten only when the callback succeeded.
         if (!(result instanceof Result.Failure)) {
            this.lastFact = null;
         }
      }

   }

   /**
    * Example: update("a", true) twice calls onDisplayed once, and update("a", false), update(null,
    * true) or update("", true) then dismiss "a".
    */
   public final void update(@Nullable String factId, boolean needShow) {
      if (needShow && factId != null && factId.length() != 0) {
         if (!Intrinsics.areEqual(this.lastFact, factId)) {
            Object result;
            try {
               this.onDisplayed.invoke(factId);
               result = Unit.INSTANCE;
            } catch (Throwable e) {
               result = ResultKt.createFailure(e);
            }

            // The fact is remembered only when the callback succeeded.
            if (!(result instanceof Result.Failure)) {
               this.lastFact = factId;
            }
         }
      } else {
         this.dismiss();
      }

   }
}
