/*
 * Form row that pairs an add-picture button with a five-column photo grid, both looked up in
 * findViews from the layout named by getLayoutId. Callers attach a click listener to the button
 * and an adapter to the grid through the two setters, which forward to those views. setEnabled
 * copies the enabled state onto both children, so the whole row turns on or off together.
 */
package com.alibaba.android.dingtalkui.form.image;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAddPicButton;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PhotoGroupAdapter;

public class DtPhotoFormView extends AbstractImageFormView {

    public FormAddPicButton addPicButton;
    public FormPhotoGroup photoGroup;

    public DtPhotoFormView(@NonNull Context context) {
        super(context);
    }

    public DtPhotoFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtPhotoFormView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void findViews() {
        super.findViews();
        addPicButton = findViewById(R.id.apb_add);
        photoGroup = findViewById(R.id.pg_photos);
    }

    @Override
    public AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_level1);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_form_image_photo_layout;
    }

    @Override
    public AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }

    /**
     * Needs findViews to have run, since addPicButton stays null until then.
     */
    public void setAddPicOnClickListener(OnClickListener listener) {
        addPicButton.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        addPicButton.setEnabled(enabled);
        photoGroup.setEnabled(enabled);
    }

    /**
     * The grid shows whatever items the adapter provides; this row holds no photo list itself.
     */
    public void setPhotoAdapter(PhotoGroupAdapter adapter) {
        photoGroup.setPhotoAdapter(adapter);
    }
}
