package unnamed;

/**
 * A character effect carrying an int value (text size, foreground or background colour): a value
 * sets a new span of the effect's span class, built with that int, over the selection; null only
 * clears it. The span class is the concrete effect's type argument, e.g. AbsoluteSizeEffect extends
 * ValueSpanEffect&lt;AbsoluteSizeSpan&gt;.
 */
public abstract class ValueSpanEffect<C extends EffectContent<Integer>> extends SpanEffect<Integer, C> {

    public ValueSpanEffect() {
        super(0);
    }

    @Override
    public EffectContent<Integer> createSpan(Integer value) {
        if (value == null) {
            return null;
        }
        try {
            Class<? extends EffectContent<Integer>> spanClass = ToggleSpanEffect.spanClass(this);
            return spanClass.getDeclaredConstructor(int.class).newInstance(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
