/*
 * Single-choice list view that inflates a list layout, adds it as a child and gives its adapter
 * two lists it owns: item resource ids and per-item enabled flags. setData and setEnables clear
 * and refill those same list objects, the ones handed to the adapter in initView, rather than
 * replacing them. The selected index is read back from the adapter.
 */
package com.alibaba.android.dingtalkbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileResourceErrorConverter;

/**
 * 选中框(单选)
 */
public class BaseSelectView extends LinearLayout {
    public int selectIndex;

    public FileResourceErrorConverter adapter;

    public ListView listView;

    public List<Integer> items;
    public List<Boolean> enables;

    public BaseSelectView(Context context) {
        super(context);
        initView();
    }

    public BaseSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public final void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_base_mode, null);
        items = new ArrayList<>();
        enables = new ArrayList<>();
        listView = (ListView) root.findViewById(R.id.list_view);
        // selectIndex is still 0 at this point; setData supplies the real value later.
        adapter = new FileResourceErrorConverter(getContext(), this.items, this.enables, selectIndex);
        this.listView.setAdapter(adapter);
        addView(root);
    }

    /**
     * A null descResIds leaves the item list empty. Only the keep-sequence flag and the index are
     * pushed to the adapter here.
     */
    public void setData(List<Integer> descResIds, int selectIndex, boolean keepOriginalSquence){
        this.items.clear();
        if (descResIds != null){
            this.items.addAll(descResIds);
        }
        this.selectIndex = selectIndex;
        adapter.setKeepOriginalSequence(keepOriginalSquence);
        adapter.setSelectIndex(this.selectIndex);
    }

    /**
     * Reads the adapter rather than the field, so it reflects any change the adapter made after
     * setData.
     */
    public int getSelectIndex(){
        return adapter.getSelectIndex();
    }

    public void setEnables(List<Boolean> enables){
        this.enables.clear();
        if (enables != null){
            this.enables.addAll(enables);
        }
    }
}
