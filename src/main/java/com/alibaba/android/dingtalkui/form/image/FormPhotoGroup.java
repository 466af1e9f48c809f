/*
 * RecyclerView that lays photos out in a vertical grid, set up the same way by all three
 * constructors once the superclass constructor has finished. The adapter passed to setPhotoAdapter
 * supplies the items, and this class only fixes the layout.
 */
package com.alibaba.android.dingtalkui.form.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.dingtalkui.widget.base.AbstractRecyclerView;

import java.util.List;

import android.annotation.Nullable;
import unnamed.PhotoGroupAdapter;
import unnamed.PhotoItem;

class FormPhotoGroup extends AbstractRecyclerView {

    /**
     * Columns per row; with twelve photos the grid shows three rows of five, five and two.
     */
    public final int spanCount = 5;
    public List<PhotoItem> photos;

    public FormPhotoGroup(Context context) {
        super(context);
        setupLayoutManager();
    }

    public FormPhotoGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayoutManager();
    }

    public FormPhotoGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayoutManager();
    }

    public void setPhotoAdapter(PhotoGroupAdapter adapter) {
        setAdapter(adapter);
    }

    private void setupLayoutManager() {
        setLayoutManager(
                new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false));
    }
}
