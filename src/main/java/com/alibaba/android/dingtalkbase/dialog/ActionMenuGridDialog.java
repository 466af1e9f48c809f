/*
 * Shows a bottom sheet with an optional title over a grid of items, where a tap on any cell passes
 * its position to the DialogClickListener and closes the dialog. The title and items are stored
 * before showing and applied in onCreate. onCreate inflates the layout, places the window, finds
 * the views, wires the click handler and then attaches the adapter built on the shared item list.
 */
package com.alibaba.android.dingtalkbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogClickListener;
import unnamed.FfiConverterBytes;
import unnamed.GridMenuAdapter;

public class ActionMenuGridDialog extends DDDialog{

    public Context context;
    public DialogClickListener clickListener;
    public String title;

    public GridView gridView;
    public TextView titleView;
    /**
     * The same list the adapter is built on in the constructor; setItems refills it in place.
     */
    public List<FfiConverterBytes> items;
    public GridMenuAdapter adapter;

    public ActionMenuGridDialog(Context context){
        super(context, R.style.ddBottomFloatDialog);
        this.context = context;
        items = new ArrayList<>();
        adapter = new GridMenuAdapter(this.context, items);
    }

    /**
     * Hides the title when it is null or empty, then attaches the adapter, so the items set before
     * onCreate are the first ones the grid shows.
     */
    private void refreshContent(){
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        gridView.setAdapter(adapter);
    }

    private void bindItemClick(){
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped cell's index; the dialog closes whether or not a listener
                // is set.
                if(clickListener != null){
                    clickListener.onClick(ActionMenuGridDialog.this, position);
                }
                dismiss();
            }
        });
    }

    /**
     * Needs setContentView to have run, which onCreate does first.
     */
    private void initViews(){
        titleView = this.findViewById(R.id.tv_title);
        gridView = this.findViewById(R.id.gv_content);
    }

    public final void configureWindow(){
        Window window = this.getWindow();
        if(window != null){
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width, content height, pinned to the bottom.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.ddBottomDialogAnimStyle);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each later step uses what the earlier ones set up, so this order is kept.
        this.setContentView(R.layout.layout_action_menu_grid_dialog);
        configureWindow();
        initViews();
        bindItemClick();
        refreshContent();
    }


    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears and refills the list in place; an input that CollectionUtils reports as empty leaves
     * the grid with no items.
     */
    public void setItems(List<FfiConverterBytes> items){
        this.items.clear();
        if(!CollectionUtils.isEmpty(items)){
            this.items.addAll(items);
        }
    }

    public void setTitleText(String title){
        this.title = title;
    }

    /**
     * gridView is found during onCreate, so this needs the dialog to be created first.
     */
    public void setColumnCount(int count){
        gridView.setNumColumns(count);
    }

    /**
     * Does nothing until onCreate has found gridView.
     */
    public void setGridPadding(int left,int top,int right,int bottom){
        if(gridView != null){
            gridView.setPadding(left, top, right, bottom);
        }

    }
}
