/*
 * Shows a centred dialog with a title, subtitle, body text and either a pair of text buttons or a
 * single start-chat button. Callers set texts, listeners, the start-chat mode and a Bundle of
 * display values before the dialog is first created; onCreate then inflates the layout, bindViews
 * looks up the views and picks the button mode, and bindData copies the stored values into the
 * views. dismiss also empties the Bundle.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

public class DDBigTextDialog extends DDDialog {

	public static final String BIG_FONT_KEY = "bigFont";
	public static final String CONTENT_KEY = "content";
	public static final String SUB_TITLE_KEY = "subTitle";
	public static final String TITLE_KEY = "title";

	public TextView titleView;
	public TextView subTitleView;
	public TextView contentView;
	public TextView rightTextView;
	public TextView leftTextView;
	public Button startChatButton;
	public View cancelLayout;
	public View startChatLayout;
	public View bottomLine;
	public View closeView;
	public Bundle extras;

	public String rightText;
	public String leftText;
	public String startChatText;
	public View.OnClickListener rightClickListener;
	public View.OnClickListener leftClickListener;
	public View.OnClickListener startChatClickListener;
	public View.OnClickListener closeClickListener;
	public boolean showStartChat;
	
	/**
	 * Runs only from onCreate, so setters called after the dialog has been created do not change
	 * what is shown.
	 */
	private void bindData() {
		if (null != this.extras) {
			String title = this.extras.getString(TITLE_KEY);
			// A null or empty title hides the view entirely, rather than leaving an empty gap.
			if (TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}

			String subTitle = this.extras.getString(SUB_TITLE_KEY);
			if (TextUtils.isEmpty(subTitle)) {
				subTitleView.setVisibility(View.GONE);
			} else {
				subTitleView.setVisibility(View.VISIBLE);
				subTitleView.setText(subTitle);
			}

			contentView.setText(this.extras.getString(CONTENT_KEY));

			// A missing bigFont key counts as false, giving 16sp text; true gives 36sp.
			boolean isBigFont = this.extras.getBoolean(BIG_FONT_KEY, false);
			if (isBigFont) {
				contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
			} else {
				contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}
		}

		// When rightText is empty, the button keeps the text from the layout.
		if (!TextUtils.isEmpty(rightText)) {
			rightTextView.setText(rightText);
		}

		// An empty leftText hides both the text and its enclosing cancel layout.
		if (TextUtils.isEmpty(leftText)) {
			leftTextView.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
		} else {
			cancelLayout.setVisibility(View.VISIBLE);
			leftTextView.setVisibility(View.VISIBLE);
			leftTextView.setText(leftText);
		}
		// This is set even when the listener is null, which leaves the left text with no click
		// action.
		leftTextView.setOnClickListener(leftClickListener);

		// Without a right listener, a tap on the start-chat layout dismisses the dialog, and the
		// right text gets no listener from this method.
		if (null != rightClickListener) {
			rightTextView.setOnClickListener(rightClickListener);
		} else {
			startChatLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DDBigTextDialog.this.dismiss();
				}
			});
		}

		if (!TextUtils.isEmpty(startChatText)) {
			startChatButton.setText(startChatText);
		}

		if (null != startChatClickListener) {
			startChatButton.setOnClickListener(startChatClickListener);
		}

		if (null != closeClickListener) {
			closeView.setOnClickListener(closeClickListener);
		}
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		subTitleView = (TextView) findViewById(R.id.tv_sub_title);
		contentView = (TextView) findViewById(R.id.tv_content);
		rightTextView = (TextView) findViewById(R.id.btn_right_text);
		leftTextView = (TextView) findViewById(R.id.btn_left_text);
		cancelLayout = findViewById(R.id.ll_cancel);
		startChatButton = (Button) findViewById(R.id.btn_start_chat);
		startChatLayout = findViewById(R.id.ll_start_chat);
		bottomLine = findViewById(R.id.dlg_bottom_line);
		closeView = findViewById(R.id.dlg_close);

		// Exactly one button mode is visible: in start-chat mode the single button is shown and
		// the two-button row with its divider is hidden, and otherwise the reverse.
		if (showStartChat) {
			startChatButton.setVisibility(View.VISIBLE);
			startChatLayout.setVisibility(View.GONE);
			bottomLine.setVisibility(View.GONE);
		} else {
			startChatButton.setVisibility(View.GONE);
			startChatLayout.setVisibility(View.VISIBLE);
			bottomLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();

		if (null != extras) {
			// setExtras keeps the caller's Bundle itself, so this clear empties the caller's
			// object too.
			extras.clear();
		}
	}

	public void setShowStartChat(boolean showStartChat) {
		this.showStartChat = showStartChat;
	}

	public void setLeftClickListener(View.OnClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public void setCloseClickListener(View.OnClickListener closeClickListener) {
		this.closeClickListener = closeClickListener;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;

	}

	public void setStartChatClickListener(View.OnClickListener startChatClickListener) {
		this.startChatClickListener = startChatClickListener;
	}

	public void setStartChatText(String startChatText) {
		this.startChatText = startChatText;
	}

	public void setRightClickListener(View.OnClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public DDBigTextDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public DDBigTextDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// The window feature must be requested before setContentView adds content, which is why it
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(bundle);

		setContentView(R.layout.dialog_big_text);

		Window window = getWindow();
		if (null != window) {
			window.setGravity(Gravity.CENTER);
		}

		// The views must be bound before bindData, which writes into them.
		bindViews();
		bindData();
	}
}
