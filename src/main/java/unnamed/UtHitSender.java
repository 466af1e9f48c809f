package unnamed;

import android.annotation.NonNull;
import java.util.Map;

/** Sends user behaviour hits to the UT analytics SDK: page views, custom events and control clicks. */
public interface UtHitSender {
    void sendPageHit(@NonNull String pageName, @NonNull Map<String, String> properties);

    void sendCustomHit(@NonNull String eventName, @NonNull Map<String, String> properties);

    void sendControlHit(@NonNull String controlName, @NonNull String pageName, @NonNull Map<String, String> properties);
}
