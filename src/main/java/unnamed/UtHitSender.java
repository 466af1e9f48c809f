package unnamed;

import java.util.Map;

/** Sends user behaviour hits to the UT analytics SDK: page views, custom events and control clicks. */
public interface UtHitSender {
    void sendPageHit(@NonNull3 String pageName, @NonNull3 Map<String, String> properties);

    void sendCustomHit(@NonNull3 String eventName, @NonNull3 Map<String, String> properties);

    void sendControlHit(@NonNull3 String controlName, @NonNull3 String pageName, @NonNull3 Map<String, String> properties);
}
