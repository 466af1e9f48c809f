package unnamed;

/** Told each time the core's home recommendations change. */
public interface HomeRecommendationsListener {
    void changed(@NonNull3 HomeRecommendationsViewState state);
}
