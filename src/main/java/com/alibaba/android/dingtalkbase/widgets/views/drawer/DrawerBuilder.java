/*
 * Fluent contract for configuring a horizontal drawer: each setter returns the builder so calls
 * can be chained, and build() produces the DrawerController; DefaultDrawerBuilder implements it.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawer;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Drawer builder
 */
public interface DrawerBuilder {

    /**
     * Source-retained marker annotations with no members; they document which int constants are
     * expected without enforcing them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SlideDirectionDef {};

    @Retention(RetentionPolicy.SOURCE)
    @interface DrawerGravityDef {};

    /**
     * Left is 1 and right is -1; START_GRAVITY and END_GRAVITY are aliases of the same two values.
     */
    int LEFT_DIRECTION = 1;
    int START_GRAVITY = LEFT_DIRECTION;

    int RIGHT_DIRECTION = -1;
    int END_GRAVITY = RIGHT_DIRECTION;

    DrawerBuilder setVerticalFullSize(boolean verticalFullSize);

    DrawerBuilder setDirectionHint(@SlideDirectionDef int direction);

    DrawerBuilder setHorizontalDirection(@DrawerGravityDef int direction);

    DrawerBuilder setShadowSize(int shadowSize);

    DrawerBuilder setContentView(View contentView);

    DrawerBuilder setDragCloseThreshold(int dragCloseThreshold);

    DrawerBuilder setAnimationDuration(int animationDuration);

    DrawerBuilder setStatusBarImmerse(boolean statusBarImmerse);

    DrawerBuilder setDrawerWidth(int drawerWidth);

    DrawerBuilder setEdgeSize(int left, int top);

    DrawerBuilder setDrawerListener(DrawerController.DrawerStateListener drawerStateListener);

    DrawerController build();

}
