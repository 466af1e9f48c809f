/*
 * A note editor that embeds images as UriImageSpan over a single space, with centre alignment.
 * Images go either into the editor at the selection or into a builder supplied by the caller. Each
 * bitmap is scaled to a cached maximum thumbnail width derived from the shorter screen side.
 * getPostContent serializes the text to HTML with suggestion spans stripped and repeated tags
 * merged. onTouch tells taps from drags, and listeners are notified when the IME Back key is
 * released and when the selection changes.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.ImageUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.DoraemonSwitch;

import unnamed.UriImageSpan;
import unnamed.StringAppendUtil;
import unnamed.HtmlSerializer;

/**
 * 笔记 编辑输入框
 */
public class NoteEditText extends EditText implements View.OnTouchListener {
    /**
     * Kept for display metrics, dp conversion and thumbnail sizing.
     */
    public Context context;

    public NoteEditText(Context context) {
        super(context);
        this.context = context;
        setOnTouchListener(this);
    }

    public NoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(this);
    }

    public NoteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOnTouchListener(this);
    }

    /**
     * Reads the default display's metrics through the window manager service.
     */
    public static DisplayMetrics getDisplayMetrics(Context currentActivity) {
        WindowManager mWm = (WindowManager) currentActivity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * @param bitmap 如果为 null 则 此方法不插入图片
     * @param spannableStringBuilder 如果该参数不为空，则会在这个参数中编辑图片插入信息 同时本函数不会回收 bitmap
     */
    public boolean insertImage(Bitmap bitmap, Uri uri, SpannableStringBuilder spannableStringBuilder, Context context) {
        // Returns false without side effects when context or uri is null, not just the bitmap.
        if (context == null || uri == null || bitmap == null)
            return false;

        int bitmapMapWidth = getMaximumThumbnailWidth();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 生成一个标签
        String spanLabel = "cid:_aliyun" + System.currentTimeMillis() + "_" + imageCounter++;
        // The drawable keeps the bitmap's aspect ratio at the thumbnail width: for a 1000×500
        // bitmap and a width of 880, the height is 880 / 1000 × 500 = 440.
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmapMapWidth, (int) ((float) bitmapMapWidth / width * height));

        UriImageSpan uriImageSpan = new UriImageSpan(drawable, uri, spanLabel);
        // The label set in the constructor is replaced by a freshly built one, so imageCounter
        // advances by 2 on each insertion.
        uriImageSpan.label = StringUtils.concat2("cid:_aliyun", "" + System.currentTimeMillis(), "_", StringAppendUtil.appendAndGet(new StringBuilder(), imageCounter++, ""));

        // The builder path only appends a space that carries the spans, followed by a newline; the
        // editor's text and selectionStartCache stay untouched.
        if (spannableStringBuilder != null) {
            spannableStringBuilder.append(" ");
            // 图片居中
            spannableStringBuilder.setSpan(uriImageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append("\n");
        } else {
            // selectionStartCache holds the raw selection start, recorded before the swap below.
            int selectionStart = getSelectionStart();
            selectionStartCache = selectionStart;

            int selectionEndCache = getSelectionEnd();
            // Normalizes the selection so that selectionStart <= selectionEndCache, since the
            // selection anchor can be after its end.
            if (selectionStart > selectionEndCache) {
                int tmp = selectionEndCache;
                selectionEndCache = selectionStart;
                selectionStart = tmp;
            }

            Editable editable = getText();
            if (editable == null) {
                return false;
            }
            // 当前行没有文字，插图后不进行换行
            boolean notInsertEnter = true;

            // Without a layout, the cursor is treated as being at line start, so no leading
            // newline is added.
            if (getLayout() != null) {
                int curPosition = getLayout().getLineForOffset(selectionStart);
                int start = getLayout().getLineStart(curPosition);

                notInsertEnter = (selectionStart - start) == 0;
            }
            // For a collapsed cursor after "abc" on one line: the cursor is not at line start, so
            // "\n" goes in at 3 and both positions become 4. The space is then inserted at 4 and
            // spanned over [4, 5), and "\n\n" follows, giving "abc\n \n\n".
            if (editable.getSpans(selectionStart, selectionEndCache, UriImageSpan.class).length != 0) {
                // 如果选择区域存在图片，则插入两个换行符
                editable.insert(selectionEndCache, "\n\n");
                selectionStart += 2;
                selectionEndCache += 2;
            } else if (!notInsertEnter) {
                editable.insert(selectionEndCache, "\n");
                selectionStart++;
                selectionEndCache++;
            }
            // For a collapsed cursor the span covers exactly the inserted space.
            editable.insert(selectionStart, " ");
            selectionEndCache++;
            editable.setSpan(uriImageSpan, selectionStart, selectionEndCache, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 处理图片居中
            editable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), selectionStart, selectionEndCache, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Two newlines after the image leave the cursor on a fresh line below it.
            editable.insert(selectionEndCache, "\n\n");
        }
        return true;
    }

    /**
     * uri must be non-null because its encoded path is read before insertImage checks it. A failed
     * load yields a null bitmap, and insertImage then returns false.
     */
    public boolean insertImageFromUri(Uri uri, SpannableStringBuilder spannableStringBuilder, Context context) {
        int bitmapMapWidth = getMaximumThumbnailWidth();


        return insertImage(ImageUtils.loadScaledBitmap(context, uri.getEncodedPath(), bitmapMapWidth), uri, spannableStringBuilder, context);
    }

    /**
     * Frees every image span's bitmap unless DoraemonSwitch forbids it. Call this only once the
     * text is no longer drawn, because drawing a recycled bitmap throws.
     */
    public void recycleImageBitmaps() {
        Editable editable = getEditableText();

        UriImageSpan[] spans = editable.getSpans(0, editable.length(), UriImageSpan.class);
        if (spans != null) {
            for (DynamicDrawableSpan span : spans) {
                if (span != null) {
                    Drawable drawable = span.getDrawable();

                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                        if (!DoraemonSwitch.isBitmapRecycleForbidden() && null != bmp) {
                            bmp.recycle();
                        }
                    }
                }
            }
        }
    }

    /**
     * 回收当个Bitmap
     */
    public void recycleBitmap(UriImageSpan span) {
        if (span != null) {
            Drawable drawable = span.getDrawable();

            if (drawable instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                if (!DoraemonSwitch.isBitmapRecycleForbidden() && null != bmp) {
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * The count equals the number of UriImageSpan objects, one per inserted image.
     */
    public int getImageCount() {
        Editable editable = getEditableText();
        UriImageSpan[] uriImageSpans = editable.getSpans(0, editable.length(), UriImageSpan.class);
        if (uriImageSpans != null) {
            return uriImageSpans.length;
        } else {
            return 0;
        }
    }

    /**
     * 0 means the value has not been computed yet. The width is the shorter screen side minus
     * twice AndTools.dp2px(context, 50). For example, on a 1080×2340 screen where that call
     * returns 150, the result is 1080 − 300 = 780.
     */
    public int getMaximumThumbnailWidth() {
        // 缩略图需要的宽度
        if (maxThumbnailWidthCache != 0) {
            return maxThumbnailWidthCache;
        } else {
            DisplayMetrics displayMetrics = getDisplayMetrics(context);
            int displayWidth = displayMetrics.widthPixels;
            int displayHeight = displayMetrics.heightPixels;
            maxThumbnailWidthCache = displayWidth > displayHeight ? displayHeight : displayWidth;
            maxThumbnailWidthCache -= AndTools.dp2px(context, 50.0F) * 2;

            return maxThumbnailWidthCache;
        }
    }

    /**
     * Removing spans acts on a copy so the editor keeps its suggestions. If copying throws
     * IndexOutOfBoundsException, the live text is used and its suggestion spans are removed too.
     */
    public String getPostContent() {
        Editable editable = null;
        if (getText() != null) {
            try {
                editable = new SpannableStringBuilder(getText());
            } catch (IndexOutOfBoundsException e) {
                editable = getText();
            }
        } else {
            return null;
        }

        if (editable == null) {
            return null;
        }

        CharacterStyle[] spans = editable.getSpans(0, editable.length(), CharacterStyle.class);
        for (CharacterStyle span : spans) {
            Class<? extends CharacterStyle> clazz = span.getClass();

            // Matched by class name, so the platform SuggestionSpan type is never referenced
            // directly.
            if (clazz.getName().equals("android.text.style.SuggestionSpan")) {
                editable.removeSpan(span);
            }
        }

        String result = HtmlSerializer.toHtml(editable);

        // Each replace is a single left-to-right pass over non-overlapping matches. For example,
        // "<br><br><br>" becomes "<br><br>", not "<br>". The later lines join adjacent runs of the
        // same inline style into one tag pair.
        result = result.replace("<p><p>", "<p>");
        result = result.replace("</p></p>", "</p>");
        result = result.replace("<br><br>", "<br>");
        result = result.replace("</strong><strong>", "");
        result = result.replace("</em><em>", "");
        result = result.replace("</u><u>", "");
        result = result.replace("</strike><strike>", "");
        result = result.replace("</blockquote><blockquote>", "");
        return result;
    }

    /**
     * On release of Back, the listener gets the editor and its plain text, and default handling
     * still runs afterwards, so the listener does not consume the key.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (this.imeBackListener != null) {
                this.imeBackListener.onImeBack(this, this.getText().toString());
            }

            return super.onKeyPreIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * The listener receives no positions; read getSelectionStart and getSelectionEnd to get them.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (selectionChangedListener != null) {
            selectionChangedListener.onChanged();
        }
    }

    public interface ImeBackListener {

        void onImeBack(NoteEditText ctrl, String text);
    }

    public interface SelectionChangedListener {
        void onChanged();
    }

    public ImeBackListener imeBackListener;
    public SelectionChangedListener selectionChangedListener;
    /**
     * Written by insertImage with the raw selection start of the last insertion into the editor.
     */
    public int selectionStartCache;
    /**
     * Only ever incremented, by two per insertImage call, to keep image labels distinct.
     */
    public int imageCounter;
    public int maxThumbnailWidthCache;
    /**
     * Holds the Y of the previous event, not of ACTION_DOWN, because onTouch overwrites it on
     * every event.
     */
    public float lastTouchY = 0;
    public boolean touchMoved = false;

    public void setOnEditTextImeBackListener(ImeBackListener listener) {
        imeBackListener = listener;
    }

    public void setOnSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
        this.selectionChangedListener = selectionChangedListener;
    }

    /**
     * Any action numbered above ACTION_UP (move, cancel, pointer events) is checked for vertical
     * movement against the previous event, with a threshold of AndTools.dp2px(context, 2). Because
     * the baseline moves with every event, a slow drag can stay a tap. For example, with a 6 px
     * threshold, steps of 4 px never set touchMoved.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = y;
        }

        if (event.getAction() > MotionEvent.ACTION_UP) {
            int floatRange = AndTools.dp2px(context, 2);

            if (lastTouchY - y > floatRange || y - lastTouchY > floatRange) {
                touchMoved = true;
            }
        }

        lastTouchY = y;

        // A tap installs ArrowKeyMovementMethod and re-applies the current selection when it is
        // valid. An ACTION_UP after a drag instead clears touchMoved for the next gesture.
        if (event.getAction() == MotionEvent.ACTION_UP && !touchMoved) {
            TextView widget = (TextView) v;
            Layout layout = widget.getLayout();

            int x = (int) event.getX();
            int ey = (int) event.getY();

            x += widget.getScrollX();
            ey += widget.getScrollY();

            if (layout != null) {
                int line = layout.getLineForVertical(ey);
                int off = layout.getOffsetForHorizontal(line, x);
                if (getText() == null) {
                    return false;
                }
                this.setMovementMethod(ArrowKeyMovementMethod.getInstance());

                int selectionStart = getSelectionStart();
                int selectionEnd = getSelectionEnd();

                if (selectionStart >= 0 && selectionEnd >= selectionStart) {
                    setSelection(selectionStart, selectionEnd);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP){
            touchMoved = false;
        }

        /*
         *返回false，让光标放置功能可用
         */
        return false;
    }
}
