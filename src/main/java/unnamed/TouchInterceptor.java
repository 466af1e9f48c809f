package unnamed;

import android.view.MotionEvent;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.realm.RealmInterface;

/**
 * Reports an activity's touch gestures to the realm module (RealmInterface.onTouch, while its
 * isTouchEnabled says so) and then lets them go on to the window as Activity.dispatchTouchEvent
 * does. A gesture is followed from its down event; replacing the content view ends it, so the rest
 * of a gesture begun on the old content is not reported.
 */
public class TouchInterceptor {
    public final DingtalkBaseActivity activity;
    public boolean tracking;

    public TouchInterceptor(DingtalkBaseActivity activity) {
        this.activity = activity;
    }

    public boolean shouldIntercept(MotionEvent ev) {
        RealmInterface realm = RealmInterface.getRealmInterface();
        if (realm == null || !realm.isTouchEnabled()) {
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN || this.tracking;
    }

    public boolean handleTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.tracking = true;
        }
        RealmInterface realm = RealmInterface.getRealmInterface();
        if (realm != null) {
            realm.onTouch(this.activity, MotionEvent.actionToString(action), ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.tracking = false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.activity.onUserInteraction();
        }
        return this.activity.getWindow().superDispatchTouchEvent(ev) || this.activity.onTouchEvent(ev);
    }

    public void onContentViewChanged() {
        this.tracking = false;
    }
}
