package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class IterableIterators {
    // The function is not applied; the source iterator is returned as is.
    public static Iterator iterate(Iterable iterable, Function1 function) {
        // A null iterable throws NullPointerException here.
        return iterable.iterator();
    }
}
