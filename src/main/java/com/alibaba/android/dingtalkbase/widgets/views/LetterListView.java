/*
 * Draws a vertical strip of index letters and reports which one a finger is over.
 * dispatchTouchEvent maps the touch height to a letter, stores it in selectedIndex and calls the
 * listener when the letter changes. onDraw paints each letter in an equal-height row, highlights
 * the selected one and fills the background while a touch is in progress. Lifting or cancelling
 * clears the selection. The setters only store values and do not invalidate, so their changes
 * appear on the next redraw.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;

import unnamed.IntScaler;

public class LetterListView extends View {

    public static final int DEFAULT_BG_COLOR = Color.parseColor("#40000000");
    public static final int DEFAULT_LETTER_COLOR = Color.parseColor("#999999");
    public static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#3399ff");

    public String letters[] = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is selected; any other value is an index into letters.
     */
    public int selectedIndex = -1;
    public int bgColor;
    public int letterColor;
    public int letterSelectedColor;
    public float paintSize;
    public boolean touching;
    public OnTouchingLetterChangedListener listener;
    public Paint paint;
    public Drawable bgDrawable;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public final void initPaint() {
        bgColor = DEFAULT_BG_COLOR;
        letterColor = DEFAULT_LETTER_COLOR;
        letterSelectedColor = DEFAULT_SELECTED_COLOR;

        paint = new Paint();

        paintSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY();
        final int oldSelect = selectedIndex;

        final OnTouchingLetterChangedListener listener = this.listener;
        // Scales y to a row index. With a height of 560 and 28 letters, y = 100 gives 100 / 560 *
        // 28 = 5, the letter E. The cast truncates toward zero, so a y just above the top, such as
        // -10, still yields 0.
        final int c = (int) (y / getHeight() * letters.length);
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Selection only changes while a listener is set. An index outside the array, from
                // a touch at or past the bottom edge, is ignored.
                if (oldSelect != c && listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onTouchingLetter(letters[c]);
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelect != c && listener != null) {
                    if ((c >= 0 && c < letters.length)) {
                        listener.onTouchingLetter(letters[c]);
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                invalidate();
                break;
        }
        // Always consuming the event keeps the whole gesture on this view, including moves that
        // leave its bounds.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // The drawable, if set, is drawn instead of the plain color.
        if (touching) {
            if (bgDrawable != null){
                bgDrawable.setBounds(0, 0, width, height);
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(bgColor);
            }
        }

        // Returning early on an empty array avoids dividing the height by zero below.
        if (letters.length == 0) {
            return;
        }

        // Integer division leaves the remainder unused at the bottom. For example, a 570-pixel
        // height gives rows of 20 pixels and 10 spare pixels.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // Anti-aliasing and size are set again on each pass because reset at the end clears
            // them; the reset also stops the selected letter's bold from carrying over.
            paint.setAntiAlias(true);
            paint.setTextSize(paintSize);

            if (i == selectedIndex) {
                paint.setColor(letterSelectedColor);
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(letterColor);
            }

            float x = width / 2 - paint.measureText(letters[i]) / 2;

            // The baseline comes from IntScaler, given the row height and this row's top edge, i *
            // singleHeight.
            float y = IntScaler
                    .scaleThenOffset(singleHeight, 37, 40, i * singleHeight);

            canvas.drawText(letters[i], x, y, paint);
            paint.reset();
        }

    }

    /**
     * Same effect as setLetters: it replaces the array that both touch mapping and drawing read.
     */
    public void setRightArrays(String lettersLeft[]) {
        this.letters = lettersLeft;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setLetterColor(int letterColor) {
        this.letterColor = letterColor;
    }

    public void setLetterSelectedColor(int letterSelectedColor) {
        this.letterSelectedColor = letterSelectedColor;
    }

    public void setLetters(String letters[]) {
        this.letters = letters;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String letterLeft);
    }
}
