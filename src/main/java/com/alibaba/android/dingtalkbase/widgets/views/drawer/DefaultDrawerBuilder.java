/*
 * Collects drawer settings through chained setters and, in build(), turns them into a configured
 * DtHorizontalDrawerContainer that is added to the slide container and returned as its
 * DrawerController. build() first fills in defaults: a zero drawer width becomes the screen width,
 * and the height kept in shadowSize becomes the parent or screen height. It then derives settle
 * bounds, scroll ranges and layout bounds for the chosen side, and hands every value plus the
 * geometry callback to the container. The callback is an inner object that reads this builder's
 * fields each time it runs, so it keeps seeing the values resolved during build.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import android.annotation.NonNull;

/**
 * Drawer 默认创建工程
 */

public class DefaultDrawerBuilder implements DrawerBuilder {

    private Context context;

    //slide container
    private ViewGroup parentView;
    private View contentView;

    /**
     * Origin given by setEdgeSize; contentTop is also the y used for the settle, scroll and layout
     * bounds computed in build().
     */
    private int contentLeft;
    private int contentTop;

    //drawer animation
    private int animationDuration = 500;
    private int dragCloseThreshold = 200;
    private int horizontalDirection = DrawerBuilder.LEFT_DIRECTION;
    /**
     * Used as the drawer's vertical extent (layoutBottom = top + shadowSize); zero means unset and
     * is replaced in resolveDimensions.
     */
    private int shadowSize;
    private int drawerWidth;
    private boolean statusBarImmerse = true;
    private boolean verticalFullSize = true;

    // for layout gravity
    private int layoutLeft;
    private int layoutTop;
    private int layoutRight;
    private int layoutBottom;

    /**
     * Ratio the callback returns when screenWidth is zero, which avoids dividing by zero.
     */
    private double fallbackRatio = 0.8;

    /**
     * Read once in the constructor and never refreshed, so later screen-size changes are not seen
     * by this builder.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Filled by computeScrollRanges; the Y values never move apart because slideHeight stays 0.
     */
    private int closedStartX;
    private int openStartX;
    private int slideWidth;
    private int closedStartY;
    private int openStartY;
    private int slideHeight;

    private DrawerController.DrawerStateListener drawerStateListener;

    /**
     * Geometry callback handed to the container; its methods other than computeInitialOffset read
     * horizontalDirection, drawerWidth and screenWidth at call time, so they rely on build()
     * having resolved drawerWidth.
     */
    private DrawerController.ParamComputation paramComputation = new DrawerController.ParamComputation() {
        @Override
        public int computeInitialOffset(int finalSlideWidth, ViewGroup viewGroup) {
            // Ignores its arguments, so the drawer starts at offset 0.
            return 0;
        }

        @Override
        public double computeRatio(int slideOffset, int openThreshold, ViewGroup viewGroup) {
            // Visible part over screen width. Left side with drawerWidth 800, screenWidth 1080 and
            // offset -200 gives (800-200)/1080 ≈ 0.56; right side with offset 480 gives
            // (1080-480)/1080 ≈ 0.56. Math.abs makes the offset's sign irrelevant.
            int slideLeftSide = (LEFT_DIRECTION == horizontalDirection) ? (drawerWidth - Math.abs(slideOffset))
                    : (screenWidth - Math.abs(slideOffset));
            return (0 == screenWidth) ? fallbackRatio : (double)slideLeftSide / screenWidth;
        }

        @Override
        public double computeScrollRatio(int slideOffset, int openThreshold, int openHeight, boolean subjectOpen,
                                         ViewGroup viewGroup) {
            double slideHeight;
            // Left side while open uses slideOffset + drawerWidth (-200 + 800 = 600, ratio
            // 600/1080 ≈ 0.56); left side while closed uses the caller's openHeight; right side
            // uses screenWidth - slideOffset. The local slideHeight shadows the field of the same
            // name.
            if (LEFT_DIRECTION == horizontalDirection) {
                slideHeight = subjectOpen ? (slideOffset + drawerWidth) : openHeight;
            } else {
                slideHeight = screenWidth - slideOffset;
            }
            return (screenWidth > 0) ? (slideHeight / screenWidth) : fallbackRatio;
        }

        @Override
        public int computeDragOffset(int slideOffset, int hiddenThreshold, boolean subjectOpen, ViewGroup container) {
            int result;
            // Left side passes hiddenThreshold through when not open. Right side with screenWidth
            // 1080, drawerWidth 800 and offset 480: open gives 800 - (1080 - 480) = 200, closed
            // gives 1080 - 480 = 600.
            if (LEFT_DIRECTION == horizontalDirection) {
                result = subjectOpen ? Math.abs(slideOffset) : hiddenThreshold;
            } else {
                result = subjectOpen ? (drawerWidth - (screenWidth - slideOffset)) : (screenWidth - slideOffset);
            }
            return result;
        }

        @Override
        public int clampDragOffset(int slideOffset, ViewGroup container) {
            int correctSlideLeft;
            // Left side keeps the offset within (-drawerWidth, 0]: with drawerWidth 800, 50
            // becomes 0, -900 becomes -800 and -300 stays. Right side only sets a lower bound:
            // with 1080 and 800, 100 becomes 280 and larger offsets pass through.
            if (horizontalDirection == LEFT_DIRECTION) {
                // only drawer visible width 0% to 100%
                correctSlideLeft = (slideOffset <= 0 && -drawerWidth < slideOffset) ? slideOffset
                        : (-drawerWidth < slideOffset ? 0 : -drawerWidth);
            } else {
                correctSlideLeft = Math.max(screenWidth - drawerWidth, slideOffset);
            }
            return correctSlideLeft;
        }
    };

    /**
     * With a null argument parentView stays null and the screen size is not read, so build() later
     * returns null.
     */
    public DefaultDrawerBuilder(@NonNull Context context, @NonNull ViewGroup slideContainer) {
        if (slideContainer == null || context == null) {
            return;
        }
        this.parentView = slideContainer;
        this.context = context;
        loadScreenSize();
    }

    @Override
    public DrawerBuilder setVerticalFullSize(boolean verticalFullSize) {
        this.verticalFullSize = verticalFullSize;
        return this;
    }

    @Override
    public DrawerBuilder setDirectionHint(@SlideDirectionDef int direction) {
        return this;
    }

    @Override
    public DrawerBuilder setHorizontalDirection(@DrawerGravityDef int direction) {
        if (LEFT_DIRECTION == direction || RIGHT_DIRECTION == direction) {
            horizontalDirection = direction;
        }
        horizontalDirection = direction;
        return this;
    }

    @Override
    public DrawerBuilder setShadowSize(int shadowSize) {
        // Negative sizes clamp to 0 here and in setDrawerWidth, which resolveDimensions then
        // treats as unset and replaces.
        this.shadowSize = Math.max(0, shadowSize);
        return this;
    }

    @Override
    public DrawerBuilder setContentView(View contentView) {
        // A null view is ignored, so content cannot be cleared through this setter.
        if (contentView == null || contentView == this.contentView) {
            return this;
        }
        this.contentView = contentView;
        return this;
    }

    @Override
    public DrawerBuilder setDragCloseThreshold(int dragCloseThreshold) {
        this.dragCloseThreshold = dragCloseThreshold;
        return this;
    }

    @Override
    public DrawerBuilder setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    @Override
    public DrawerBuilder setStatusBarImmerse(boolean statusBarImmerse) {
        this.statusBarImmerse = statusBarImmerse;
        return this;
    }

    @Override
    public DrawerBuilder setDrawerWidth(int drawerWidth) {
        this.drawerWidth = Math.max(0, drawerWidth);
        return this;
    }

    @Override
    public DrawerBuilder setEdgeSize(int left, int top) {
        this.contentLeft = left;
        this.contentTop = top;
        return this;
    }

    @Override
    public DrawerBuilder setDrawerListener(DrawerController.DrawerStateListener drawerStateListener) {
        this.drawerStateListener = drawerStateListener;
        return this;
    }

    @Override
    public DrawerController build() {
        // Happens only when the constructor received a null argument.
        if (parentView == null) {
            return null;
        }
        // Must run first: the scroll, layout and settle computations below read the resolved
        // drawerWidth and shadowSize. Because it overwrites those fields, a later build() sees
        // them as already set.
        resolveDimensions();

        computeScrollRanges();
        computeLayoutBounds();

        DtHorizontalDrawerContainer drawerContainer = new DtHorizontalDrawerContainer(context);
        drawerContainer.setIsVerticalFullSize(verticalFullSize);
        drawerContainer.setSettleBounds(settleLeft(), contentTop, settleRight(), contentTop);
        drawerContainer.setHorizontalDirection(horizontalDirection);
        drawerContainer.setIsStatusBarImmerse(statusBarImmerse);
        drawerContainer.setContentSize(drawerWidth, shadowSize);
        drawerContainer.setScrollRanges(closedStartX, openStartX, slideWidth,
                closedStartY, openStartY, slideHeight);
        drawerContainer.setContentOrigin(contentLeft, contentTop);
        drawerContainer.setLayoutBounds(layoutLeft, layoutRight, layoutTop, layoutBottom);
        drawerContainer.setAnimationDuration(animationDuration);
        drawerContainer.setDragCloseThreshold(dragCloseThreshold);
        drawerContainer.setParamComputationCallback(paramComputation);
        drawerContainer.setDrawerClosedCallback(drawerStateListener);
        drawerContainer.setDrawerContentView(contentView);
        drawerContainer.setParentView(parentView);
        // Each build() call creates and adds another container to parentView.
        parentView.addView(drawerContainer);
        return drawerContainer;
    }

    /**
     * settleLeft and settleRight form the x pair given to setSettleBounds: left side -drawerWidth
     * and 0, right side screenWidth and screenWidth - drawerWidth (1080 and 280 for an 800-pixel
     * drawer).
     */
    private int settleLeft() {
        int settleLeft;
        if (horizontalDirection == LEFT_DIRECTION) {
            settleLeft = -drawerWidth;
        } else {
            settleLeft = screenWidth;
        }
        return settleLeft;
    }

    private int settleRight() {
        int settleRight;
        if (horizontalDirection == LEFT_DIRECTION) {
            settleRight = 0;
        } else {
            settleRight = screenWidth - drawerWidth;
        }
        return settleRight;
    }

    /**
     * Drawer rectangle against the screen edge: right side with 1080 and 800 spans x 280 to 1080;
     * vertically it spans contentTop to contentTop + shadowSize.
     */
    private void computeLayoutBounds() {
        if (LEFT_DIRECTION == horizontalDirection) {
            layoutLeft = 0;
            layoutRight = drawerWidth;
        } else {
            layoutLeft = screenWidth - drawerWidth;
            layoutRight = screenWidth;
        }
        layoutTop = contentTop;
        layoutBottom = layoutTop + shadowSize;
    }

    private void resolveDimensions() {
        // Before the parent is laid out its height is 0, so the screen height is used instead.
        int parentHeight = (null != parentView && 0 != parentView.getHeight()) ? parentView.getHeight() : screenHeight;
        // verticalFullSize overrides any set shadowSize: with it true and a parent 1920 high,
        // shadowSize becomes 1920.
        shadowSize = (0 == shadowSize || verticalFullSize) ? parentHeight : shadowSize;
        drawerWidth = (0 == drawerWidth) ? screenWidth : drawerWidth;
    }

    private void loadScreenSize() {
        screenWidth = AndTools.getScreenWidth(context);
        screenHeight = AndTools.getScreenHeight(context);
    }

    /**
     * Left side with drawerWidth 800: closedStartX 800, openStartX 0, slideWidth -800. Right side
     * with screenWidth 1080: closedStartX -1080, openStartX -280, slideWidth 800.
     */
    private void computeScrollRanges() {
        if (LEFT_DIRECTION == horizontalDirection) {
            closedStartX = drawerWidth;
            openStartX = 0;
            slideWidth  = -(closedStartX - openStartX);
        } else {
            closedStartX = -screenWidth;
            openStartX = closedStartX + drawerWidth;
            slideWidth = openStartX - closedStartX;
        }
        closedStartY = contentTop;
        openStartY = closedStartY;
        slideHeight = 0;
    }
}
