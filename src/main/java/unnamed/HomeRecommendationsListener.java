package unnamed;

import android.annotation.NonNull;

/** Told each time the core's home recommendations change. */
public interface HomeRecommendationsListener {
    void changed(@NonNull HomeRecommendationsViewState state);
}
