/*
 * A horizontal, vertically centered row that holds a text identifier and a circle, and shows one
 * of the two. setIdentifier shows the text with the given characters and hides the circle, and
 * showCircle does the reverse. getEmotionDp reports the identifier's text size through
 * AndTools.px2dpUnrounded, so that spans can be sized to the row. A missing child view makes each
 * method throw UninitializedPropertyAccessException, with the names "mIdentifier" or "mCircleView"
 * rather than the field names.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.views.DTCircleView;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

public final class BulletItem extends LinearLayout {

    /**
     * Assigned in initViews. Every method here checks it for null before use.
     */
    public TextView identifierView;

    /**
     * Its visibility is always the opposite of the identifier's after setIdentifier or showCircle.
     */
    public DTCircleView circleView;

    public BulletItem(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BulletItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BulletItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attaches the inflated children to this layout before the lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.dt_rich_edit_bullet_item, this);
        View findViewById = findViewById(R.id.tv_bullet_identifier);
        this.identifierView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.circle_view);
        this.circleView = (DTCircleView) findViewById2;
    }

    /**
     * Takes the identifier's text size in pixels and passes it through AndTools.px2dpUnrounded.
     * EmotionBulletView uses the result to size emotion spans.
     */
    public final float getEmotionDp() {
        Context context = getContext();
        TextView view = this.identifierView;
        if (view != null) {
            return AndTools.px2dpUnrounded(context, view.getTextSize());
        }
        Intrinsics.throwUninitializedPropertyAccessException("mIdentifier");
        throw null;
    }

    public final void setIdentifier(@Nullable CharSequence charSequence) {
        TextView view = this.identifierView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIdentifier");
            throw null;
        }
        // Visibility is switched before the text is set, so the row shows text even when the text
        // is null.
        view.setVisibility(View.VISIBLE);
        DTCircleView circleView = this.circleView;
        if (circleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCircleView");
            throw null;
        }
        // GONE rather than INVISIBLE, so the circle takes no space next to the text.
        circleView.setVisibility(View.GONE);
        TextView view2 = this.identifierView;
        if (view2 != null) {
            view2.setText(charSequence);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mIdentifier");
            throw null;
        }
    }

    public final void showCircle() {
        View view = this.circleView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCircleView");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = this.identifierView;
        if (view2 != null) {
            // Hides the text with GONE so only the circle takes space.
            view2.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mIdentifier");
            throw null;
        }
    }
}
