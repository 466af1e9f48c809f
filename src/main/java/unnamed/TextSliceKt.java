/*
 * Cuts a character range out of formatted inline content and keeps the parts of its spans that
 * fall inside that range. The character bounds are clamped and turned into UTF-8 byte offsets.
 * Each span is intersected with that byte range, partly covered spans are trimmed, and the kept
 * pieces are concatenated with rebased offsets. If a partly covered span's byte range disagrees
 * with its text, all spans are dropped and the plain substring is returned instead.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.ArrayList;

import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nMarkdownPreviewInlineFormatter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MarkdownPreviewInlineFormatter.kt\ncn/dalrinia/mobile/android/biz/filepreview/MarkdownPreviewInlineFormatterKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,153:1\n1603#2,9:154\n1855#2:163\n1856#2:165\n1612#2:166\n1#3:164\n*S KotlinDebug\n*F\n+ 1 MarkdownPreviewInlineFormatter.kt\ncn/dalrinia/mobile/android/biz/filepreview/MarkdownPreviewInlineFormatterKt\n*L\n126#1:154,9\n126#1:163\n126#1:165\n126#1:166\n126#1:164\n*E\n")
public final class TextSliceKt {
   @NonNull
   public static final InlineContent sliceText(@NonNull String text, @NonNull InlineContent inlineContent, int startCharOffset, int endCharOffset) {
      int length = text.length();
      boolean sliceFailed = false;
      // Clamping keeps the range valid: for a 5-character text, start -2 becomes 0 and end 9
      // becomes 5. The end is never below the start, so the range is never inverted.
      int startCharOffsetClamped = RangesKt.coerceIn(startCharOffset, 0, length);
      int endCharOffsetClamped = RangesKt.coerceIn(endCharOffset, startCharOffsetClamped, text.length());
      // Span offsets are byte offsets into the encoded text
      long startByteOffset = (long)text.substring(0, startCharOffsetClamped).getBytes(Charsets.UTF_8).length;
      // A prefix byte count converts a character index into a byte index: in "héllo", character 2
      // ends the prefix "hé", which is 3 bytes.
      long endByteOffset = (long)text.substring(0, endCharOffsetClamped).getBytes(Charsets.UTF_8).length;
      StringBuilder textBuilder = new StringBuilder();
      Iterable<ChatMarkdownInlineSpan> spans = (Iterable) inlineContent.spans;
      ArrayList<ChatMarkdownInlineSpan> allSpans = new ArrayList<>();
      // Running byte length of the output text, which becomes each kept span's start in that text.
      long rebaseOffset = 0L;

      for (ChatMarkdownInlineSpan span : spans) {
         // Unsigned max and min intersect the span with the byte range. For range [3,6) and span
         // [0,4), the overlap is [3,4).
         long overlapStart = Long.compareUnsigned(startByteOffset, span.sourceStart) >= 0 ? startByteOffset : span.sourceStart;
         long overlapEnd = Long.compareUnsigned(endByteOffset, span.sourceEnd) <= 0 ? endByteOffset : span.sourceEnd;
         ChatMarkdownInlineSpan destination;
         // An empty or negative overlap means the span lies outside the range, and it is dropped.
         if (Long.compareUnsigned(overlapStart, overlapEnd) < 0) {
            String slicedText;
            long sliceByteLen;
            // A fully covered span keeps its text as is and skips the byte-length check.
            if (overlapStart == span.sourceStart && overlapEnd == span.sourceEnd) {
               slicedText = span.text;
            } else {
               sliceByteLen = span.sourceEnd - span.sourceStart;
               byte[] spanBytes = span.text.getBytes(Charsets.UTF_8);
               if (sliceByteLen != (long)spanBytes.length) {
                  // The span's source range does not match its text, so it cannot be cut by bytes
                  sliceFailed = true;
                  continue;
               }

               String spanText = span.text;
               // Byte offsets relative to the span start are converted by
               // OffsetMapper.toCharOffset into substring bounds within the span text.
               slicedText = spanText.substring(OffsetMapper.toCharOffset(spanText, overlapStart - span.sourceStart), OffsetMapper.toCharOffset(span.text, overlapEnd - span.sourceStart));
            }

            textBuilder.append(slicedText);
            sliceByteLen = (long)slicedText.getBytes(Charsets.UTF_8).length;
            // The copy receives the overlap as its source bounds and [rebaseOffset, rebaseOffset +
            // byte length) as its output bounds. For example, a kept 4-byte span gets 0..4 and a
            // following 3-byte span gets 4..7.
            destination = ChatMarkdownInlineSpan.copy$default(span, null, slicedText, overlapStart, overlapEnd, rebaseOffset, rebaseOffset + sliceByteLen, null, null, 193, null);
            rebaseOffset += sliceByteLen;
         } else {
            destination = null;
         }

         if (destination != null) {
            allSpans.add(destination);
         }
      }

      // The output text is the concatenation of kept span texts, so text between spans is not
      // included. On failure, the clamped substring is returned with empty lists.
      return sliceFailed ? InlineContent.copy$default(inlineContent, null, text.substring(startCharOffsetClamped, endCharOffsetClamped), EmptyList.INSTANCE, EmptyList.INSTANCE, 1, null) : InlineContent.copy$default(inlineContent, null, textBuilder.toString(), allSpans, EmptyList.INSTANCE, 1, null);
   }
}
