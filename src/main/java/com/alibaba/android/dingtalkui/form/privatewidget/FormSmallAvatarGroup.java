/*
 * Horizontal RecyclerView that shows small avatars in reverse order, overlaps neighbours through
 * an item decoration, and does not respond to touch itself. Callers supply items by passing an
 * AvatarGroupAdapter to setAvatarAdapter; the layout manager and decoration are installed once in
 * each constructor.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractRecyclerView;

import java.util.List;

import unnamed.AvatarGroupAdapter;
import unnamed.PhotoItem;
import android.annotation.Nullable;

public class FormSmallAvatarGroup extends AbstractRecyclerView {

    public List<PhotoItem> avatars;

    public FormSmallAvatarGroup(Context context) {
        super(context);

        initLayout();
    }

    public FormSmallAvatarGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    public FormSmallAvatarGroup(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLayout();
    }

    private void initLayout() {
        // reverseLayout is true, so adapter position 0 sits at the end edge (the right in
        // left-to-right layouts) and later items extend toward the start.
        LinearLayoutManager mLinearLayoutManager =
                new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, true);
        this.setLayoutManager(mLinearLayoutManager);
        this.addItemDecoration(new AvatarSpacingDecoration());
    }

    /**
     * Thin wrapper around setAdapter that restricts the argument to an AvatarGroupAdapter.
     */
    public void setAvatarAdapter(AvatarGroupAdapter adapter) {
        this.setAdapter(adapter);
    }


    // 除第一个外，每个头像与相邻头像重叠半个头像的宽度
    public class AvatarSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION for a view that is no
            // longer bound, and that value also takes the overlap branch.
            int position = parent.getChildAdapterPosition(view);
            if(position != 0) {
                int size = getResources().
                        getDimensionPixelOffset(R.dimen.ui_common_image_avatar_item_small_side_length);
                // A negative right offset shrinks the space on this item's right side, so the
                // adjacent avatar overlaps it; with a 32 px side the offset is -16 px, half the
                // width. The dimension is read again on each call.
                outRect.right = (size / 2) * -1;
            }
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is reported unconsumed, skipping RecyclerView's own touch scrolling in
        // onTouchEvent, so the event passes up to the parent.
        return false;
    }
}
