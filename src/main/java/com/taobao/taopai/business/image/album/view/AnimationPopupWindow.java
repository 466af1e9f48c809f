/*
 * PopupWindow whose content slides down into place when shown and slides back up before it is
 * really dismissed. Each show override first lets the platform display the window, then starts a
 * freshly built show animation on the content view. dismiss defers the actual dismissal to the end
 * of its slide-out animation.
 */
package com.taobao.taopai.business.image.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public class AnimationPopupWindow extends PopupWindow {

   /**
    * Milliseconds for both the show and dismiss slides.
    */
   public static final int DURATION=250;

    public AnimationPopupWindow() {
        super();
    }

    public AnimationPopupWindow(View contentView) {
        super(contentView);
    }

    public AnimationPopupWindow(int width, int height) {
        super(width, height);
    }

    public AnimationPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public AnimationPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public AnimationPopupWindow(Context context) {
        super(context);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final Animation createShowAnimation() {
        // Y moves from -1 to 0 of the view's own height, so the content starts one full height
        // above its place and slides down; X stays fixed.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DURATION);
        return animation;
    }

    public final Animation createDismissAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(DURATION);
        // Holds the content at its moved-away position after the slide, so it does not jump back
        // before the window is removed.
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public void dismiss() {
        final View contentView = getContentView();
        // Stops any show slide still running before the dismiss slide begins; getContentView must
        // not be null here.
        contentView.clearAnimation();
        Animation animation = createDismissAnimation();
        contentView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The real dismissal happens only here; until the slide ends, the window stays on
                // screen.
                AnimationPopupWindow.super.dismiss();
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Every show call builds a new animation object, so repeated shows share no animation
        // state.
        getContentView().startAnimation(createShowAnimation());
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        getContentView().startAnimation(createShowAnimation());
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        getContentView().startAnimation(createShowAnimation());
    }



    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        getContentView().startAnimation(createShowAnimation());
    }


}
