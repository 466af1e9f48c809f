/*
 * Holds every option a dialog builder can set, as plain mutable public fields that builders write
 * and dialog code reads when it builds views and buttons. Both constructors start with cancelable
 * set to true. The one-argument form leaves fragmentManager null, so a builder that shows through
 * it needs a manager from elsewhere.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageBinder;
import unnamed.IndexedConsumer2;
import unnamed.InputResultCallback;
import unnamed.ViewCallback;

/**
 * 对话框参数
 *
 */
public class CommonDialogParams {
    public CharSequence richMessage;
    public boolean cancelable;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public String primaryText;
    public int iconResId;
    public FragmentManager fragmentManager;
    public DialogInterface.OnClickListener positiveListener;
    public InputResultCallback<String> inputCallback;
    public ImageBinder listCallback;
    public View customView;
    public boolean optionalEnabled;
    public boolean optionalChecked;
    public String optionalText;
    public String optionalLabel;
    public String subtitle;
    public boolean cancelOnTouchOutside;
    public DialogInterface.OnCancelListener onCancelListener;
    public String inputHint;
    public String inputText;
    public String bottomTitle;
    public String bottomActionTitle;
    @Deprecated
    public DtDialogBuilder.ImageLoader2 legacyBuilder;
    public IndexedConsumer2<String> inputChangeListener;
    public DialogInterface.OnClickListener neutralListener;
    public boolean autoDismiss = false;
    public Integer messageColor = null;

    /**
     * Read by the bottom common dialog to decide whether its navigation bar is shown; true unless
     * a builder clears it.
     */
    public boolean showNavBar = true;
    public String bottomNavText;
    @Deprecated
    public DtDialogBuilder.Callback3<String> deprecatedInputCallback;
    public Context context;
    public DialogInterface.OnDismissListener onDismissListener;
    public ViewCallback onShowListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener primaryListener;

    /**
     * The fragmentManager given here is the one BaseBuilder.getFragmentManager returns and show
     * uses.
     */
    public CommonDialogParams(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.cancelable = true;
        this.fragmentManager = fragmentManager;
    }

    public CommonDialogParams(Context context) {
        this.context = context;
        this.cancelable = true;
    }

    /**
     * Field initializers run before either constructor body, so these lists start empty rather
     * than null whichever constructor is used.
     */
    public List<DtDialogItemBuilder> items = new ArrayList<>();
    public Integer iconColor;
    public List<DtActionSheetItemBuilder> actionSheetItems = new ArrayList<>();
}
