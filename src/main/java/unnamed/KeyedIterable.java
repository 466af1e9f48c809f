/*
 * Pairs an item sequence with a key function; each iterator() call wraps a fresh source iterator
 * and that function in a KeyDistinctIterator.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class KeyedIterable<T, K> implements ItemSequence<T> {
    @NonNull
    public final Function1<T, K> keySelector;
    @NonNull
    public final ItemSequence<T> source;

    public KeyedIterable(@NonNull ItemSequence<? extends T> sequence, @NonNull Function1<? super T, ? extends K> function1) {
        // getClass() throws NullPointerException on null, so this and the next line act as
        // non-null checks.
        sequence.getClass();
        function1.getClass();
        this.source = (ItemSequence<T>) sequence;
        this.keySelector = (Function1<T, K>) function1;
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        return new KeyDistinctIterator<>(this.source.iterator(), this.keySelector);
    }
}
