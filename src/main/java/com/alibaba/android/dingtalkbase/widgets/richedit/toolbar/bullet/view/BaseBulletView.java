/*
 * An abstract FrameLayout that previews one bullet style. Every constructor runs initViews, which
 * pads the view by 10 dp, sets its background, and inflates a layout with an empty-state view, a
 * bullet container and three BulletItem rows. It then stores those views and finally calls the
 * onInit hook, where subclasses set up the rows. Because onInit runs inside the superclass
 * constructor, a subclass's own field initializers have not run yet at that point. Each getter
 * throws UninitializedPropertyAccessException if its field is null. getBulletType tells callers
 * which style a subclass shows.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

public abstract class BaseBulletView extends FrameLayout {

    /**
     * Shown instead of the bullet rows by the subclass that has no bullets.
     */
    public View mEmptyView;

    /**
     * Container of the three rows. It is hidden when the empty view is shown.
     */
    public View mLayoutBullet;

    public BulletItem mBulletItem1;

    public BulletItem mBulletItem2;

    public BulletItem mBulletItem3;

    public BaseBulletView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BaseBulletView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseBulletView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Converts 10 dp to pixels and uses it for all four sides.
        int padding = AndTools.dp2px(null, 10.0f);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.dt_bg_rich_edit_bullet_view);
        // The inflated layout is attached to this view, so the findViewById calls below can find
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.dt_rich_edit_bullet_view, this);
        View findViewById = findViewById(R.id.tv_empty);
        setMEmptyView(findViewById);
        View findViewById2 = findViewById(R.id.layout_bullet);
        setMLayoutBullet(findViewById2);
        View findViewById3 = findViewById(R.id.bullet_item_1);
        // The cast throws ClassCastException if the layout puts a different view type under this
        // id.
        setMBulletItem1((BulletItem) findViewById3);
        View findViewById4 = findViewById(R.id.bullet_item_2);
        setMBulletItem2((BulletItem) findViewById4);
        View findViewById5 = findViewById(R.id.bullet_item_3);
        setMBulletItem3((BulletItem) findViewById5);
        // Runs last, so subclasses see all five views already assigned.
        onInit();
    }

    /**
     * A no-op by default. Subclasses override it to set up the rows.
     */
    public void onInit() {
    }

    @NonNull
    public final BulletItem getMBulletItem1() {
        BulletItem bulletItem = this.mBulletItem1;
        if (bulletItem != null) {
            return bulletItem;
        }
        // Reached when the field is null, for example when the layout has no view with that id.
        // The throw after it only satisfies the compiler.
        Intrinsics.throwUninitializedPropertyAccessException("mBulletItem1");
        throw null;
    }

    @NonNull
    public final BulletItem getMBulletItem2() {
        BulletItem bulletItem = this.mBulletItem2;
        if (bulletItem != null) {
            return bulletItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBulletItem2");
        throw null;
    }

    @NonNull
    public final BulletItem getMBulletItem3() {
        BulletItem bulletItem = this.mBulletItem3;
        if (bulletItem != null) {
            return bulletItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBulletItem3");
        throw null;
    }

    @NonNull
    public final View getMEmptyView() {
        View view = this.mEmptyView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
        throw null;
    }

    @NonNull
    public final View getMLayoutBullet() {
        View view = this.mLayoutBullet;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutBullet");
        throw null;
    }

    public final void setMBulletItem1(@NonNull BulletItem bulletItem) {
        this.mBulletItem1 = bulletItem;
    }

    public final void setMBulletItem2(@NonNull BulletItem bulletItem) {
        this.mBulletItem2 = bulletItem;
    }

    public final void setMBulletItem3(@NonNull BulletItem bulletItem) {
        this.mBulletItem3 = bulletItem;
    }

    public final void setMEmptyView(@NonNull View view) {
        this.mEmptyView = view;
    }

    public final void setMLayoutBullet(@NonNull View view) {
        this.mLayoutBullet = view;
    }

    /**
     * A fixed constant per subclass that names the style this view shows.
     */
    @NonNull
    public abstract BulletTypeEnum getBulletType();
}
