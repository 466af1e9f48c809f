/*
 * A framed code-block widget. On top is a tinted header strip with the language name on the left
 * and a copy icon on the right. Below it is a monospace text view that scrolls both vertically and
 * horizontally. setCode drives rendering: without a usable stream cache it highlights with Prism4j
 * at once. With a cache, it sizes the view from the plain code and shows whatever highlighted text
 * is stored under snapshotId_unique; if that entry is missing or its length differs, a worker
 * thread highlights the code, stores the result and posts it to the main thread. The horizontal
 * offset can be restored through setCurHScrollValue and reported through HScrollListener.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.code;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CLipRadiusHandler;

import io.noties.markwon.syntax.Prism4jSyntaxHighlight;
import io.noties.markwon.syntax.Prism4jThemeDefault;
import io.noties.prism4j.Prism4j;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RichTextRenderContext;

public class CodeBlockView extends FrameLayout {

    /**
     * Also passed to AndTools.createThread when the highlighting thread is started.
     */
    public static final String TAG = "CodeBlockView";
    /**
     * Key of the per-context map inside markwon.content. Entries in that map are keyed
     * "snapshotId_unique".
     */
    public static final String CACHE_KEY = "code_steam_key";


    /**
     * Set up in initView with a 4dp radius on all four corners. dispatchDraw uses it to round the
     * block's corners.
     */
    public CLipRadiusHandler radiusHandler;
    public TextView codeText;
    public TextView languageText;
    /**
     * Bound to the main looper, so the worker thread can post highlighted text back to codeText
     * through it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards each get and put on the stream cache. The UI thread and the highlighting thread both
     * touch those entries.
     */
    public Object lock = new Object();
    public HorizontalScrollView scrollView;

    /**
     * Becomes true at the first horizontal layout in which both the scroll view and its child have
     * a non-zero width. From then on, no later layout restores hScrollValue again.
     */
    public boolean initialScrollDone;

    public int hScrollValue;

    public CodeBlockView(@NonNull Context context) {
        this(context, null);
    }

    public CodeBlockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeBlockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * When radiusHandler is null, or the outline already clips the view, children are drawn as
     * usual. Otherwise they are drawn inside a layer that radiusHandler begins, and the corners
     * are drawn over them. Any Throwable is swallowed, so a failure only skips the rest of that
     * frame's drawing.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            if (radiusHandler == null) {
                super.dispatchDraw(canvas);
                return;
            }
            if (radiusHandler.isOutlineClipped()) {
                super.dispatchDraw(canvas);
                return;
            }
            radiusHandler.beginLayer(this, canvas);
            super.dispatchDraw(canvas);
            radiusHandler.drawCorners(this, canvas);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Shared by codeText and by updateCodeLayout's measuring view, so both use the same font, size
     * and spacing, and the measured size matches what is shown.
     */
    public final TextView createCodeTextView(Context context) {
        int textSizePx = AndTools.dp2px(context, 14);
        AppCompatTextView textView = new AppCompatTextView(context) {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Widens the width spec to an explicit layout width when the parent offers less.
                // For example, if updateCodeLayout set a width of 800px and the viewport offers
                // 300, the view is measured at 800 in the same mode, and long lines do not wrap. A
                // WRAP_CONTENT width is -2, so the check never triggers in that case.
                int size = MeasureSpec.getSize(widthMeasureSpec);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    if (size < layoutParams.width) {
                        int mode = MeasureSpec.getMode(widthMeasureSpec);
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, mode);
                    }
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        textView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
        textView.setTypeface(Typeface.MONOSPACE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setLineSpacing(AndTools.dp2px(context, 2), 1f);
        return textView;
    }


    /**
     * Returns null when either id is empty or markwon.content is null. setCode then highlights
     * synchronously. Otherwise it creates a ConcurrentHashMap under CACHE_KEY the first time it is
     * needed. That map is shared by every code block rendered with the same context, and each
     * block's entry is told apart by its snapshotId_unique key.
     */
    @SuppressWarnings("unchecked")
    public final Map<String, CharSequence> getStreamCache(@NonNull RichTextRenderContext markwon, String snapshotId, String unique) {
        if (TextUtils.isEmpty(snapshotId) || TextUtils.isEmpty(unique)) {
            return null;
        }
        Map cache = markwon.content;
        if (cache == null) {
            return null;
        }

        Object mapObj = cache.get(CACHE_KEY);
        if (mapObj == null) {
            Map<String, CharSequence> map = new ConcurrentHashMap<>();
            cache.put(CACHE_KEY, map);
            mapObj = map;
        }
        return (Map<String, CharSequence>) mapObj;
    }


    /**
     * Builds a new Prism4j and GrammarLocatorDef on every call and returns the text with highlight
     * spans added. setCode runs this on the calling thread when there is no cache, and on a worker
     * thread when there is one.
     */
    public final CharSequence highlightCode(String language, String text) {
        //语法高亮
        GrammarLocatorDef grammarLocator = new GrammarLocatorDef();
        Prism4j prism4j = new Prism4j(grammarLocator);
        // The default (light) theme; its background colour 0 leaves the block's own (GUESS: Default, not Darkula).
        Prism4jSyntaxHighlight prismHighlighter = Prism4jSyntaxHighlight.create(prism4j, Prism4jThemeDefault.create(0));
        CharSequence highlighted = prismHighlighter.highlight(language, text);
        return highlighted;
    }

    /**
     * The order of addView calls sets the drawing order. The header strip goes in first, then the
     * language label and the copy button, which are drawn over it. The scroll container comes
     * last, with a top margin equal to the header height, so it starts just below the header.
     */
    public final void initView(Context context) {
        //padding
        int textSizePx = AndTools.dp2px(context, 14);
        int paddingPx = AndTools.dp2px(context, 10);
        //radiusHandler
        radiusHandler = new CLipRadiusHandler();
        float cornerRadiusPx = AndTools.dp2px(context, 4);
        radiusHandler.setRadii(this, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx);
        //headerHeightPx
        int headerHeightPx = AndTools.dp2px(context, 36);
        // header
        View header = new View(context);
        header.setBackgroundColor(context.getColor(R.color.ui_common_line_light_color));
        addView(header, LayoutParams.MATCH_PARENT, headerHeightPx);
        //copyBtn
        IconFontTextView copyBtn = new IconFontTextView(context);
        copyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current plain text of codeText, using the language label as the clip
                // label. Any failure, including a missing clipboard service, is ignored silently,
                // and no toast is shown.
                try {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(languageText.getText(), codeText.getText().toString()));
                    AndTools.showToast(R.string.dt_common_copy_success);
                } catch (Throwable ignore) {
                }
            }
        });
        FrameLayout.LayoutParams copyBtnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeightPx);
        copyBtnLayoutParams.gravity = Gravity.RIGHT;
        copyBtn.setGravity(Gravity.CENTER_VERTICAL);
        copyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        copyBtn.setPadding(paddingPx, 0, paddingPx, 0);
        copyBtn.setText(context.getString(R.string.icon_copy));
        copyBtn.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
        //languageText
        TextView languageText = new TextView(context);
        this.languageText = languageText;
        languageText.setGravity(Gravity.CENTER_VERTICAL);
        languageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        languageText.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
        languageText.setPadding(paddingPx, 0, paddingPx, 0);
        addView(languageText, LayoutParams.WRAP_CONTENT, headerHeightPx);
        addView(copyBtn, copyBtnLayoutParams);
        //scrollContainer
        NestedScrollView nestedScrollView = new NestedScrollView(context);
        // Vertical scrolling stays inside this block and is not passed on to enclosing
        // nested-scrolling parents.
        nestedScrollView.setNestedScrollingEnabled(false);
        LayoutParams scrollViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollViewLayoutParams.topMargin = headerHeightPx;
        nestedScrollView.setBackgroundColor(context.getColor(R.color.ui_common_stamp_color));
        //scrollView
        scrollView = new HorizontalScrollView(context) {
            @Override
            public void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                // Applies hScrollValue once, at the first layout where both widths are known. For
                // example, if setCurHScrollValue(120) was called before layout, the first laid-out
                // frame scrolls to x = 120.
                if (getWidth() > 0 && getChildCount() > 0 && getChildAt(0).getWidth() > 0) {
                    if (!initialScrollDone) {
                        initialScrollDone = true;
                        this.scrollTo(hScrollValue, 0);
                    }
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Reports every horizontal change to the listener, including the scroll made by
                // the restore above. This lets a caller store the offset and later hand it back
                // through setCurHScrollValue.
                super.onScrollChanged(l, t, oldl, oldt);
                if (hScrollListener != null) {
                    hScrollListener.onScrolled(l);
                }
            }
        };
        scrollView.setClipChildren(false);
        scrollView.setClipToPadding(false);
        // Stretches codeText to at least the viewport width, so short code still fills the block's
        // background.
        scrollView.setFillViewport(true);
        scrollView.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        scrollView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        //codeText
        codeText = createCodeTextView(context);
        // These WRAP_CONTENT parameters are replaced by explicit sizes each time updateCodeLayout
        // runs.
        scrollView.addView(codeText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nestedScrollView.addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(nestedScrollView, scrollViewLayoutParams);
    }





    /* 代码流式渲染 */
    public void setCode(String text, String language, @NonNull RichTextRenderContext markwon, String snapshotId, String unique) {
        TextView screenshotTextView;
        // An empty or null language is highlighted as javascript, and the header shows javascript
        // too.
        if (TextUtils.isEmpty(language)) {
            language = "javascript";
        }
        try {
            final Map<String, CharSequence> cache = getStreamCache(markwon, snapshotId, unique);
            // No cache is available, so the code is highlighted and set on the calling thread,
            // with no worker thread.
            if (cache == null) {
                screenshotTextView = codeText;
                //语法高亮
                CharSequence node = highlightCode(language, text);
                //设置文本
                screenshotTextView.setText(node);
                //文本布局样式
                updateCodeLayout(node);
                languageText.setText(language);
                return;
            }
            // Identifies this block's entry in the shared cache map.
            final String key = snapshotId + "_" + unique;
            screenshotTextView = codeText;
            //文本布局样式
            updateCodeLayout(text);
            CharSequence markdown;
            synchronized (lock) {
                markdown = cache.get(key);
            }
            // A new highlight is started when there is no entry, or when the cached length differs
            // from the new text. For example, a cached 120 chars against a streamed 150 chars
            // triggers one. A text of equal length is assumed to be unchanged.
            if (markdown == null || text != null && markdown.length() != text.length()) {
                // The first result is posted at once. A result that replaces earlier cached text
                // is delayed by 100ms, and a newer result cancels it first, so fast streaming
                // updates collapse into fewer redraws.
                final boolean oldValExists = markdown != null;
                final String lang = language;
                final String temp = text;
                AndTools.createThread(TAG, 1).start(new Runnable() {
                    @Override
                    public void run() {
                        CharSequence node = temp;
                        try {
                            //语法高亮
                            node = highlightCode(lang, temp);
                        } catch (Throwable ignore) {
                        }
                        synchronized (lock) {
                            //存缓存
                            cache.put(key, node);
                        }
                        // Cancels an update that was posted but has not run yet, so that only the
                        // latest highlighted result reaches codeText.
                        if (pendingRunnable != null) {
                            handler.removeCallbacks(pendingRunnable);
                        }
                        final CharSequence content = node;
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                pendingRunnable = null;
                                //设置文本
                                codeText.setText(content);
                            }
                        };
                        pendingRunnable = runnable;
                        if (oldValExists) {
                            handler.postDelayed(runnable, 100);
                        } else {
                            handler.post(runnable);
                        }
                    }
                });
            }
            //设置文本
            screenshotTextView.setText(markdown);
            languageText.setText(language);
        } catch (Throwable ignore) {
            //设置文本
            codeText.setText(text);
            //文本布局样式
            updateCodeLayout(text);
            languageText.setText(language);
        }
    }

    //代码内边距
    public void setCodePadding(int left, int top, int right, int bottom) {
        scrollView.setPadding(left, top, right, bottom);
    }

    /**
     * The update that was last posted to handler and has not run yet. It is null once that update
     * has run.
     */
    public Runnable pendingRunnable;

    /**
     * Measures a new, detached text view with the same styling. The measure spec is UNSPECIFIED
     * with 0x3FFFFFFF, the largest size a MeasureSpec can hold, so nothing wraps: the width comes
     * out as the longest line and the height as all lines. codeText then receives exactly that
     * size.
     */
    public final void updateCodeLayout(CharSequence text) {
        TextView temp = createCodeTextView(getContext());
        temp.setText(text);
        temp.measure(MeasureSpec.makeMeasureSpec(0x3FFFFFFF, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0x3FFFFFFF, MeasureSpec.UNSPECIFIED));
        int w = temp.getMeasuredWidth();
        int h = temp.getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams = new LayoutParams(w, h);
        codeText.setLayoutParams(layoutParams);
    }


    /**
     * Only has an effect before the first layout with known widths, because initialScrollDone
     * blocks any later restore.
     */
    public void setCurHScrollValue(int hScrollValue) {
        this.hScrollValue = hScrollValue;
    }

    /**
     * Called with the new x offset each time the horizontal scroll position changes. It may be
     * null.
     */
    public HScrollListener hScrollListener;

    public void setHScrollChangeListener(HScrollListener listener) {
        this.hScrollListener = listener;
    }

    public interface HScrollListener {
        void onScrolled(int x);
    }
}
