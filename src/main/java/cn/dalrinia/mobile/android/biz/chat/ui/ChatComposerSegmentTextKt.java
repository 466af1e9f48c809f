/*
 * Maps a composer segment to the string it displays: a text segment's text or a labeled segment's
 * label, while any other subtype goes to Unreachable.fail.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.annotation.NonNull;
import unnamed.Unreachable;

public final class ChatComposerSegmentTextKt {
   @NonNull
   public static final String getDisplayText(@NonNull final ChatComposerSegment $this$displayText) {
      String text;
      if ($this$displayText instanceof ChatComposerSegment.TextSegment) {
         text = ((ChatComposerSegment.TextSegment)$this$displayText).text;
      } else if ($this$displayText instanceof ChatComposerSegment.ChatComposerLabeledSegment) {
         text = ((ChatComposerSegment.ChatComposerLabeledSegment)$this$displayText).getLabel();
      } else {
         Unreachable.fail();
         return null;
      }

      return text;
   }
}
