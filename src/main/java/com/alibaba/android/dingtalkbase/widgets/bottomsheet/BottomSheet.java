/*
 * Defines the contract for a sheet that slides in from an edge. It covers showing, cancelling and
 * dismissing the sheet, setting its height or slide offset, setting its state, and toggling
 * dragging and outside-touch cancelling. It also takes the host's configuration, activity-result
 * and saved-state callbacks. Nested listener interfaces report showing, hiding, state changes,
 * slides and activity results, and let a caller take over back presses.
 */
package com.alibaba.android.dingtalkbase.widgets.bottomsheet;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import android.annotation.Nullable;

public interface BottomSheet {

    /**
     * Carries no members or retention, so it places no check on the ints it marks.
     */
    @interface Edge {
    }

    /**
     * Three state values, 0 to 2, which setState and StateListener pass around as plain ints.
     */
    int STATE_COLLAPSED = 0;
    int STATE_EXPANDED = 1;
    int STATE_HALF_EXPANDED = 2;

    void show();

    void cancel();

    void dismiss();

    int getHeight();

    void setHeight(int heightInPixels);

    /**
     * @see BottomSheet#setHeight(int)
     */
    @Deprecated
    void setHeightAnimated(int toHeightInPixels, boolean animate);

    /**
     * @param slideOffset target slide offset
     * @param animate whether should enable animation
     * @param fromUser whether the slide comes from the user
     */
    void setSlideOffset(
            float slideOffset,
            boolean animate,
            boolean fromUser);

    void setState(int edge);

    void setCanceledOnTouchOutside(boolean cancel);

    void setDraggable(boolean draggable);

    boolean isHidden();

    boolean isExpanded();

    boolean isFullscreen();

    boolean isShowing();

    boolean isDraggable();

    boolean isCanceledOnTouchOutside();

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data);

    void onSaveInstanceState(Bundle outState);

    interface ShowListener {

        void onShow(BottomSheet sheet);
    }

    interface LifecycleListener {

        void onHidden(BottomSheet sheet);

        /**
         * Default does nothing, so a listener only has to implement onHidden.
         */
        default void onSaveInstanceState(Bundle outState) {}
    }

    interface StateListener {

        void onStateChanged(BottomSheet sheet, @Edge int fromState);

        void onDismissed(boolean outsideTouch, int dismissEvent);

        void onSlide(BottomSheet sheet,
                        int permillage,
                        float slideOffset);
    }

    interface ActivityResultListener {

        void onActivityResult(
                int requestCode,
                int resultCode,
                @Nullable Intent data);
    }

    interface BackPressHandler {

        boolean onBackPressed();

        /**
         * Returns false unless an implementation overrides it.
         */
        default boolean shouldInterceptBackPress() {
            return false;
        }
    }
}
