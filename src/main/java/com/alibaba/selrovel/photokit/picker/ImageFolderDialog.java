/*
 * Bottom-anchored dialog that lists image folders in a ListView through ImageFolderAdapter. The
 * selected index can be set before or after the dialog is created: it is kept in selectedIndex and
 * copied into the adapter in onCreate, and later calls go straight to the adapter. Tapping a row
 * moves the highlight and reports the position to an optional OnFolderSelectListener.
 */
package com.alibaba.selrovel.photokit.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.wukong.photokit.R;

import java.util.List;

import unnamed.DataItem;

public class ImageFolderDialog extends Dialog {

    public static final String TAG = "ImageFolderDialog";

    public ListView listView;

    public ImageFolderAdapter adapter;

    public Context context;

    public List<DataItem> folders;

    /**
     * -1 means no folder is selected. The value reaches the adapter only in onCreate or through
     * setSelectedIndex.
     */
    public int selectedIndex = -1; // 当前的目录索引

    public OnFolderSelectListener itemClickListener;

    public ImageFolderDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor sets folders and the folder dialog theme. The other constructors leave
     * folders null, and that null is what onCreate hands to the adapter.
     */
    public ImageFolderDialog(Context context, List<DataItem> folders) {
        super(context, R.style.Theme_ImageFolderDialog);
        this.context = context;
        this.folders = folders;
    }

    public ImageFolderDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public ImageFolderDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setItemClickListener(OnFolderSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if(adapter != null) {
            adapter.setSelectedIndex(selectedIndex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_folder);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so only width
        // and height change.
        param.copyFrom(getWindow().getAttributes());

        param.width = AndTools.getScreenWidth(getContext());

        // Height is the screen height minus 120 dp. For example, a 2000 px screen at 3x density
        // gives 2000 - 360 = 1640 px.
        int maxHeight = AndTools.getScreenHeight(getContext());
        maxHeight -= com.alibaba.android.dingtalkbase.tools.AndTools.dip2px(getContext(), 120.0F);
        param.height = maxHeight;
        getWindow().setAttributes(param);

        getWindow().setGravity(Gravity.BOTTOM);

        listView = (ListView) findViewById(R.id.lv_folder_list);
        adapter = new ImageFolderAdapter(context, folders);
        // Carries over any index set before the dialog was created, when adapter was still null.
        adapter.selectedIndex = selectedIndex;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves before the listener is called. The dialog does not dismiss
                // itself, and the selectedIndex field keeps its earlier value.
                adapter.setSelectedIndex(position);
                if(itemClickListener != null) {
                    itemClickListener.onFolderSelected(position);
                }
            }
        });
    }

    public static interface OnFolderSelectListener {
        public void onFolderSelected(int index);
    }
}
