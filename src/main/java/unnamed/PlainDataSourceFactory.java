/*
 * Implements the nested factory interface of a_2; both constructors hold no state, and the int
 * argument is ignored.
 */
package unnamed;

import androidx.media3.datasource.a_2;
import androidx.media3.datasource.b;

public final class PlainDataSourceFactory implements a_2.a_3 {
    public PlainDataSourceFactory() {
    }

    @Override
    public final a_2 a() {
        return new b(0);
    }

    public PlainDataSourceFactory(int i) {
    }
}
