/*
 * Reports whether a ConversationDirectoryState holds UNAUTHENTICATED in any of its six failure
 * slots: initial, next page, refresh, pinned, delete and pin. The slots are wrapped in a
 * fixed-size list and scanned in that order.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryFailure;

import java.util.Arrays;
import java.util.Collection;

import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nConversationDirectoryModels.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConversationDirectoryModels.kt\ncn/dalrinia/mobile/android/biz/conversationdirectory/model/ConversationDirectoryModelsKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,180:1\n1747#2,3:181\n*S KotlinDebug\n*F\n+ 1 ConversationDirectoryModels.kt\ncn/dalrinia/mobile/android/biz/conversationdirectory/model/ConversationDirectoryModelsKt\n*L\n154#1:181,3\n*E\n")
public final class ConversationDirectoryModelsKt {
   public static final boolean isUnauthenticated(@NonNull ConversationDirectoryState state) {
      Iterable failures = Arrays.asList(state.initialFailure, state.nextPageFailure, state.refreshFailure, state.pinnedFailure, state.deleteFailure, state.pinFailure);
      // Arrays.asList of six elements always has size six, so this empty check never passes.
      if (failures instanceof Collection && ((Collection)failures).isEmpty()) {
         return false;
      } else {
         for (ConversationDirectoryFailure failure : (Iterable<ConversationDirectoryFailure>)failures) {
            // The identity comparison lets null slots fall through without error. For example, if
            // only refreshFailure is UNAUTHENTICATED, the scan returns true at the third element.
            if (failure == ConversationDirectoryFailure.UNAUTHENTICATED) {
               return true;
            }
         }

         return false;
      }
   }
}
