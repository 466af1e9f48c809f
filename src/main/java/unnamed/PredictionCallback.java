package unnamed;

/**
 * What a rich editor's text prediction hands back to whoever offered it. Nothing calls a member of
 * it yet: the prediction only carries it.
 */
public interface PredictionCallback {
}
