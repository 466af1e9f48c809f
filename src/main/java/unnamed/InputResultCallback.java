package unnamed;

/**
 * Receives what the user entered in an input dialog, or null when the dialog was dismissed
 * without input.
 */
public interface InputResultCallback<T> {

    void onResult(T result);
}
