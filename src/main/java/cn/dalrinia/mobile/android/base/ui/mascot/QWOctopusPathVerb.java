/*
 * Lists path commands with the number of coordinate values each takes: two for a move or line,
 * four for a quadratic, six for a cubic, and none for close.
 */
package cn.dalrinia.mobile.android.base.ui.mascot;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum QWOctopusPathVerb {
    MOVE(2),
    LINE(2),
    QUAD(4),
    CUBIC(6),
    CLOSE(0);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int coordinateCount;

    private QWOctopusPathVerb(int i) {
        this.coordinateCount = i;
    }

    @NonNull
    public static EnumEntries<QWOctopusPathVerb> getEntries() {
        return $ENTRIES;
    }

    public final int getCoordinateCount() {
        return this.coordinateCount;
    }
}
