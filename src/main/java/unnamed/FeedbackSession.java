/*
 * Declares a closeable feedback session. Items are added and removed, and createRequest computes a
 * description edit from text, a selection range and input. setListener registers a callback
 * receiving UserFeedbackRustSnapshot values. fetchSnapshot and submitFeedback are Kotlin suspend
 * functions in Java form, taking a Continuation and returning Object.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.settings.AndroidFeedbackFileReader;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackRustSnapshot;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface FeedbackSession extends AutoCloseable {
  void addItem(@NonNull FeedbackItem item);

  void cancel();

  @Nullable
  UserFeedbackDescriptionEditResult createRequest(@NonNull String description, int selectionStart, int selectionEnd, @NonNull String input);

  @Nullable
  Object fetchSnapshot(@NonNull Continuation<? super Unit> continuation);

  void flush();

  /**
   * Returns a boolean, while addItem returns nothing.
   */
  boolean removeItem(@NonNull FeedbackItem item);

  void setListener(@NonNull Function1<? super UserFeedbackRustSnapshot, Unit> listener);

  @Nullable
  Object submitFeedback(@NonNull FeedbackItem item, @NonNull UserFeedbackDeviceContext deviceContext,
      @NonNull AndroidFeedbackFileReader fileReader, @NonNull Continuation<? super Unit> continuation);
}
