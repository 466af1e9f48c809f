/*
 * A RelativeLayout that hosts sliding drawers and hands layout, scrolling and touch to a DtDrawer
 * helper created in the constructor. The helper reports progress back to this view, which is its
 * HolderProgressCallback. A single mask view is inserted lazily beneath the first drawer
 * registered with a mask, dimmed in step with drawer progress, and closes a drawer when tapped. In
 * single-drawer mode the mask follows onProgress; in multi-drawer mode it follows
 * onDrawerProgressOf, and only for holders kept in dragItems. The other public methods forward to
 * the helper's open, close and show calls, some wrapping the caller's callback so the mask updates
 * too.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class DtDrawerRelativeLayout extends RelativeLayout implements DtDrawer.HolderProgressCallback {

    @Override
    public void onProgress(int progress) {
        // The mask is shown only above progress 3, with black alpha of progress × 1.2, so progress
        // 50 gives alpha 60. Multi-drawer mode ignores this path.
        if (maskView != null
                && !dragHelper.isMultiDrawerMode()) {
            maskView.setVisibility(progress > 3 ? VISIBLE : GONE);
            maskView.setBackgroundColor(Color.argb((int)(progress * 1.2), 0, 0, 0));
        }
    }

    @Override
    public void onDrawerStateChanged(DtDrawer.DrawerHolder dragItem) {
        // In multi-drawer mode a state change of a tracked drawer sets the mask's layer flag to
        // enabled; untracked drawers are ignored.
        if (maskView != null && dragItem != null) {
            if (dragHelper.isMultiDrawerMode()) {
                if (dragItems.contains(dragItem)) {
                    DtDrawerUtils.setLayerEnabled(maskView, true);
                }
            }
        }
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onDrawerProgressOf(DtDrawer.DrawerHolder dragItem, int progress) {
        // Multi-drawer counterpart of onProgress: only drawers in dragItems change the mask, and
        // the layer flag follows the same threshold of 3 as visibility.
        if (maskView != null && dragItem != null) {
            if (dragHelper.isMultiDrawerMode()) {
                if (dragItems.contains(dragItem)) {
                    maskView.setVisibility(progress > 3 ? VISIBLE : GONE);
                    DtDrawerUtils.setLayerEnabled(maskView, progress > 3);
                    maskView.setBackgroundColor(Color.argb((int)(progress * 1.2), 0, 0, 0));
                }
            }
        }
    }

    public DtDrawer dragHelper;
    /**
     * Drawers that drive the mask in multi-drawer mode; only addDragChild, and addDragView with
     * overlay, add to this list.
     */
    public List<DtDrawer.DrawerHolder> dragItems = new ArrayList<>();

    public View maskView;
    public static final int DEFAULT_DURATION = 500;

    /**
     * openDrawers and closeDrawers only forward to the helper's abort and stopScroll.
     */
    public void openDrawers() {
        if (dragHelper != null) {
            dragHelper.abort();
        }
    }

    public void closeDrawers() {
        if (dragHelper != null) {
            dragHelper.stopScroll();
        }
    }

    public void addDragChild(View childView, int direction, DtDrawer.DrawerListener options) {
        // The mask is created before the child is added, at the current end of the child list, so
        // the child lands above it and the mask covers every earlier child.
        ensureMaskView(getChildCount());
        if (childView != null) {
            addView(childView);
            // After addView the params are RelativeLayout's own type, so the cast holds; the child
            // is made full width and as tall as its content.
            LayoutParams params = (LayoutParams)childView.getLayoutParams();
            if (params != null) {
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
                childView.setLayoutParams(params);
            }
            DtDrawer.DrawerHolder dragItem = dragHelper.addDrawer(childView, direction, options);
            dragItems.add(dragItem);
        }
    }

    public void attachDragCallback(View dragView, final DtDrawer.CancelableProgressCallback callback) {
        // Runs smoothOpenDrawer with a wrapper that first updates the single-drawer mask and then
        // forwards progress to the caller's callback, which may be null.
        dragHelper.smoothOpenDrawer(dragView, 1, new DtDrawer.ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                DtDrawerRelativeLayout.this.onProgress(progress);
                DtDrawer.ProgressCallback offsetListener = callback;
                if (offsetListener != null) {
                    offsetListener.onProgress(progress);
                }
            }
        });
    }

    public void attachDragListener(final View dragView, final DtDrawer.ProgressCallback listener) {
        // Calls closeDrawer with a callback that reacts only to per-drawer progress: it updates
        // the multi-drawer mask, then forwards the value.
        dragHelper.closeDrawer(dragView, DEFAULT_DURATION, new DtDrawer.HolderProgressCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onDrawerStateChanged(DtDrawer.DrawerHolder dragItem) {

            }

            @Override
            public void onDrawerProgressOf(DtDrawer.DrawerHolder dragItem, int progress) {
                DtDrawerRelativeLayout.this.onDrawerProgressOf(dragItem, progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    public DtDrawerRelativeLayout(Context context) {
        this(context, null);
    }

    public DtDrawerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtDrawerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper gets this view as its host and this view as its progress listener before any
        // drawer can be added.
        dragHelper = new DtDrawer(this);
        dragHelper.setProgressListener(this);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Drawers are laid out after RelativeLayout places the children, so the helper's positions
        // win.
        super.onLayout(changed, l, t, r, b);
        dragHelper.layoutDrawers(changed, l, t, r, b);
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing, and the helper advances any running scroll here.
        dragHelper.computeDrawerScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper decides whether a gesture becomes a drawer drag taken away from the children.
        if (dragHelper.shouldInterceptTouch(event)) {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this layout consumes every touch that reaches it, including
        // touches no child handled.
        dragHelper.handleTouchEvent(event);
        return true;
    }

    public boolean tryDragViewCallback(View parameterView, int direction, DtDrawer.CancelableProgressCallback callback) {
        // Returns the helper's result so callers learn whether the show or hide started.
        return dragHelper.smoothShowDrawerV2(parameterView, direction, callback);
    }

    public boolean tryDragView(View parameterView, int direction, DtDrawer.CancelableProgressCallback callback) {
        return dragHelper.smoothHideDrawerV2(parameterView, direction, callback);
    }

    public void setDragViewListener(View parameterView, final DtDrawer.ProgressCallback listener) {
        // Same wrapping as attachDragListener, but around smoothOpenDrawer.
        dragHelper.smoothOpenDrawer(parameterView, DEFAULT_DURATION, new DtDrawer.HolderProgressCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onDrawerStateChanged(DtDrawer.DrawerHolder dragItem) {

            }

            @Override
            public void onDrawerProgressOf(DtDrawer.DrawerHolder dragItem, int progress) {
                DtDrawerRelativeLayout.this.onDrawerProgressOf(dragItem, progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    public void openDrawer() {
        openDrawerWithCallback(null);
    }

    public void openDrawerWithCallback(DtDrawer.CancelableProgressCallback dragCallback) {
        // Uses the 500 ms default duration; openDrawer and a mask tap in single-drawer mode both
        // go through here.
        dragHelper.closeOpenedDrawerWithCallback(DtDrawerRelativeLayout.DEFAULT_DURATION, dragCallback);
    }

    public final void ensureMaskView(int index) {
        // The mask is created once, and later calls with another index do nothing, so its position
        // is fixed by the first drawer registered. An index past the child count is not valid for
        // addView and is skipped.
        if (maskView == null && index <= getChildCount()) {
            maskView = new View(getContext());
            maskView.setContentDescription("mask");
            // In multi-drawer mode the mask starts with its layer flag disabled, and drawer
            // callbacks enable it; the mode must be set before the first mask for this to apply.
            if (dragHelper.isMultiDrawerMode()) {
                DtDrawerUtils.setLayerEnabled(maskView, false);
            }
            LayoutParams params
                    = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(maskView, index, params);
            // Stays hidden until progress passes 3.
            maskView.setVisibility(GONE);
            maskView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the first tracked drawer whose displayState is 2 and stops there, so
                    // each tap closes at most one drawer.
                    if (dragHelper.isMultiDrawerMode()) {
                        for (DtDrawer.DrawerHolder dragItem : dragItems) {
                            if (dragItem != null && dragItem.displayState == 2) {
                                dragHelper.closeDrawer(dragItem.view, DEFAULT_DURATION, null);
                                break;
                            }
                        }
                    } else {
                        openDrawer();
                    }
                }
            });
        }
    }

    public void addDragView(View parameterView, int direction, boolean overlay, DtDrawer.DrawerListener options) {
        if (parameterView != null) {
            // Only existing children are registered, and the mask goes at the drawer's index,
            // directly beneath it.
            int dragViewIndex = indexOfChild(parameterView);
            if (dragViewIndex >= 0) {
                if (overlay) {
                    ensureMaskView(dragViewIndex);
                }
                DtDrawer.DrawerHolder dragItem = dragHelper.addDrawer(parameterView, direction, options);
                // Non-overlay drawers are still registered with the helper but never drive the
                // mask.
                if (overlay) {
                    dragItems.add(dragItem);
                }
            }
        }
    }

    public void addDragViewTracked(View parameterView, int direction, DtDrawer.DrawerListener options) {
        addDragView(parameterView, direction, true, options);
    }

    /**
     * Like addDragView, but registered through addDrawerWithState with a gravity, and never added
     * to dragItems.
     */
    public void bindDragView(View parameterView, int direction, int gravity, boolean ensureMask, DtDrawer.DrawerListener options) {
        if (parameterView != null) {
            int dragViewIndex = indexOfChild(parameterView);
            if (dragViewIndex >= 0) {
                if (ensureMask) {
                    ensureMaskView(dragViewIndex);
                }
                dragHelper.addDrawerWithState(parameterView, direction, gravity, options);
            }
        }
    }

    public void setDragViewOffsetListener(View parameterView, final DtDrawer.ProgressCallback listener) {
        dragHelper.smoothOpenDrawer(parameterView, DEFAULT_DURATION, new DtDrawer.ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                DtDrawerRelativeLayout.this.onProgress(progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * The deprecated variants pass either the default duration or the given gravity in the same
     * argument slot of smoothShowDrawer and smoothHideDrawer.
     */
    @Deprecated
    public void setDragViewLegacyDefault(View dragView, DtDrawer.ProgressCallback offsetListener) {
        dragHelper.smoothShowDrawer(dragView, DEFAULT_DURATION, offsetListener);
    }

    @Deprecated
    public void setDragViewLegacy(View dragView, int gravity, DtDrawer.ProgressCallback offsetListener) {
        dragHelper.smoothShowDrawer(dragView, gravity, offsetListener);
    }

    @Deprecated
    public void attachLegacyDragViewDefault(View dragView, DtDrawer.ProgressCallback offsetListener) {
        dragHelper.smoothHideDrawer(dragView, DEFAULT_DURATION, offsetListener);
    }

    @Deprecated
    public void attachLegacyDragView(View dragView, int gravity, DtDrawer.ProgressCallback offsetListener) {
        dragHelper.smoothHideDrawer(dragView, gravity, offsetListener);
    }

    /**
     * Chooses which callbacks drive the mask: onProgress when off, onDrawerProgressOf when on.
     */
    public void setEnableMultiDrag(boolean enableMultiDrag) {
        if (dragHelper != null) {
            dragHelper.setMultiDrawerMode(enableMultiDrag);
        }
    }

    public void setScrollDecelerate(boolean scrollSlow) {
        if (dragHelper != null) {
            dragHelper.setElasticEnabled(scrollSlow);
        }
    }
}
