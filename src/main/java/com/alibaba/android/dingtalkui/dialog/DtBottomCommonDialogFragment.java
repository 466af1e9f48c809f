/*
 * Shows a bottom dialog with an optional navigation bar (title, navigation icon, action text)
 * above a content container that a caller-supplied binder fills. The builder collects settings
 * into its params, and createFragment passes them to the fragment, which copies the bottom-dialog
 * fields into its own fields once; later changes to the builder do not reach a fragment already
 * created. createContentView then builds the views from those copies and routes clicks on the icon
 * and the action text to onClick.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import unnamed.ViewBinder3;
import android.annotation.NonNull;

/**
 * BottomCommonDialog
 *
 */
public class DtBottomCommonDialogFragment extends DtBottomDialogFragment implements View.OnClickListener {

    public static final String TAG = "CommonBottomDialog";

    public String title;

    public String actionTitle;

    public String navIcon;

    /**
     * Stays true unless applyParams copies a false value from the params.
     */
    public boolean showNavBar = true;

    /**
     * Comes from the builder's content callback; when it is null the content container is left
     * unbound.
     */
    public ViewBinder3 contentCallback2;

    /**
     * Copied from params.positiveListener; it decides what a tap on the action text does.
     */
    public DialogInterface.OnClickListener positiveListener;

    public TextView titleView;

    public TextView actionTitleView;

    public DtIconFontTextView navIconView;

    public static DtBottomCommonDialogFragment newInstance(CommonDialogParams params, ViewBinder3 contentCallback) {
        DtBottomCommonDialogFragment fragment = new DtBottomCommonDialogFragment();
        fragment.applyParams(params, contentCallback);
        return fragment;
    }

    @NonNull
    @Override
    public View createContentView(Context context, Dialog dialog) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout._ui_private_common_bottom_dialog_content, null);

        titleView = (TextView) dialogView.findViewById(R.id.tv_common_bottom_title);
        actionTitleView = (TextView) dialogView.findViewById(R.id.tv_common_bottom_action_title);
        navIconView = (DtIconFontTextView) dialogView.findViewById(R.id.ic_common_bottom_nav_icon);

        // nav bar
        FrameLayout navBar = (FrameLayout) dialogView.findViewById(R.id.fl_common_bottom_nav_bar);
        if (showNavBar) {
            navBar.setVisibility(View.VISIBLE);

            // content title text
            titleView.setText(title);
            // navigation icon  default is icon_close
            if (TextUtils.isEmpty(navIcon)) {
                navIconView.setText(context.getResources().getString(R.string.icon_close));
            } else {
                navIconView.setText(navIcon);
            }
            // action text default empty
            actionTitleView.setText(actionTitle);
            // This fragment handles both clicks itself and tells them apart by view id in onClick.
            navIconView.setOnClickListener(this);
            actionTitleView.setOnClickListener(this);

        } else {
            navBar.setVisibility(View.GONE);
        }

        // v_divider_outer_top
        View topDivider = dialogView.findViewById(R.id.v_divider_outer_top);
        DtUIUtils.setVisibility(topDivider, View.VISIBLE);

        FrameLayout contentView = (FrameLayout) dialogView.findViewById(R.id.fl_common_bottom_dialog_content);
        // The binder receives the content FrameLayout rather than the whole dialog view.
        if (contentCallback2 != null) {
            contentCallback2.bindView(context, contentView);
        }

        return dialogView;
    }

    /**
     * Must run before createContentView, which reads these fields; newInstance calls it right
     * after construction.
     */
    public void applyParams(CommonDialogParams params, ViewBinder3 contentCallback) {
        title = params.bottomTitle;
        actionTitle = params.bottomActionTitle;
        navIcon = params.bottomNavText;
        showNavBar = params.showNavBar;
        contentCallback2 = contentCallback;
        positiveListener = params.positiveListener;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // nav icon
        if (id == R.id.ic_common_bottom_nav_icon) {
            // The navigation icon dismisses without calling any listener.
            dismiss();
        }
        // action title
        if (id == R.id.tv_common_bottom_action_title) {
            // A set positive listener replaces the default dismiss, so the dialog stays open
            // unless that listener closes it.
            if (positiveListener != null) {
                positiveListener.onClick(this.getDialog(), DialogInterface.BUTTON_POSITIVE);
            } else {
                // default is dismiss
                dismiss();
            }
        }
    }

    /**
     * Creates its own CommonDialogParams in its constructor, which BaseBuilder's getters and
     * setters need before any use.
     */
    public static class BottomCommonBuilder extends BaseBuilder<BottomCommonBuilder> {

        /**
         * Kept on the builder rather than in params, and passed to newInstance alongside them.
         */
        public ViewBinder3 contentCallback;

        /**
         * Default construct，组合 CommonDialogParams
         *
         * @param context        context
         * @param fragmentManger fragmentManger
         */
        public BottomCommonBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManger) {
            params = new CommonDialogParams(context, fragmentManger);
        }

        public BottomCommonBuilder setContentCallback(ViewBinder3 contentCallback) {
            this.contentCallback = contentCallback;
            return this;
        }

        public BottomCommonBuilder setActionTitle(String actionTitle) {
            params.bottomActionTitle = actionTitle;
            return this;
        }

        public BottomCommonBuilder setNavIcon(String navIcon) {
            params.bottomNavText = navIcon;
            return this;
        }

        public BottomCommonBuilder setTitle(String title) {
            params.bottomTitle = title;
            return this;
        }

        public BottomCommonBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            params.positiveListener = positiveListener;
            return this;
        }

        public BottomCommonBuilder setShowNavBar(boolean showNavBar) {
            params.showNavBar = showNavBar;
            return this;
        }

        @NonNull
        @Override
        public DialogFragment createFragment() {
            // Stored in the inherited field so that getFragment and isShowing report on this
            // instance.
            fragment = DtBottomCommonDialogFragment.newInstance(params, contentCallback);
            return fragment;
        }

        @Override
        public String getTag() {
            return TAG;
        }

    }
}
