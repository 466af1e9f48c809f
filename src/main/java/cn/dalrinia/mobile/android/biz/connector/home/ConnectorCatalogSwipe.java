/*
 * Drives a horizontal swipe between neighbouring pages over the part of a scroll view below a top
 * offset. onTouch moves each gesture through Phase: a down in range arms it, a mostly vertical
 * move leaves it to scrolling, and a horizontal move past 10dp starts a drag. While dragging,
 * dragBy slides a bitmap of the old content with the finger, and applyTranslation keeps the live
 * content, rebound to the neighbour, one page beside it. animateSettle finishes a release either a
 * full page over or back at zero. It then waits until settleOnLayout sees the shown page become
 * current or a delayed reset fires, and reset restores the views and calls onReset.
 */
package cn.dalrinia.mobile.android.biz.connector.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import unnamed.ConnectorSwipePage;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nConnectorCatalogSwipe.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConnectorCatalogSwipe.kt\ncn/dalrinia/mobile/android/biz/connector/home/ConnectorCatalogSwipe\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,271:1\n1#2:272\n*E\n")
public final class ConnectorCatalogSwipe {

    @NonNull
    public final ViewGroup container;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View contentView;
    /**
     * Pixel height of the top band that is neither captured nor accepts a swipe start; it is read
     * again on each use.
     */
    @NonNull
    public final Function0<Integer> scrollOffsetSource;
    /**
     * Upper bound for the scroll position handed to bindItem when a neighbour is shown during a
     * drag.
     */
    @NonNull
    public final Function0<Integer> maxScrollSource;
    /**
     * Current page; a down is ignored while it returns null.
     */
    @NonNull
    public final Function0<ConnectorSwipePage> candidateSource;
    /**
     * Called with -1 and 1 for the previous and next pages; null means there is no neighbour that
     * way.
     */
    @NonNull
    public final Function1<Integer, ConnectorSwipePage> itemAt;
    /**
     * Loads a page into the live content and scrolls it to the given Y.
     */
    @NonNull
    public final Function2<ConnectorSwipePage, Integer, Unit> bindItem;
    @NonNull
    public final Function0<Unit> onReset;
    public final float density;
    @NonNull
    public final ImageView snapshotView;
    /**
     * IDLE: no gesture; ARMED: direction not yet known; READING: vertical, left to the scroll view
     * until the pointer lifts; DRAGGING, SETTLING, WAITING: the swipe owns the views.
     */
    @NonNull
    public Phase phase;
    @Nullable
    public ConnectorSwipePage candidate;
    @Nullable
    public ConnectorSwipePage previous;
    @Nullable
    public ConnectorSwipePage next;
    /**
     * Page last bound into the live content, compared so bindItem runs only when the page to show
     * changes.
     */
    @Nullable
    public ConnectorSwipePage shownItem;
    /**
     * Scroll Y at drag start, restored for the candidate and capped for neighbours.
     */
    public int startScrollY;
    @Nullable
    public Bitmap snapshot;
    @Nullable
    public ValueAnimator animator;
    /**
     * 1 when the next page is pulled in by a leftward drag, -1 for the previous page, 0 when there
     * is no page that way.
     */
    public int direction;
    /**
     * Last applied snapshot translation; layout passes and the settle animator resume from it.
     */
    public float offset;
    @NonNull
    public final Runnable resetRunnable;
    @Nullable
    public VelocityTracker velocityTracker;
    public float initialX;
    public float initialY;
    /**
     * -1 while no pointer is tracked.
     */
    public int pointerId;

    public enum Phase {
        IDLE,
        ARMED,
        READING,
        DRAGGING,
        SETTLING,
        WAITING,
    }

    public ConnectorCatalogSwipe(
            @NonNull ViewGroup container,
            @NonNull FrameLayout frame,
            @NonNull ScrollView scrollView,
            @NonNull View contentView,
            @NonNull Function0<Integer> scrollOffsetSource,
            @NonNull Function0<Integer> maxScrollSource,
            @NonNull Function0<ConnectorSwipePage> candidateSource,
            @NonNull Function1<? super Integer, ConnectorSwipePage> itemAt,
            @NonNull Function2<? super ConnectorSwipePage, ? super Integer, Unit> bindItem,
            @NonNull Function0<Unit> onReset) {
        this.container = container;
        this.frame = frame;
        this.scrollView = scrollView;
        this.contentView = contentView;
        this.scrollOffsetSource = scrollOffsetSource;
        this.maxScrollSource = maxScrollSource;
        this.candidateSource = candidateSource;
        this.itemAt = (Function1<Integer, ConnectorSwipePage>) itemAt;
        this.bindItem = (Function2<ConnectorSwipePage, Integer, Unit>) bindItem;
        this.onReset = onReset;
        this.phase = Phase.IDLE;
        this.pointerId = -1;
        this.density = container.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(container.getContext()) {
            @Override
            public boolean canScrollHorizontally(int direction) {
                // Reports it can scroll toward negative x only while a swipe is dragging, settling
                // or waiting.
                return direction < 0 && ConnectorCatalogSwipe.this.isActive();
            }
        };
        imageView.setVisibility(View.GONE);
        // The bitmap only duplicates real content.
        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Layout params later match the bitmap size exactly, so FIT_XY draws it at 1:1.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.snapshotView = imageView;
        // Posted 800 ms after a settle so WAITING ends even if settleOnLayout never sees the new
        // page.
        this.resetRunnable = new Runnable() {
            @Override
            public final void run() {
                ConnectorCatalogSwipe.this.reset();
            }
        };
        // Inserts the snapshot just beneath the current top child, or at index 0 in an empty
        // frame, sized 0x0 until a capture sizes it.
        int lastIndex = frame.getChildCount() - 1;
        if (lastIndex < 0) {
            lastIndex = 0;
        }
        frame.addView(imageView, lastIndex, new FrameLayout.LayoutParams(0, 0));
    }

    /**
     * In WAITING, once the candidate source reports the shown page and no layout is pending, the
     * swipe ends early; otherwise an active swipe re-applies its stored offset.
     */
    public final void settleOnLayout() {
        if (this.phase == Phase.WAITING && canReuseShown() && !this.container.isLayoutRequested()) {
            reset();
            return;
        }
        if (this.phase == Phase.DRAGGING || this.phase == Phase.SETTLING || this.phase == Phase.WAITING) {
            applyTranslation(this.offset);
        }
    }

    /**
     * When a swipe with a snapshot is under way, the candidate is bound back at its starting
     * scroll so the live content stops showing a neighbour, then all state clears.
     */
    public final void commit() {
        if (this.phase != Phase.IDLE && this.snapshot != null && this.candidate != null) {
            this.bindItem.invoke(this.candidate, Integer.valueOf(this.startScrollY));
        }
        reset();
    }

    // Draws the scroll view below the top offset into a bitmap that stays on screen while swiping.
    public final void captureSnapshot() {
        // With height 2000 and offset 300, the bitmap is 1700 tall and placed with a 300 top
        // margin.
        int topOffset = RangesKt.coerceIn(this.scrollOffsetSource.invoke().intValue(), 0, this.scrollView.getHeight());
        if (this.scrollView.getWidth() <= 0 || topOffset >= this.scrollView.getHeight()) {
            return;
        }
        // Clears any drag translation so the capture shows the content in place.
        this.contentView.setTranslationX(0.0f);
        Bitmap bitmap = Bitmap.createBitmap(this.scrollView.getWidth(), this.scrollView.getHeight() - topOffset, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts drawing so the visible area below the offset lands at the bitmap origin.
        canvas.translate(-this.scrollView.getScrollX(), -topOffset - this.scrollView.getScrollY());
        this.scrollView.draw(canvas);
        this.snapshot = bitmap;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.topMargin = topOffset;
        this.snapshotView.setLayoutParams(layoutParams);
        this.snapshotView.setImageBitmap(bitmap);
        this.snapshotView.setVisibility(View.VISIBLE);
    }

    public final void reset() {
        // The field is nulled before cancel, which also fires the end listener, so that listener
        // fails its identity check and does not act.
        ValueAnimator value = this.animator;
        this.animator = null;
        if (value != null) {
            value.cancel();
        }
        this.container.removeCallbacks(this.resetRunnable);
        releaseTracker();
        this.phase = Phase.IDLE;
        this.candidate = null;
        this.previous = null;
        this.next = null;
        this.shownItem = null;
        this.direction = 0;
        this.offset = 0.0f;
        this.contentView.setTranslationX(0.0f);
        this.snapshotView.setTranslationX(0.0f);
        this.snapshotView.setVisibility(View.GONE);
        this.snapshotView.setImageDrawable(null);
        this.snapshot = null;
        this.onReset.invoke();
    }

    /**
     * Also runs on every down before a new tracker is obtained; lets ancestors intercept touches
     * again.
     */
    public final void releaseTracker() {
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        this.velocityTracker = null;
        this.pointerId = -1;
        ViewParent parent = this.container.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Returns true when the swipe consumes the event; dispatchEvent delivers a synthetic cancel to
     * children when a drag starts.
     */
    public final boolean onTouch(@NonNull MotionEvent ev, @NonNull Function1<? super MotionEvent, Unit> dispatchEvent) {
        // A new down during a settle ends it at once, which clears the state, so the down is then
        // handled fresh.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && (this.phase == Phase.SETTLING || this.phase == Phase.WAITING)) {
            finishAnimation();
        }
        if (this.phase != Phase.SETTLING && this.phase != Phase.WAITING) {
            if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
                if (this.phase == Phase.IDLE) {
                    return false;
                }
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                // A second pointer going down, or losing the tracked pointer, is handled after
                // this block.
                if (ev.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN && ev.findPointerIndex(this.pointerId) >= 0) {
                    float x = ev.getX() - this.initialX;
                    float y = ev.getY() - this.initialY;
                    switch (ev.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (this.phase == Phase.DRAGGING) {
                                VelocityTracker tracker = this.velocityTracker;
                                if (tracker != null) {
                                    tracker.computeCurrentVelocity(1000);
                                }
                                VelocityTracker currentTracker = this.velocityTracker;
                                // Pixels per second, from computeCurrentVelocity(1000).
                                float xVelocity = currentTracker != null ? currentTracker.getXVelocity(this.pointerId) : 0.0f;
                                float absX = Math.abs(x);
                                // Same convention as direction: a leftward drag gives 1.
                                int sign = x < 0.0f ? 1 : -1;
                                // Page over only on a release far or fast enough toward an existing neighbour
                                final boolean offscreen = ev.getActionMasked() == MotionEvent.ACTION_UP && this.direction != 0 && sign == this.direction && absX > Math.abs(y) && (absX >= Math.max(((float) this.scrollView.getWidth()) * 0.5f, this.density * ((float) 48)) || (absX >= this.density * ((float) 16) && Math.abs(xVelocity) >= this.density * ((float) 500) && xVelocity * x > 0.0f));
                                // With width 1080 and density 3, a leftward release pages over
                                // after 540 px, or after 48 px at 1500 px/s or faster the same
                                // way; a cancel always springs back.
                                animateSettle(offscreen);
                                return true;
                            }
                            // A release that never became a drag ends the gesture without
                            // consuming the event.
                            this.phase = Phase.IDLE;
                            releaseTracker();
                            return this.phase == Phase.DRAGGING;
                        case MotionEvent.ACTION_MOVE:
                            // A mostly vertical 10dp move hands the rest of the gesture to
                            // scrolling.
                            if (this.phase == Phase.ARMED && Math.abs(y) >= this.density * ((float) 10) && Math.abs(y) >= Math.abs(x)) {
                                this.phase = Phase.READING;
                                releaseTracker();
                            }
                            if (this.phase == Phase.ARMED && Math.abs(x) >= ((float) 10) * this.density && Math.abs(x) > Math.abs(y)) {
                                MotionEvent cancelEvent = MotionEvent.obtain(ev);
                                // Action 3 is ACTION_CANCEL, which makes the children drop the
                                // press they received.
                                cancelEvent.setAction(3);
                                try {
                                    dispatchEvent.invoke(cancelEvent);
                                } finally {
                                    cancelEvent.recycle();
                                }
                                // Neighbours are fetched once per drag, and startScrollY records
                                // the candidate's position for later rebinding.
                                this.candidate = this.candidateSource.invoke();
                                this.previous = this.itemAt.invoke(-1);
                                this.next = this.itemAt.invoke(1);
                                this.shownItem = this.candidate;
                                this.startScrollY = this.scrollView.getScrollY();
                                this.phase = Phase.DRAGGING;
                                // Keeps ancestors from taking over the horizontal drag.
                                ViewParent parent = this.container.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                            }
                            if (this.phase == Phase.DRAGGING) {
                                dragBy(x);
                            }
                            break;
                    }
                    return this.phase == Phase.DRAGGING;
                }
                // Tracked pointer gone or a second finger down: a drag springs back, anything else
                // ends.
                if (this.phase != Phase.DRAGGING) {
                    this.phase = Phase.IDLE;
                    releaseTracker();
                    return false;
                }
                animateSettle(false);
                return true;
            }
            releaseTracker();
            // Down path: hit-test against the scroll view's visible rect in container coordinates.
            Rect rect = new Rect();
            this.scrollView.getDrawingRect(rect);
            this.container.offsetDescendantRectToMyCoords(this.scrollView, rect);
            if (!this.container.isShown() || ev.getX() < rect.left || ev.getX() >= rect.right) {
                this.phase = Phase.IDLE;
                return false;
            }
            int top = rect.top;
            Function0<Integer> offsetSource = this.scrollOffsetSource;
            // Downs inside the top band, below the scroll view or with no current page are
            // ignored.
            if (ev.getY() < ((Number) offsetSource.invoke()).intValue() + top || ev.getY() >= rect.bottom || this.candidateSource.invoke() == null) {
                this.phase = Phase.IDLE;
                return false;
            }
            this.initialX = ev.getX();
            this.initialY = ev.getY();
            this.pointerId = ev.getPointerId(0);
            this.velocityTracker = VelocityTracker.obtain();
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.addMovement(ev);
            }
            this.phase = Phase.ARMED;
            // With a previous page, ancestors are blocked from intercepting already at the down;
            // without one, this waits until a drag starts.
            if (this.itemAt.invoke(-1) != null) {
                ViewParent parent2 = this.container.getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(true);
                }
            }
            // Returns false so the children still receive the down.
            return false;
        }
        // A running settle keeps the gesture
        return true;
    }

    /**
     * deltaX is the total travel since the down. The first move toward an existing neighbour
     * captures the snapshot and binds that neighbour; moving back toward no neighbour rebinds the
     * candidate.
     */
    public final void dragBy(float deltaX) {
        int sign = deltaX < 0.0f ? 1 : -1;
        boolean forward = sign == 1;
        ConnectorSwipePage target = forward ? this.next : this.previous;
        if (target != null && this.snapshot == null) {
            captureSnapshot();
        }
        this.direction = target == null ? 0 : sign;
        ConnectorSwipePage shown = target != null ? target : this.candidate;
        if (this.snapshot != null && shown != null && !Intrinsics.areEqual(this.shownItem, shown)) {
            this.shownItem = shown;
            // Capped by maxScrollSource: a startScrollY of 1500 with a maximum of 900 binds the
            // neighbour at 900.
            this.bindItem.invoke(shown, Integer.valueOf(Math.min(this.startScrollY, ((Number) this.maxScrollSource.invoke()).intValue())));
        }
        // The first 10dp are a dead zone: at density 3, deltaX -100 gives -70, which becomes -17.5
        // when there is no neighbour.
        float density = ((float) 10) * this.density;
        float translation;
        if (deltaX < 0.0f) {
            translation = Math.min(deltaX + density, 0.0f);
        } else {
            translation = Math.max(deltaX - density, 0.0f);
        }
        // Without a neighbour page the drag only rubber-bands
        applyTranslation(this.direction == 0 ? translation * 0.25f : RangesKt.coerceIn(translation, -(float) this.scrollView.getWidth(), (float) this.scrollView.getWidth()));
    }

    public final void applyTranslation(float value) {
        this.offset = value;
        this.snapshotView.setTranslationX(value);
        float contentOffset = value;
        // Without a snapshot the content itself moves; with one, width 1080, direction 1 and value
        // -1080 put the content at 0 and the snapshot fully off to the left.
        if (this.snapshot != null) {
            int sign = this.direction;
            int width = this.scrollView.getWidth();
            // The live content sits one page beside the snapshot, or off-screen when there is no neighbour
            contentOffset = sign == 0 ? 2.0f * width : value + ((float) (width * sign));
        }
        this.contentView.setTranslationX(contentOffset);
    }

    public final boolean isActive() {
        return this.phase == Phase.DRAGGING || this.phase == Phase.SETTLING || this.phase == Phase.WAITING;
    }

    /**
     * Animates the offset over 240 ms to a full page against direction (for example -1080 for
     * direction 1 at width 1080) or back to 0.
     */
    public final void animateSettle(final boolean offscreen) {
        this.phase = Phase.SETTLING;
        releaseTracker();
        final float target = offscreen ? ((float) (-this.direction)) * this.scrollView.getWidth() : 0.0f;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.offset, target);
        valueAnimator.setDuration(240L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
                Object animatedValue = animation.getAnimatedValue();
                // Falls back to the target when the value is not a Float.
                Float f = animatedValue instanceof Float ? (Float) animatedValue : null;
                ConnectorCatalogSwipe.this.applyTranslation(f != null ? f.floatValue() : target);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ignores the end of an animator that reset or a newer settle has replaced.
                if (ConnectorCatalogSwipe.this.animator != animation) {
                    return;
                }
                ConnectorCatalogSwipe.this.animator = null;
                // A drag that never reached a neighbour has no snapshot to hold, so it ends
                // straight away.
                if (ConnectorCatalogSwipe.this.snapshot == null) {
                    ConnectorCatalogSwipe.this.reset();
                    return;
                }
                ConnectorCatalogSwipe.this.phase = ConnectorCatalogSwipe.Phase.WAITING;
                // With direction 0 and a snapshot, applyTranslation(0) keeps the snapshot in place
                // and moves the live content two widths away while the candidate rebinds.
                if (!offscreen) {
                    ConnectorCatalogSwipe.this.direction = 0;
                    ConnectorSwipePage current = ConnectorCatalogSwipe.this.candidate;
                    if (current != null) {
                        ConnectorCatalogSwipe.this.shownItem = current;
                        ConnectorCatalogSwipe.this.bindItem.invoke(current, Integer.valueOf(ConnectorCatalogSwipe.this.startScrollY));
                    }
                    ConnectorCatalogSwipe.this.applyTranslation(0.0f);
                }
                // Caps the wait at 800 ms; settleOnLayout may end it sooner.
                ConnectorCatalogSwipe.this.container.postDelayed(ConnectorCatalogSwipe.this.resetRunnable, 800L);
                ConnectorCatalogSwipe.this.settleOnLayout();
            }
        });
        this.animator = valueAnimator;
        valueAnimator.start();
    }

    public final void finishAnimation() {
        // end() jumps to the final value and runs the end listener synchronously, which enters
        // WAITING or resets, so the check below then applies.
        ValueAnimator value = this.animator;
        if (value != null) {
            value.end();
        }
        if (this.phase == Phase.WAITING) {
            reset();
        }
    }

    /**
     * True when the candidate source reports the shown page's tab and, if the shown page has a
     * category, the same category; a null category matches on tab alone.
     */
    public final boolean canReuseShown() {
        ConnectorSwipePage shown = this.shownItem;
        if (shown == null) {
            return false;
        }
        ConnectorSwipePage current = this.candidateSource.invoke();
        return current != null && current.tab == shown.tab && !(shown.category != null && !Intrinsics.areEqual(current.category, shown.category));
    }
}
