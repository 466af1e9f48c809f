/*
 * Declares controls for an interpreting stream: enabling it, reading subscription state and
 * topics, closing it, and subscribing to one topic or many.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

public interface InterpretingStreamApi {

  void setEnabled(boolean enableAndTranslated);

  boolean isSubscribed();

  @Nullable
  List<String> getTopics();

  void close();
  
  final class InterpretingStreamDefaults {
    // Fills in the third argument with true when its bit is set in the mask.
    public static void subscribeAll$default(InterpretingStreamApi api, List topics, boolean retry, boolean mayRemove, int mask, Object handler) {
        // A non-null handler only reports an error, so no subscription happens.
        if (handler == null) {
               if ((mask & 4) != 0) {
                  mayRemove = true;
               }

               // The other arguments are passed through unchanged.
               api.subscribeAll(topics, retry, mayRemove);
            } else {
               ErrorLogger.report("Super calls with default arguments not supported in this target, function: subscribeInterpretingStream");

            }
         }
  }

  void subscribeAll(@NonNull List<String> topics, boolean retry, boolean mayRemove);

  void subscribe(@NonNull String subscriptions, boolean mayRemove);
}
