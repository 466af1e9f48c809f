/*
 * Editable factory that wraps the source text in a SpannableStringBuilder and attaches every
 * configured NoCopySpan across the whole text, so each new Editable starts with those spans.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.NoCopySpan;
import android.text.SpannableStringBuilder;

import java.util.Iterator;
import java.util.List;

public final class SpanEditableFactory extends Editable.Factory {
   @NonNull
   public final List<NoCopySpan> spans;

   @SuppressLint({"PrivateApi"})
   public SpanEditableFactory(@NonNull List<? extends NoCopySpan> spans) {
      super();
      // Keeps the caller's list itself rather than a copy, so later changes to that list affect
      // editables created afterwards.
      this.spans = (List)spans;
   }

   @NonNull
   public Editable newEditable(@NonNull CharSequence source) {
      // When source is already a SpannableStringBuilder, valueOf returns that same object, so the
      // spans land on the caller's text.
      SpannableStringBuilder builder = SpannableStringBuilder.valueOf(source);
      Iterator spanIterator = this.spans.iterator();

      // Each span covers 0 to source.length(), and with inclusive-inclusive flags, text inserted
      // at either edge stays inside it.
      while(spanIterator.hasNext()) {
         // SPAN_PRIORITY | SPAN_INCLUSIVE_INCLUSIVE
         builder.setSpan(spanIterator.next(), 0, source.length(), 16711698);
      }

      return (Editable)builder;
   }
}
