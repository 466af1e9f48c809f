/*
 * Orders Clip objects by delegating each comparison to Clip.ORDER.compareClips; other types fail
 * the cast, and the int constructor ignores its argument.
 */
package unnamed;

import java.util.Comparator;

public final class ClipComparator implements Comparator {
    public ClipComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
                return Clip.ORDER.compareClips((Clip) obj, (Clip) obj2);
            }

    public ClipComparator(int i) {
    }
}
