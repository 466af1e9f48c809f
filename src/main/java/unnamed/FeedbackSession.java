package unnamed;

import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.settings.AndroidFeedbackFileReader;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackRustSnapshot;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * AutoCloseable, so a session can be used in try-with-resources.
 */
public interface FeedbackSession extends AutoCloseable {
  void addItem(@NonNull3 FeedbackItem item);

  void cancel();

  @Nullable2
  UserFeedbackDescriptionEditResult createRequest(@NonNull3 String description, int selectionStart, int selectionEnd, @NonNull3 String input);

  /**
   * Suspending call. From Java, pass a Continuation; the Object result is either the value or the
   * coroutine suspension marker.
   */
  @Nullable2
  Object fetchSnapshot(@NonNull3 Continuation<? super Unit> continuation);

  void flush();

  boolean removeItem(@NonNull3 FeedbackItem item);

  void setListener(@NonNull3 Function1<? super UserFeedbackRustSnapshot, Unit> listener);

  @Nullable2
  Object submitFeedback(@NonNull3 FeedbackItem item, @NonNull3 UserFeedbackDeviceContext deviceContext,
      @NonNull3 AndroidFeedbackFileReader fileReader, @NonNull3 Continuation<? super Unit> continuation);
}
