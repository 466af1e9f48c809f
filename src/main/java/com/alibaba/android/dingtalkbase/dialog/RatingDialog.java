/*
 * Full-screen rating dialog. onCreate inflates the layout and wires the clicks, and show copies
 * the preset rating into the bar. Submit hands the stars, the typed text and the anonymous flag to
 * a RatingSubmitListener. The dialog closes only when the listener reports success; on failure it
 * stays open and toasts the error message. Tapping the backdrop or the close icon dismisses
 * without submitting.
 */
package com.alibaba.android.dingtalkbase.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import unnamed.ResultCallback;

/**
 * 评分弹窗
 */
public class RatingDialog extends DDDialog implements View.OnClickListener {

    /**
     * The implementation must call onSuccess on the callback to close the dialog, or onException
     * to keep it open with a toast.
     */
    public interface RatingSubmitListener{
        public void onSubmit(float rating, String textEvaluated, boolean checkedAnonymous, ResultCallback<Boolean> resultCallback);
    }

    public View rootView;
    public View contentView;
    public ImageView closeButton;
    public TextView submitButton;

    public RatingBar ratingBar;
    public EditText evaluateEdit;
    public CheckBox anonymousCheck;
    /**
     * Initial star value, copied into ratingBar by show. Submit reads the bar itself, so a user's
     * change is what gets reported.
     */
    public float rating;

    public RatingSubmitListener listener;

    /**
     * Both constructors cast context to Activity, so any other Context throws ClassCastException.
     */
    public RatingDialog(Context context) {
        this(context, R.style.SelectDateDialog);
        setOwnerActivity((Activity) context);
    }

    public RatingDialog(Context context, int theme) {
        super(context, theme);
        setOwnerActivity((Activity) context);
    }

    private void initViews() {
        rootView = findViewById(R.id.view_root);
        contentView = findViewById(R.id.rl_content);
        closeButton = (ImageView)findViewById(R.id.iv_close);
        submitButton = (TextView)findViewById(R.id.tv_submit);
        ratingBar = (RatingBar)findViewById(R.id.rating_bar);
        evaluateEdit = (EditText)findViewById(R.id.et_evaluate);
        anonymousCheck = (CheckBox)findViewById(R.id.cb_anonymous);
    }

    public final void bindClickListeners() {
        this.rootView.setOnClickListener(this);
        this.contentView.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    /**
     * Only stores the value, so it takes effect on the next show and does not update a bar that is
     * already visible.
     */
    public void setRating(float mRating) {
        this.rating = mRating;
    }

    public void setListener(RatingSubmitListener listener) {
        this.listener = listener;
    }

    public final void submit() {
        // With no listener there is nowhere to send the input, so submit just closes.
        if (listener == null) {
            dismiss();
        } else {
            String textEvaluated = evaluateEdit.getText() == null ? null : evaluateEdit.getText().toString();
            listener.onSubmit(ratingBar.getRating(), textEvaluated, anonymousCheck.isChecked(), new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    dismiss();
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    AndTools.showToast(errorMessage);
                }

                @Override
                public void onProgress(Boolean result, int current) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The no-op rl_content branch means a tap on the panel does nothing, instead of being
        // treated as a tap on the dismissing view_root.
        if (v.getId() == R.id.view_root) {
            //点击空白区域，不进行评论直接退出
            dismiss();
        } else if (v.getId() == R.id.rl_content) {
            //do nothing;
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);

        if (getWindow() != null) {
            // MATCH_PARENT both ways lets view_root cover the whole screen, so backdrop taps land
            // on it.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(R.style.SelectDateDialogAnimation);
        }
        setCanceledOnTouchOutside(true);
        // Views can be found only after setContentView, and listeners bound only after the views
        // are found.
        initViews();
        bindClickListeners();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which creates the dialog on first show, so ratingBar is set by
        // this point.
        ratingBar.setRating(rating);
    }

}
