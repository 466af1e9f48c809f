/*
 * Hands out candidates round-robin, each as many times as its count in the given map. next returns
 * the candidate at the cursor, decrements its count in the same map, drops it at zero and advances
 * the cursor circularly. total keeps the sum of the remaining counts, so isEmpty becomes true when
 * all are used up.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WeightedPicker {
    public final Map<PickCandidate, Integer> counts;
    public final List<PickCandidate> keys;
    public int total;
    public int cursor;

    public WeightedPicker( Map<PickCandidate, Integer> recentUsage) {
        this.counts = recentUsage;
        this.keys = new ArrayList<PickCandidate>((Collection<? extends PickCandidate>)recentUsage.keySet());

        Integer number;
        // Counts are summed once here; afterwards only next changes total.
        for (final Iterator<Integer> iterator = recentUsage.values().iterator(); iterator.hasNext(); this.total += number) {
            number = iterator.next();
        }
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isEmpty() {
        return this.total == 0;
    }

    public  PickCandidate next() {
        // With no keys left this throws IndexOutOfBoundsException, so check isEmpty first.
        final PickCandidate value = this.keys.get(this.cursor);
        final Integer n = this.counts.get(value);
        final int intValue = n;
        // On a last use the entry is removed and the cursor steps back, so the increment lands on
        // the element that slid into its slot. Example: A(1), B(2), cursor 0: A is returned and
        // removed, cursor -1 becomes (-1+1)%1 = 0, pointing at B.
        if (intValue == 1) {
            this.counts.remove(value);
            this.keys.remove(this.cursor);
            --this.cursor;
        }
        else {
            this.counts.put(value, intValue - 1);
        }
        --this.total;
        if (this.keys.isEmpty()) {
            this.cursor = 0;
        }
        else {
            this.cursor = (this.cursor + 1) % this.keys.size();
        }
        return value;
    }
}
