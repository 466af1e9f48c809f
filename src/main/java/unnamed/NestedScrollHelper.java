/*
 * Keeps a parent view from taking over a touch gesture while it is in progress. On ACTION_DOWN it
 * asks the parent not to intercept touch events, and on ACTION_UP or ACTION_CANCEL it allows
 * interception again. The parent and policy are fixed at construction, and the companion offers
 * tag-based trace logging.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NestedScrollHelper {

    @NonNull
    public final NestedScrollPolicy policy;

    @NonNull
    public final ViewParent parent;

    public NestedScrollHelper(@NonNull ViewParent parent, @NonNull NestedScrollPolicy policy) {
        super();
        this.parent = parent;
        this.policy = policy;
    }

    @NonNull
    public NestedScrollPolicy getPolicy() {
        return this.policy;
    }

    @NonNull
    public ViewParent getParent() {
        return this.parent;
    }

    public final void onTouchEvent(@NonNull MotionEvent motionEvent) {

        // All other actions, including ACTION_MOVE, leave the parent's request unchanged, so the
        // request made on ACTION_DOWN lasts for the whole gesture.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            // Releasing on CANCEL as well as UP lets the parent intercept again whether the
            // gesture ended normally or was cancelled.
            case MotionEvent.ACTION_CANCEL: {
                this.parent.requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
    }

    @NonNull
    public static final String TAG = "NestedScrollHelper";

    @NonNull
    public static final Companion COMPANION = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public final void logTrace(String message) {
            // Logs through DingtalkBaseTraceUtils under the same tag text as TAG.
            DingtalkBaseTraceUtils.traceWithTag("NestedScrollHelper", message);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
