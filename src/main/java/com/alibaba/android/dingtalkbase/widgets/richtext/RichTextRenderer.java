/*
 * Turns a text element into a styled Spannable and a pixel height, reusing pool-backed caches
 * under one derived key. buildResult drives the flow. loadSpannable returns a cached spannable
 * when theme, size and flags match and updateNodes can realign the nodes; otherwise it builds a
 * new one. obtainTextView then fetches a pooled TextView. The height comes from the measure cache,
 * a fresh measure, or the context renderer when no view is found. A miss evicts the stale entry
 * and stores the new value. The content element's nodes, selected flag and content view are
 * written along the way.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.drawabletext.util.DrawableTextUtil;
import com.alibaba.android.dingtalkbase.widgets.richtext.text.TextNode;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.dingtalk.holmesinterface.HLog;

import java.util.List;

import unnamed.LogFormatter;
import android.annotation.NonNull;
import unnamed.RichTextRenderContext;
import unnamed.TextElement;
import unnamed.SpanApplyListener;

public final class RichTextRenderer {

    public RichTextRenderer() {
    }

    /**
     * List-item mode is read from context.useLength inside buildResult.
     */
    public RenderResult render(@NonNull RichTextRenderContext context, @NonNull TextElement content, int measureSize, String cacheKeySuffix, boolean asListItem) {
        return buildResult(context, content, measureSize, cacheKeySuffix);
    }

    /**
     * Lookup needs both a pool and a key. A mismatch, a value that is not an
     * RTSpannableStringBuilder, or failed realignment removes the entry. isListItem marks a miss,
     * and only a miss stores the new spannable.
     */
    public final Spannable loadSpannable(@NonNull final RichTextRenderContext context, RichTextViewPool pool, final TextElement content, String cacheKey, float textSize, int asListItem) {
        Spannable spannable = null;
        boolean isListItem = false;
        if (pool != null && cacheKey != null) {
            SpannableCache.SpannableEntry entry = pool.getCachedLayout(cacheKey);
            if (entry != null) {
                // The cheap checks come first; updateNodes also rewrites node indices, so it must
                // pass before the cached spannable is returned.
                if (entry.matches(textSize, ThemeHelper.isDarkTheme(), asListItem)
                        && entry.getSpannable() instanceof RTSpannableStringBuilder
                        && updateNodes(content, ((RTSpannableStringBuilder) entry.getSpannable()).getSegments())) {
                    spannable = entry.getSpannable();
                } else {
                    isListItem = true;
                    pool.removeCachedLayout(cacheKey);
                }
            } else {
                isListItem = true;
            }
        }

        if (spannable == null) {
            // If the listener fires, the content is flagged selected, which keeps this spannable
            // out of the cache and tags the view to skip the pool.
            spannable = RichTextUtils.buildSpannable(content, context, new SpanApplyListener() {
                @Override
                public void onSpanApplied() {
                    content.setSelected(true);
                }
            });
        }

        // isListItem is only true when pool and key were both non-null, so pool is safe to use
        // here.
        if (isListItem && !content.isSelected()) {
            pool.putCachedLayout(cacheKey, new SpannableCache.SpannableEntry(ThemeHelper.isDarkTheme(), textSize, asListItem, spannable));
        }

        return spannable;
    }

    /**
     * Succeeds only with one segment per node whose text equals the node's type, e.g. types
     * "a","b" against segments "a","b". Each node's index is then set to its segment's offset. A
     * mismatch partway returns false after earlier indices were already changed.
     */
    public final boolean updateNodes(TextElement content, List<RTSpannableStringBuilder.TextSegment> segments) {
        if (segments == null || content.getData() == null || content.getData().getNodes() == null
                || content.getData().getNodes().isEmpty()
                || content.getData().getNodes().size() != segments.size()) {
            return false;
        }

        List<TextNode> nodes = content.getData().getNodes();
        for (int i = 0; i < nodes.size(); i++) {
            TextNode node = nodes.get(i);
            RTSpannableStringBuilder.TextSegment segment = segments.get(i);
            if (!TextUtils.equals(node.getType(), segment.getText())) {
                return false;
            }
            node.setIndex(segment.getOffset());
        }

        return true;
    }

    public final RenderResult buildResult(@NonNull RichTextRenderContext context, @NonNull TextElement content, int measureSize, String cacheKeySuffix) {
        boolean asListItem = context.useLength;
        int iMeasHeight = 0;
        float textSizeScale = 1.0f;
        // maxLines is the text length in useLength mode and 0 otherwise. It is compared in every
        // cache check, so switching modes misses cached entries.
        int maxLines = asListItem ? content.getTextLength() : 0;
        RichTextViewPool pool = context.viewPool;
        String cacheKey = context.cacheKey;
        // A null key disables every cache path below.
        String cacheKeyName = cacheKey != null && pool != null
                ? LogFormatter.format(cacheKey, "_", cacheKeySuffix) : null;

        Spannable spannable = loadSpannable(context, pool, content, cacheKeyName, textSizeScale, maxLines);

        TextView view = obtainTextView(context, pool, content, cacheKeyName, measureSize, textSizeScale, maxLines);

        if (view != null) {
            boolean isListItem = false;
            MeasureCache.MeasureEntry entry;
            // A hit needs the same width and maxLines; otherwise the entry is evicted and the new
            // height is marked for storing.
            if (cacheKeyName != null) {
                entry = pool.getCachedDrawable(cacheKeyName);
                if (entry == null || !entry.matches(measureSize, maxLines)) {
                    isListItem = true;
                    pool.removeCachedDrawable(cacheKeyName);
                } else {
                    iMeasHeight = entry.getHeight();
                }
            }

            if (iMeasHeight == 0) {
                iMeasHeight = measureHeight(view, measureSize, spannable);

                // Only positive heights are cached, because measureHeight returns 0 on failure.
                if (isListItem && iMeasHeight > 0) {
                    pool.putCachedDrawable(cacheKeyName, new MeasureCache.MeasureEntry(measureSize, maxLines, iMeasHeight));
                }
            }
            content.setContentView(view);
        } else {
            // Without a pooled TextView, the context's renderer measures the spannable.
            iMeasHeight = context.renderer.measureLegacy(measureSize, spannable);
        }

        return new RenderResult(content, spannable, iMeasHeight);
    }

    /**
     * Reuses a pooled view only if scale, theme, width and maxLines all match, and removes a
     * mismatching entry. The view is tagged with the key and an entry of the current parameters
     * whose view is null.
     */
    public final TextView obtainTextView(@NonNull RichTextRenderContext context, RichTextViewPool viewPool, TextElement content, String cacheKeyName, int measureSize, float textSizeScale, int maxLines) {
        TextView view = null;
        if (viewPool != null && cacheKeyName != null) {
            TextViewCache.TextViewEntry entry = viewPool.takeTextView(cacheKeyName);
            if (entry != null) {
                if (entry.matches(textSizeScale, ThemeHelper.isDarkTheme(), measureSize, maxLines)) {
                    view = entry.getView();
                } else {
                    viewPool.removeTextView(cacheKeyName, entry);
                }
            }
        }

        if (view == null) {
            // No text view is created here, so the renderer measures the text itself.
            context.host.getContext();
        }

        if (view != null) {
            if (content.isSelected()) {
                view.setTag(R.id.dt_rich_text_ignore_text_view_pool, Boolean.TRUE);
            }
            if (cacheKeyName != null) {
                view.setTag(R.id.dt_rich_text_text_view_pool_key, cacheKeyName);
                view.setTag(R.id.dt_rich_text_text_view_pool_value, new TextViewCache.TextViewEntry(textSizeScale, ThemeHelper.isDarkTheme(), measureSize, maxLines, null));
            }
        }
        return view;
    }

    /**
     * Width is fixed at measureSize and height left unconstrained, giving the natural height.
     * getSize strips the state bits from getMeasuredHeightAndState. Any Throwable is logged and
     * yields 0.
     */
    public final int measureHeight(TextView view, int measureSize, CharSequence spannable) {
        int iMeasWidth = View.MeasureSpec.makeMeasureSpec(measureSize, View.MeasureSpec.EXACTLY);
        int iMeasHeight = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.UNSPECIFIED);

        try {
            DrawableTextUtil.setDrawableText(view, spannable, false);
            view.measure(iMeasWidth, iMeasHeight);
            iMeasHeight = view.getMeasuredHeightAndState();
            iMeasHeight = View.MeasureSpec.getSize(iMeasHeight);
        } catch (Throwable t) {
            HLog.error("RichText", "RichText", Log.getStackTraceString(t));
            iMeasHeight = 0;
        }
        return iMeasHeight;
    }

    /**
     * The instance is created when InstanceHolder is first initialized, which the JVM does once.
     */
    public static class InstanceHolder {
        public static final RichTextRenderer instance = new RichTextRenderer();

        public static RichTextRenderer getInstance() {
            return instance;
        }
    }

    public static RichTextRenderer getInstance() {
        return InstanceHolder.instance;
    }

    public static final class RenderResult {
        public final TextElement source;
        public final Spannable spannable;
        public int height;

        public RenderResult(TextElement source, Spannable spannable, int measHeight) {
            this.source = source;
            this.spannable = spannable;
            this.height = measHeight;
        }
    }
}
