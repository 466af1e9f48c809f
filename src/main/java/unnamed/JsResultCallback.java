package unnamed;

/**
 * Receives the result of a JavaScript call of the light-app runtime as a pair of strings.
 */
public interface JsResultCallback {
    void onResult(String first, String second);
}
