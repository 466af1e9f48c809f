package unnamed;

/**
 * Receives each text frame the typewriter effect (TypewriterEffect) shows.
 */
public interface StringCallback2 {
    void onText(@NonNull3 CharSequence text);
}
