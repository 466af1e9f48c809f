/*
 * Consumer that casts each value to String and passes it to IntentSanitizer.a; accept never
 * returns normally.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;

public final class SanitizedIntentConsumer implements ValueConsumer3 {
    public SanitizedIntentConsumer() {}

    @Override
    public final void accept(Object value) {
        IntentSanitizer.a((String) value);
        throw null;
    }

    public SanitizedIntentConsumer(int i) {}
}
