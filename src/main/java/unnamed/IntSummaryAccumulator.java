/*
 * Stateless jq8 callback that casts its object argument to IntSummaryStatistics and feeds it the
 * int value; INSTANCE is shared.
 */
package unnamed;

import java8.util.IntSummaryStatistics;

public final class IntSummaryAccumulator implements jq8 {
    public static final IntSummaryAccumulator INSTANCE = new IntSummaryAccumulator(0);
    public static jq8 getInstance(){ return INSTANCE; }

    public IntSummaryAccumulator(){ }

    @Override
    public void accept(Object object, int value) {
        ((IntSummaryStatistics)object).accept(value);
    }

    public IntSummaryAccumulator(int unused){ }
}
