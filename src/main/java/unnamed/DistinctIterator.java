/*
 * Filters a source iterator lazily, so that only the first element for each key produced by
 * keySelector is passed on and later elements with an already seen key are skipped. Step a pulls
 * from source until a key enters seenKeys for the first time, passes that element to c and
 * returns; if source runs out first, it calls b.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.collections.AbstractIterator;
import kotlin.jvm.functions.Function1;

public final class DistinctIterator<T, K> extends AbstractIterator<T> {

    @NonNull
    public final HashSet<K> seenKeys;

    @NonNull
    public final Function1<T, K> keySelector;

    @NonNull
    public final Iterator<T> source;

    public DistinctIterator(@NonNull Iterator<? extends T> it, @NonNull Function1<? super T, ? extends K> function1) {
        it.getClass();
        function1.getClass();
        super();
        this.source = (Iterator<T>) it;
        this.keySelector = (Function1<T, K>) function1;
        this.seenKeys = new HashSet<>();
    }

    @Override // kotlin.collections.AbstractIterator
    public void a() {
        while (this.source.hasNext()) {
            T next = this.source.next();
            K kInvoke = this.keySelector.invoke(next);
            // HashSet.add returns false for a key already present. With keys taken as the first
            // letter, the input apple, avocado, banana passes apple and banana and drops avocado.
            if (this.seenKeys.add(kInvoke)) {
                c(next);
                return;
            }
        }
        b();
    }
}
