/*
 * Empty marker interface, kept by the AndroidX Keep annotation during code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public interface ConvMarker {
}
