/*
 * Chooses the text to display: the given text unless it is blank, otherwise the fallback,
 * otherwise an empty string.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nChatQuestionDisplayTextPolicy.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatQuestionDisplayTextPolicy.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatQuestionDisplayTextPolicyKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,6:1\n1#2:7\n*E\n")
public final class DisplayTextPolicyKt {
   @NonNull
   public static final String selectDisplayText(@NonNull String text, @Nullable String fallback) {
      text.getClass();
      // Whitespace-only text counts as blank, so "   " with a null fallback yields "". A null text
      // has already failed at getClass above.
      if (StringsKt.isBlank(text)) {
         if (fallback == null) {
            return "";
         } else {
            return fallback;
         }
      } else {
         return text;
      }
   }
}
