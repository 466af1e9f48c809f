/*
 * Shows a dialog built from a progress layout that does not close on outside touches; setMessage
 * replaces the text in its message view.
 */
package com.taobao.taopai.business.image.edit.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.taobao.taopai.business.R;

public class ProgressDialog extends Dialog {

    public TextView messageView;

    public ProgressDialog(Context context) {
        super(context, R.style.Widget_Progress_Dialog);
        setContentView(R.layout.taopai_progress_dialog);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.message);
    }


    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
