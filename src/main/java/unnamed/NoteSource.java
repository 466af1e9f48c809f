/*
 * Exposes one Kotlin suspend-style loader. The Object returned is either the QwenNoteSessionState
 * or the coroutine suspension marker, with the Continuation resumed later.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteSessionState;

import kotlin.coroutines.Continuation;

public interface NoteSource {
   @Nullable
   Object loadNote(@NonNull Continuation<? super QwenNoteSessionState> continuation);
}
