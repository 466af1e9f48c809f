/*
 * Walks a view tree depth-first and turns each qualifying inline image span in TextView text into
 * an InlineImageResource, bound to that TextView and the given loader. A TextView is scanned, a
 * ViewGroup is recursed into child by child in index order with the results concatenated, and any
 * other view contributes nothing. The resources come back as AutoCloseable, so the caller that
 * holds the list is the one that can close them.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalrinia.mobile.android.biz.filepreview.InlineImageResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nMarkdownPreviewInlineImages.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MarkdownPreviewInlineImages.kt\ncn/dalrinia/mobile/android/biz/filepreview/MarkdownPreviewInlineImages\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,120:1\n3792#2:121\n4307#2,2:122\n1549#3:124\n1620#3,3:125\n1360#3:128\n1446#3,5:129\n*S KotlinDebug\n*F\n+ 1 MarkdownPreviewInlineImages.kt\ncn/dalrinia/mobile/android/biz/filepreview/MarkdownPreviewInlineImages\n*L\n27#1:121\n27#1:122,2\n28#1:124\n28#1:125,3\n31#1:128\n31#1:129,5\n*E\n")
public final class MarkdownPreviewInlineImages {
    @NonNull
    public static final MarkdownPreviewInlineImages INSTANCE = new MarkdownPreviewInlineImages(0);

    public MarkdownPreviewInlineImages() {
    }

    public MarkdownPreviewInlineImages(int i) {
    }

    @NonNull
    public final List<AutoCloseable> collectInlineImages(
            @NonNull View root, @NonNull ImageRequestLoader imageRequestLoaderAdapter) {
        // A TextView whose text is not Spanned, or whose text has no matching spans, contributes
        // no resources.
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            CharSequence text = textView.getText();
            Spanned spanned = null;
            if (text instanceof Spanned) {
                spanned = (Spanned) text;
            }
            if (spanned != null) {
                InlineImageSpan[] spanArray = spanned.getSpans(0, spanned.length(), InlineImageSpan.class);
                if (spanArray != null) {
                    ArrayList<InlineImageSpan> filteredSpans = new ArrayList<>();
                    for (InlineImageSpan span : spanArray) {
                        // Spans whose location equals EmptyLocation.Instance are dropped, so no
                        // resource is created for them.
                        if (!ObjectChecks.areEqual(
                                span.location, com.alibaba.dalrinia.core.LocationSource.EmptyLocation.Instance)) {
                            filteredSpans.add(span);
                        }
                    }
                    // Capacity equals the filtered span count, because exactly one resource is
                    // created for each kept span, in span order.
                    ArrayList<AutoCloseable> resources = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filteredSpans, 10));
                    for (InlineImageSpan span : filteredSpans) {
                        resources.add(new InlineImageResource(textView, Objects.requireNonNull(span), imageRequestLoaderAdapter));
                    }
                    return resources;
                }
            }
            return EmptyList.INSTANCE;
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Visits indices from 0 up to, but not including, the child count, and reads each
            // child during the loop. Recursion depth follows the depth of the view hierarchy.
            Iterable<Integer> childIndices = RangesKt.until(0, group.getChildCount());
            ArrayList<AutoCloseable> resources = new ArrayList<>();
            Iterator<Integer> iterator = childIndices.iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                MarkdownPreviewInlineImages instance = INSTANCE;
                View child = group.getChildAt(index);
                CollectionsKt.addAll(resources, instance.collectInlineImages(child, imageRequestLoaderAdapter));
            }
            return resources;
        } else {
            return EmptyList.INSTANCE;
        }
    }
}
