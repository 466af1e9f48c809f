/*
 * Holds a pending workspace replacement for one session, together with a start condition, an
 * action and a completion callback. execute starts it at most once: only while it has not started,
 * the condition holds, and the replacement's nextGeneration equals this session id. It then marks
 * itself started and passes everything, plus onCancelled, to replacement.complete.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import cn.dalrinia.mobile.android.base.session.WorkspaceReplacement;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ReplacementTrigger {
    public final long sessionId;
    @NonNull
    public final WorkspaceReplacement replacement;
    @NonNull
    public final Function0<Boolean> condition;
    @NonNull
    public final Function2<Function0<Boolean>, Continuation<? super Unit>, Object> action;
    @NonNull
    public final Function0<Unit> completion;
    /**
     * Set before complete is called, so a nested execute during complete does nothing.
     */
    public boolean started;

    public ReplacementTrigger(@NonNull WorkspaceReplacement replacement, long sessionId, @NonNull Function0<Boolean> condition, @NonNull Function2<? super Function0<Boolean>, ? super Continuation<? super Unit>, ? extends Object> action, @NonNull Function0<Unit> completion) {

        this.replacement = replacement;
        this.sessionId = sessionId;
        this.condition = condition;
        // The cast through raw Function2 drops the wildcard types; it is unchecked at run time.
        this.action = (Function2<Function0<Boolean>, Continuation<? super Unit>, Object>) (Function2) action;
        this.completion = completion;
    }

    public final void execute(@NonNull Function0<Unit> onCancelled) {

        // The condition is evaluated only while not started. Example: with sessionId 5, a
        // nextGeneration of null or 7 does nothing, and the trigger stays unstarted so a later
        // call can still succeed.
        if (!this.started && this.condition.invoke().booleanValue()) {
            Long nextGeneration = this.replacement.nextGeneration();
            long j = this.sessionId;
            if (nextGeneration != null) {
                if (nextGeneration.longValue() == j) {
                    this.started = true;
                        this.replacement.complete(this.sessionId, this.condition, this.action, this.completion, onCancelled);
                }
            }
        }
    }
}
