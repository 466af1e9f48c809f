/*
 * Attachment form row made of a label, a required indicator, an add button and a vertical
 * RecyclerView of attachments. The caller supplies the list adapter and the add-button click
 * handler. findViews binds the button and the list on top of the shared views. Each constructor
 * then gives the list a vertical LinearLayoutManager.
 */
package com.alibaba.android.dingtalkui.form.annex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.image.AbstractImageFormView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAddAnnexButton;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

import unnamed.AbstractAnnexFormAdapter;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class DtAnnexFormView extends AbstractImageFormView {

    public RecyclerView annexList;
    public FormAddAnnexButton addAnnexButton;

    public DtAnnexFormView(@NonNull Context context) {
        super(context);
        initRecyclerView();
    }

    public DtAnnexFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public DtAnnexFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Runs after the superclass constructor returns and relies on findViews having bound
        // annexList by then. A RecyclerView without a layout manager lays out no items.
        annexList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_form_file_annex_layout;
    }


    /**
     * The items come entirely from the given adapter; this view keeps no list of its own.
     */
    public void setAnnexAdapter(AbstractAnnexFormAdapter adapter) {
        annexList.setAdapter(adapter);
    }

    public void setAddAnnexOnClickListener(View.OnClickListener l) {
        addAnnexButton.setOnClickListener(l);
    }


    @Override
    public void findViews() {
        super.findViews();
        addAnnexButton = findViewById(R.id.aab_add);
        annexList = findViewById(R.id.rv_annex);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Extends the base cascade to the add button. The attachment list is not enabled or
        // disabled here.
        super.setEnabled(enabled);
        addAnnexButton.setEnabled(enabled);
    }

    @Override
    public AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_level1);
    }


    @Override
    public AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }
}
