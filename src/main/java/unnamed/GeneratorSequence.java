package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;

/**
 * Lazy sequence whose first element is produced by seed and whose later elements each come from
 * applying step to the element before. The sequence ends at the first null. Each iterator() call
 * creates a new iterator with its own state, so iterating again calls seed again. Values are
 * computed only when hasNext or next asks for them.
 */
public final class GeneratorSequence<T> implements Sequence<T> {
    @NonNull
    public final Function0<T> seed;
    @NonNull
    public final Function1<T, T> step;

    @Override
    @NonNull
    public Iterator<T> iterator() {
        // state: -2 before the seed is read, -1 when the next value is due, 0 when exhausted, 1 when a value is ready
        final class SequenceIterator implements Iterator<T>, ReadOnlyMarker {
            /**
             * Starts at -2, so the first computeNext call reads the seed rather than stepping.
             */
            public int state = -2;
            @Nullable
            public T value;

            private final void computeNext() {
                T t;
                Function0 function0;
                Function1 function1;
                if (this.state == -2) {
                    function0 = GeneratorSequence.this.seed;
                    t = (T) function0.invoke();
                } else {
                    function1 = GeneratorSequence.this.step;
                    T t2 = this.value;
                    t = (T) function1.invoke(t2);
                }
                this.value = t;
                // Once a null result sets the state to 0, neither hasNext nor next calls
                // computeNext again, so the iterator stays exhausted. For example, with seed 1 and
                // a step that returns x + 1 below 3 and null after that, the iterator yields 1, 2
                // and 3.
                this.state = this.value == null ? 0 : 1;
            }

            @Nullable
            public final T getValue() {
                return this.value;
            }

            public final int getState() {
                return this.state;
            }

            public final void setValue(@Nullable T t) {
                this.value = t;
            }

            public final void setState(int i) {
                this.state = i;
            }

            @Override
            public boolean hasNext() {
                // Repeated hasNext calls compute at most one value, because computeNext moves the
                // state to 0 or 1.
                if (this.state < 0) {
                    computeNext();
                }
                return this.state == 1;
            }

            @Override
            @NonNull
            public T next() {
                if (this.state < 0) {
                    computeNext();
                }
                if (this.state != 0) {
                    T obj = this.value;
                    // Setting the state to -1 makes the following hasNext or next apply step to
                    // the value just returned.
                    this.state = -1;
                    return obj;
                }
                // Reached only after the sequence is exhausted. The element is reported missing
                // through EmptyElementUtil.throwEmpty.
                EmptyElementUtil.throwEmpty();
                return null;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new SequenceIterator();
    }

    public GeneratorSequence(@NonNull Function0<? extends T> function0, @NonNull Function1<? super T, ? extends T> function1) {
        this.seed = (Function0<T>) function0;
        this.step = (Function1<T, T>) function1;
    }

    public static final Function0 access$getSeed$p(GeneratorSequence sequence) {
        return sequence.seed;
    }

    public static final Function1 access$getStep$p(GeneratorSequence sequence) {
        return sequence.step;
    }
}
