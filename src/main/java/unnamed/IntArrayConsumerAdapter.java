/*
 * Adapts an IntArrayTarget to the two-argument EntryConsumer interface by forwarding the target,
 * the first argument cast to int[], and the second argument to b.D0.
 */
package unnamed;

import java8.util.stream.b;

public final class IntArrayConsumerAdapter implements EntryConsumer
{
    public final IntArrayTarget target;
    
    public IntArrayConsumerAdapter(final IntArrayTarget target) {
        this.target = target;
    }
    
    public static EntryConsumer of(final IntArrayTarget intArrayTarget) {
        return new IntArrayConsumerAdapter(intArrayTarget);
    }
    
    @Override
    public void accept(final Object o, final Object o2) {
        // A first argument that is not an int[] throws ClassCastException before b.D0 is reached.
        b.D0(this.target, (int[])o, o2);
    }
}
