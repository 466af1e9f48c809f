/*
 * Shows a centered dialog with a title, a subtitle and scrolling content text. It also shows
 * either a left/right button row or a single start-chat button. Callers set texts, listeners, a
 * data Bundle and the mode through the setters before the dialog is created. onCreate then
 * inflates the layout, initViews finds the views and applies the mode, and bindData copies the
 * stored values in. bindData runs only from onCreate, so values set after creation are not
 * applied. dismiss empties the data Bundle that was passed in.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.BaseCoreGrayUtil;

public class DDScrollTextDialog extends DDDialog {
    /**
     * Bundle keys that bindData reads for the title, subtitle and content strings.
     */
    public static final String TITLE_KEY = "title";

    public static final String SUB_TITLE_KEY = "subTitle";

    public static final String CONTENT_KEY = "content";

    public TextView titleView;

    public TextView subTitleView;
    public View titleSplitView;

    public TextView contentView;

    public TextView rightTextView;

    public TextView leftTextView;
    public Button startChatButton;


    public String rightText;
    public String leftText;
    public String startChatText;

    public View.OnClickListener rightClickListener;

    public View.OnClickListener leftClickListener;
    public View.OnClickListener startChatClickListener;
    public View.OnClickListener closeClickListener;

    public Bundle dataBundle;

    public View leftLayout;
    public View startChatLayout;

    public View bottomLine;

    /**
     * Read only in initViews. True shows startChatButton and hides startChatLayout and bottomLine;
     * false does the reverse.
     */
    public boolean startChatMode;

    public View closeView;

    private void bindData() {
        // With no bundle, the title, subtitle, split line and content keep whatever the layout
        // defines.
        if (this.dataBundle != null) {
            String title = dataBundle.getString(TITLE_KEY);
            // An empty or missing title hides its view rather than leaving blank space; the
            // subtitle follows the same rule.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(title);
            }

            String subTitle = dataBundle.getString(SUB_TITLE_KEY);
            if (TextUtils.isEmpty(subTitle)){
                subTitleView.setVisibility(View.GONE);
            } else {
                subTitleView.setVisibility(View.VISIBLE);
                this.subTitleView.setText(subTitle);
            }

            // The split line is only changed when BaseCoreGrayUtil allows dialogs without a title.
            // In that case it is hidden only when both title and subtitle are empty.
            if (BaseCoreGrayUtil.isScrollTextDialogNoTitleSupported()) {
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)) {
                    titleSplitView.setVisibility(View.GONE);
                } else {
                    titleSplitView.setVisibility(View.VISIBLE);
                }
            }
            this.contentView.setText(dataBundle.getString(CONTENT_KEY));
        }


        // An empty right text keeps the layout's own label.
        if (!TextUtils.isEmpty(this.rightText)) {
            this.rightTextView.setText(this.rightText);
        }
        // An empty left text hides both the left button and its surrounding layout.
        if (TextUtils.isEmpty(this.leftText)) {
            this.leftTextView.setVisibility(View.GONE);
            leftLayout.setVisibility(View.GONE);

        } else {
            leftLayout.setVisibility(View.VISIBLE);
            this.leftTextView.setVisibility(View.VISIBLE);
            this.leftTextView.setText(this.leftText);
        }
        // Set even when null, which leaves the left button with no click handler.
        this.leftTextView.setOnClickListener(this.leftClickListener);
        // Without a right listener, a tap on startChatLayout dismisses the dialog by default. With
        // a right listener, startChatLayout gets no handler here.
        if(this.rightClickListener !=null) {
            this.rightTextView.setOnClickListener(this.rightClickListener);
        }else{
            startChatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //默认关闭这个对话框
                    dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(startChatText)){
            startChatButton.setText(startChatText);
        }
        // The start-chat and close listeners are only set when given; otherwise those views keep
        // no handler from this code.
        if(startChatClickListener !=null){
            startChatButton.setOnClickListener(startChatClickListener);
        }
        if(closeClickListener !=null){
            closeView.setOnClickListener(closeClickListener);
        }
    }


    private void initViews() {
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        this.titleSplitView =  findViewById(R.id.v_split_title);

        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.rightTextView = (TextView) findViewById(R.id.btn_right_text);
        this.leftTextView = (TextView) findViewById(R.id.btn_left_text);
        leftLayout = findViewById(R.id.ll_cancel);
        this.startChatButton = (Button) findViewById(R.id.btn_start_chat);
        startChatLayout = findViewById(R.id.ll_start_chat);
        bottomLine = findViewById(R.id.dlg_bottom_line);
        closeView = findViewById(R.id.dlg_close);
        if (startChatMode){
            startChatButton.setVisibility(View.VISIBLE);
            startChatLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            startChatButton.setVisibility(View.GONE);
            startChatLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }




    public DDScrollTextDialog(Context context) {
        super(context, R.style.CustomDialog);
    }


    public DDScrollTextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setDataBundle(Bundle dataBundle) {
        this.dataBundle = dataBundle;
    }


    public void setStartChatClickListener(View.OnClickListener startChatClickListener) {
        this.startChatClickListener = startChatClickListener;
    }

    public void setStartChatText(String startChatText) {
        this.startChatText = startChatText;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before the content view is set, so it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_scroll_text);
        Window window = this.getWindow();
        if(window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // initViews must run before bindData, because bindData uses every view field that
        // initViews fills.
        this.initViews();
        this.bindData();
    }

    @Override
    public void dismiss() {
        // setDataBundle keeps the caller's Bundle itself, so this clear empties the caller's
        // object too.
        super.dismiss();
        if (this.dataBundle != null){
            this.dataBundle.clear();
        }
    }

    public void setStartChatMode(boolean startChatMode) {
        this.startChatMode = startChatMode;
    }
}
