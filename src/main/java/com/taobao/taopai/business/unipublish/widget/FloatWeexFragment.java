/*
 * Shows a Weex page full screen inside a transparent dialog and tells registered CloseListener
 * objects about back presses and dismissal. onViewCreated shows the host's action bar, creates the
 * Weex instance if needed and starts an asynchronous render of the URL from the arguments. When
 * Weex calls back with its root view, that view is added to the container from the inflated
 * layout. Dismissal hides the action bar again and notifies listeners, and onDestroyView destroys
 * the instance. The host activity must be an AppCompatActivity, because the action-bar helpers
 * cast to it.
 */
package com.taobao.taopai.business.unipublish.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.unipublish.OnionWeexModule;
import com.taobao.taopai.business.unipublish.util.OnionLog;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import android.annotation.Nullable;

@Deprecated
public class FloatWeexFragment extends DialogFragment implements IWXRenderListener {

    public static final String TAG = "FloatWeexFragment";

    public static final String WX_PAGE_NAME_ARG = "wxPageName";
    public static final String WX_URL_ARG = "wxUrl";
    public static final String DEFAULT_PAGE_NAME = "universe_publish_default";

    public static final String WEEX_MODULE_NAME = "OnionUtils";

    /**
     * onBackClicked fires for the hardware back key and for the layout's back button; onDismiss
     * fires whenever the dialog is dismissed.
     */
    public interface CloseListener {
        void onBackClicked();
        void onDismiss();
    }

    public FrameLayout weexContainer;

    public WXSDKInstance weexInstance;

    public String url;
    public String pageName;

    /**
     * Static accessors let code outside the class reach the private hideActionBar and the listener
     * list.
     */
    public static void hideActionBarOf(FloatWeexFragment fragment) {
        fragment.hideActionBar();
    }

    public static ArrayList<CloseListener> getListeners(FloatWeexFragment fragment) {
        return fragment.listeners;
    }

    private void showActionBar() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    private void hideActionBar() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }


    /**
     * Listeners run in the order they were added, and a listener added twice is called twice.
     */
    public ArrayList<CloseListener> listeners = new ArrayList<>(8);

    public void addListener(CloseListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CloseListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.float_weex_fragment_main, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (weexInstance != null) {
            weexInstance.destroy();
            weexInstance = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null dialog, as when the fragment is shown embedded instead of as a dialog, skips all
        // window setup.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background and MATCH_PARENT layout let the Weex page cover the
                // whole screen without the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Setting this listener replaces the one DialogFragment installs, so the
                    // fragment's own onDismiss is called first to keep its dismissal handling.
                    FloatWeexFragment.super.onDismiss(dialog);
                    hideActionBar();
                    if (listeners != null) {
                        for (CloseListener listener : listeners) {
                            listener.onDismiss();
                        }
                    }
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-down half of a back press notifies listeners, so each press is
                    // reported once. Returning false leaves the dialog's normal back handling in
                    // place, which cancels it.
                    if (keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (getListeners(FloatWeexFragment.this) != null) {
                            for (CloseListener listener : listeners) {
                                listener.onBackClicked();
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showActionBar();
        final Bundle args = getArguments();
        final Context context = getContext();
        // The instance and the module registration are created only while weexInstance is null,
        // so again after the previous view was destroyed.
        if (weexInstance == null && context != null) {
            weexInstance = new WXSDKInstance(context);
            // Registration is repeated each time a new instance is created, and a WXException is
            // only printed while rendering goes on.
            try {
                WXSDKEngine.registerModule(WEEX_MODULE_NAME, OnionWeexModule.class);
            } catch (WXException e) {
                e.printStackTrace();
            }
        }
        url = args.getString(WX_URL_ARG);
        pageName = args.getString(WX_PAGE_NAME_ARG);
        if (TextUtils.isEmpty(pageName)) {
            pageName = DEFAULT_PAGE_NAME;
        }
        final HashMap<String, Object> initData = new HashMap<>();
        weexInstance.registerRenderListener(this);
        // With an empty URL nothing is rendered, and the dialog shows only its static layout.
        if (!TextUtils.isEmpty(url)) {
            // APPEND_ASYNC returns before rendering ends, so the root view arrives later through
            // the Weex onViewCreated callback.
            weexInstance.renderByUrl(pageName, url, initData, "", WXRenderStrategy.APPEND_ASYNC);
        }
        // The container is bound after the render starts, and the null check in the Weex callback
        // drops a root view that arrives before this line.
        weexContainer = view.findViewById(R.id.weex_container);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners hear onBackClicked before dismiss, and dismissing then also fires
                // their onDismiss through the dialog listener.
                if (getListeners(FloatWeexFragment.this) != null) {
                    for (CloseListener listener : listeners) {
                        listener.onBackClicked();
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (weexContainer != null) {
            weexContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        Log.d(TAG, "weex render success");
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        Log.d(TAG, "weex refresh success");
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // A null code, message or URL is written as empty text, so the log line keeps its shape.
        OnionLog.error("float_weex",
                "weex throw exception: "
                        + " error_code=" + (errCode == null ? "" : errCode)
                        + "    error_msg=" + (msg == null ? "" : msg)
                        + "   url=" + (url == null ? "" : url)
        );
    }
}
