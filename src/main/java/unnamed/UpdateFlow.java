/*
 * Starts a flow for an activity with an executor and a FlowEvent consumer, and cancels it given a
 * consumer.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;

import java.util.concurrent.Executor;

public interface UpdateFlow {
  void startFlow(@NonNull Activity activity, @NonNull Executor executor, @NonNull ValueConsumer3<FlowEvent> consumer);

  void cancelFlow(@NonNull ValueConsumer3<FlowEvent> consumer);
}
