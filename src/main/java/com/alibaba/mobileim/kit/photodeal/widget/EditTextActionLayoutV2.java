/*
 * Hosts a StrokeEditText for typing a text sticker. onEvent opens the overlay with a new Message2
 * built from the incoming one, shows its text, applies its style and raises the keyboard. The text
 * edit panel callbacks then change colour and style on that same mTextInfo, so onEvent must run
 * before onStyleChanged, applyStyle or a sending hideAndCommit. hideAndCommit closes the overlay;
 * if the text is being sent and is not empty, it renders all of the text into a bitmap and passes
 * it with the info to the AddTextCallback, and otherwise it passes two nulls.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.alibaba.mobileim.kit.photodeal.TextEditPanel;
import com.alibaba.wukong.photokit.R;

import unnamed.AddTextCallback;
import unnamed.EventListener8;
import unnamed.Message2;
import unnamed.RangeListener;

public class EditTextActionLayoutV2 extends FrameLayout implements EventListener8, TextEditPanel.TextEditListener {

    public Context mContext;
    public StrokeEditText mEditText;
    public InputMethodManager mInputMethodManager;
    /**
     * plain 平铺
     */
    public static final int STYLE_PLAIN = 1;
    /**
     * span 背景
     */
    public static final int STYLE_SPAN = 2;
    /**
     * stroke 描边
     */
    public static final int STYLE_STROKE = 3;

    public EditListener mEditViewListener;
    public RangeListener mTextInfosChangeListener;
    public AddTextCallback mStopAddTextListener;

    /**
     * Working info for the current edit: onEvent replaces it, the panel callbacks write colour and
     * style into it, and hideAndCommit stores the final text in it before handing it on.
     */
    public Message2 mTextInfo;

    public EditTextActionLayoutV2(Context context) {
        super(context);
        init(context);
    }

    public EditTextActionLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextActionLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        initView();

    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.aliwx_photo_deal_edittext_action_layout_v2, this);
        mEditText = (StrokeEditText) v.findViewById(R.id.edit_text);
    }

    /**
     * Focus is requested again after focusability is enabled, because a request made while the
     * view cannot take focus has no effect; the soft keyboard is then shown for the focused field.
     */
    private void showKeyboard() {
        mEditText.requestFocus();
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        mInputMethodManager.showSoftInput(mEditText, 0);
    }

    @Override
    public void onCleared() {
        //textedit 面板的事件

    }

    @Override
    public void onColorSelected(int color) {
        //textedit 面板的事件
        if (mTextInfo!=null) { mTextInfo.color = color;}
        mEditText.setColor(color);
        mEditText.invalidate();
    }

    @Override
    public void onStyleChanged(int style) {
        //textedit 面板的事件
        mTextInfo.style = style;
        applyStyle();
    }

    @Override
    public void onError(String msg) {
        //textedit 面板的事件

    }

    @Override
    public void onEvent(final Message2 textInfo) {
        //textdeal 的事件
        setVisibility(View.VISIBLE);
        // Edits go into a new Message2 built from textInfo rather than into textInfo itself.
        mTextInfo = new Message2(textInfo);
        mEditText.setText(mTextInfo.text);
        if (mEditViewListener != null) {
            mEditViewListener.onEditStarted();
        }
        // Style is applied after the text is set so that the final setSelection in applyStyle can
        // place the cursor at the end of that text.
        applyStyle();
        showKeyboard();

    }

    public void hideAndCommit(boolean isSend) {
        mEditText.clearFocus();
        // Keyboard and overlay are hidden whether or not anything is sent.
        mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        setVisibility(View.GONE);
        if (isSend&&mEditText.getText() != null && !TextUtils.isEmpty(mEditText.getText().toString())) {
            int width = mEditText.getWidth();
            // The line limit is lifted only for rendering, so that the measured height covers
            // every line; it is set back to 9 once the bitmap is drawn.
            mEditText.setMaxLines(Integer.MAX_VALUE);

            // Exact width and unspecified height make the view report the full height of its
            // wrapped text; for example, a width of 600 with four lines of 60 px gives a 600 x 240
            // ARGB bitmap.
            mEditText.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mEditText.layout(0, 0, mEditText.getMeasuredWidth(), mEditText.getMeasuredHeight());

            Bitmap b = Bitmap.createBitmap(Math.max(mEditText.getMeasuredWidth(), width), mEditText.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            mEditText.draw(c);
            mEditText.setMaxLines(9);

            mTextInfo.text = mEditText.getText().toString();
            mStopAddTextListener.onTextAdded(b, mTextInfo);
        } else {
            // Nothing to send (cancelled or empty text) is reported as a bitmap and info that are
            // both null.
            mStopAddTextListener.onTextAdded(null, null);
        }

    }

    /**
     * Reports the colour through onStart and the style through onStop to the range listener, then
     * maps the style onto the field: 1 plain, 2 span background, and 3 or any other value stroke.
     */
    public final void applyStyle() {
        if (mTextInfosChangeListener != null) {
            mTextInfosChangeListener.onStart(mTextInfo.color);
            mTextInfosChangeListener.onStop(mTextInfo.style);
        }
        switch (mTextInfo.style) {
            case STYLE_PLAIN:
                mEditText.setSpanEnabled(false);
                mEditText.setStrokeEnabled(false);
                break;
            case STYLE_SPAN:
                mEditText.setSpanEnabled(true);
                mEditText.setStrokeEnabled(false);
                break;
            case STYLE_STROKE:
            // Unknown style values fall through to the stroke look.
            default:
                mEditText.setSpanEnabled(false);
                mEditText.setStrokeEnabled(true);
        }
        mEditText.setColor(mTextInfo.color);
        mEditText.invalidate();
        // Keeps the cursor at the end of the text.
        mEditText.setSelection(mEditText.length());
    }

    public void setEditTextViewListener(EditListener textViewListener) {
        mEditViewListener = textViewListener;
    }

    public void setTextInfosChangeListener(RangeListener textInfosChangeListener) {
        this.mTextInfosChangeListener = textInfosChangeListener;
    }

    public void setmStopAddTextListener(AddTextCallback mStopAddTextListener) {
        this.mStopAddTextListener = mStopAddTextListener;
    }

    /**
     * Only onEditStarted is called from this class, in onEvent.
     */
    public static interface EditListener {
        public void onEditStarted();

        public void onEditFinished();
    }


}
