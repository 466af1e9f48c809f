/*
 * Compares two byte arrays by handing them to b.a; both arguments must be byte[] or the casts
 * throw ClassCastException.
 */
package unnamed;

import androidx.core.provider.b;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {
    public ByteArrayComparator() {}

    @Override
    public final int compare(Object o, Object o1) {
        return b.a((byte[])o, (byte[])o1);
    }

    public ByteArrayComparator(int unused) {}
}
