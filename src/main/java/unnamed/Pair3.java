/*
 * Immutable two-value holder with null-safe equality and a hash built from both components.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Objects;

public class Pair3<F, S> {
    public final F first;
    public final S second;

    public Pair3(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @NonNull
    public static <A, B> Pair3<A, B> of(A a, B b) {
        return new Pair3<>(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair3)) {
            return false;
        }
        Pair3 pair3 = (Pair3) obj;
        // Only the values are compared, not the type arguments, and null equals null.
        if (!Objects.equals(pair3.first, this.first) || !Objects.equals(pair3.second, this.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        F f = this.first;
        int i2 = 0;
        if (f == null) {
            i = 0;
        } else {
            i = f.hashCode();
        }
        S s = this.second;
        if (s != null) {
            i2 = s.hashCode();
        }
        // XOR makes swapped pairs hash alike and a pair of two equal values hash to 0, e.g. (x, x)
        // gives h ^ h = 0.
        return i ^ i2;
    }

    @Override
    @NonNull
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
