/*
 * Turns a parent view's visible action children into enlarged touch hotspots and routes each
 * gesture to one of them. The constructor records every hotspot's bounds in parent coordinates, a
 * touch area padded to a minimum size, and a slop area one touch slop wider. containsPoint answers
 * hit tests, while dispatchTouchEvent chooses a hotspot on ACTION_DOWN, keeps it in activeHotspot,
 * and forwards later events of the gesture to that view until the gesture ends or the finger
 * leaves the slop area. The list is built once, so views shown or hidden later do not gain or lose
 * a hotspot.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.collections.CollectionsKt;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.dalrinia.mobile.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.SourceDebugExtension;

/* compiled from: ChatComposerView.kt */
@SourceDebugExtension("SMAP\nChatComposerView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatComposerView.kt\ncn/dalrinia/mobile/android/biz/chat/ui/ChatComposerActionHotspots\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,2261:1\n766#2:2262\n857#2,2:2263\n1549#2:2265\n1620#2,2:2266\n1622#2:2269\n1855#2,2:2270\n1747#2,3:2272\n288#2,2:2275\n1#3:2268\n*S KotlinDebug\n*F\n+ 1 ChatComposerView.kt\ncn/dalrinia/mobile/android/biz/chat/ui/ChatComposerActionHotspots\n*L\n2201#1:2262\n2201#1:2263,2\n2201#1:2265\n2201#1:2266,2\n2201#1:2269\n2213#1:2270,2\n2223#1:2272,3\n2229#1:2275,2\n*E\n")
public final class ChatComposerHotspots {

    /**
     * Kept in the order of the views passed in; on ACTION_DOWN the first enabled match wins when
     * touch areas overlap.
     */
    @NonNull
    public final List<Hotspot> hotspots;

    @NonNull
    public final ViewGroup parent;

    /**
     * The active hotspot's slop area moved into screen coordinates, set on each ACTION_DOWN that
     * finds a target.
     */
    @NonNull
    public final Rect activeArea;

    /**
     * Reused buffer for the parent's screen position, refreshed on every event that has a target.
     */
    @NonNull
    public final int[] parentLocation;

    /**
     * Set on ACTION_DOWN; cleared on ACTION_UP, ACTION_CANCEL, or when the press leaves the
     * hotspot.
     */
    @Nullable
    public Hotspot activeHotspot;

    /* compiled from: ChatComposerView.kt */
    public static final class Hotspot {

        @NonNull
        public final Rect bounds;

        /**
         * Bounds grown to at least the minimum control size; this, not the slop area, is what
         * picks a hotspot.
         */
        @NonNull
        public final Rect touchArea;

        @NonNull
        public final View view;

        // Touch area widened by the touch slop; a press may drift inside it.
        @NonNull
        public final Rect slopArea;

        public Hotspot(@NonNull Rect bounds, @NonNull Rect touchArea, @NonNull View view) {
            this.bounds = bounds;
            this.touchArea = touchArea;
            this.view = view;
            this.slopArea = new Rect(touchArea);
        }

        @NonNull
        public final View getView() {
            return this.view;
        }

        @NonNull
        public final Rect getTouchArea() {
            return this.touchArea;
        }

        @NonNull
        public final Rect getSlopArea() {
            return this.slopArea;
        }

        @NonNull
        public final Rect getBounds() {
            return this.bounds;
        }
    }

    public ChatComposerHotspots(@NonNull ViewGroup parent, @NonNull List<? extends View> actionViews) {
        this.parent = parent;
        ArrayList visible = new ArrayList();
        for (Object obj : actionViews) {
            // Only VISIBLE views get a hotspot.
            if (((View) obj).getVisibility() == View.VISIBLE) {
                visible.add(obj);
            }
        }
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(visible, 10));
        Iterator it = visible.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            // Converts the view's local drawing rect into the parent's coordinate space, which the
            // touch tests use.
            this.parent.offsetDescendantRectToMyCoords(view, rect);
            // Grow small controls to the minimum touch size.
            int dimensionPixelSize = this.parent.getResources().getDimensionPixelSize(R.dimen.qw_control_min_height);
            // Half the shortfall per side, floored at 0: with a 48 px minimum, a 20 x 60 view gets
            // 14 px on each side horizontally and none vertically, giving 48 x 60; an odd
            // shortfall such as 27 rounds down to 13 per side, giving 47.
            int i = (dimensionPixelSize - rect.width()) / 2;
            if (i < 0) {
                i = 0;
            }
            int height = (dimensionPixelSize - rect.height()) / 2;
            if (height < 0) {
                height = 0;
            }
            Rect rect2 = new Rect(rect);
            rect2.inset(-i, -height);
            mapped.add(new Hotspot(rect, rect2, view));
        }
        this.hotspots = mapped;
        int scaledTouchSlop = ViewConfiguration.get(this.parent.getContext()).getScaledTouchSlop();
        for (Hotspot hotspot : this.hotspots) {
            hotspot.slopArea.inset(-scaledTouchSlop, -scaledTouchSlop);
        }
        this.activeArea = new Rect();
        this.parentLocation = new int[2];
    }

    /**
     * True when an enabled hotspot's touch area holds the point; an empty list gives false.
     */
    public final boolean containsPoint(int x, int y) {
        Iterable candidates = this.hotspots;
        if ((candidates instanceof Collection) && ((Collection) candidates).isEmpty()) {
            return false;
        }
        for (Object element : candidates) {
            Hotspot it = (Hotspot) element;
            if (it.getView().isEnabled() && it.touchArea.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public final boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        Hotspot candidate;
        boolean isDown = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (isDown) {
            Iterator<Hotspot> it = this.hotspots.iterator();
            // Walks the list until an enabled hotspot's touch area contains the event point;
            // running out leaves candidate null.
            do {
                candidate = null;
                if (!it.hasNext()) {
                    break;
                }
                candidate = it.next();
            } while (!(candidate.getView().isEnabled() && candidate.touchArea.contains((int) event.getX(), (int) event.getY())));
        } else {
            candidate = this.activeHotspot;
        }
        final Hotspot target = candidate;
        // No hotspot under a down, or no active gesture, means the event is not consumed.
        if (target == null) {
            return false;
        }
        // activeArea is fixed in screen space, so later events are tested in screen space too, by
        // adding the parent's current location to the event point.
        this.parent.getLocationOnScreen(this.parentLocation);
        if (isDown) {
            this.activeHotspot = target;
            this.activeArea.set(target.slopArea);
            this.activeArea.offset(this.parentLocation[0], this.parentLocation[1]);
        } else if (!target.getView().isEnabled() || target.getView().getVisibility() != View.VISIBLE || !this.activeArea.contains((int) (event.getX() + this.parentLocation[0]), (int) (event.getY() + this.parentLocation[1]))) {
            // The press left the hotspot: cancel it on the view.
            this.activeHotspot = null;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(3);
            // The cancel is placed at the centre of the view in its own coordinates, like every
            // other event sent to it.
            cancel.setLocation(target.bounds.width() / 2.0f, target.bounds.height() / 2.0f);
            target.getView().dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        // ACTION_UP or ACTION_CANCEL ends the gesture; the event itself is still forwarded
        // below.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            this.activeHotspot = null;
        }
        MotionEvent localEvent = MotionEvent.obtain(event);
        // Every forwarded event lands at the view's centre, so a touch in the padded area still
        // counts as inside the view; the copy is recycled after dispatch.
        localEvent.setLocation(target.bounds.width() / 2.0f, target.bounds.height() / 2.0f);
        boolean dispatchTouchEvent = target.getView().dispatchTouchEvent(localEvent);
        localEvent.recycle();
        return dispatchTouchEvent;
    }
}
