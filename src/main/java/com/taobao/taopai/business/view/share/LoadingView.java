/*
 * A loading dialog that inflates the share-loading layout, keeps its progress text view and
 * ignores taps outside it. When acceptKeyBack is set, it also registers itself as its own key
 * listener so that the back key is swallowed.
 */
package com.taobao.taopai.business.view.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.taopai.business.R;

public class LoadingView extends Dialog implements DialogInterface.OnKeyListener {

    public final TextView progressTextView;

    public LoadingView(Context context) {
        this(context, false);
    }

    public LoadingView(Context context, boolean acceptKeyBack) {
        super(context, R.style.taopaiLoadingProgressDialog);
        setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.taopai_dialog_share_loading, null);
        progressTextView = view.findViewById(R.id.tv_taopai_share_loading_progress);
        setContentView(view);
        // Only a true flag installs onKey, and onKey is what blocks back; with false the dialog
        // keeps the default back behaviour.
        if (acceptKeyBack) {
            setOnKeyListener(this);
        }
    }

    public void setProgressMessage(String message) {
        // The view is made visible on every call, so the text shows even if the view was hidden.
        progressTextView.setVisibility(View.VISIBLE);
        progressTextView.setText(message);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // consume the back key so the dialog stays open
            return true;
        } else {
            return false;
        }
    }

}
