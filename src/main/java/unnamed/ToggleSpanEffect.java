package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * An on/off character effect (bold, italic, underline ...): true sets a new span of the effect's
 * span class over the selection, false only clears it. The span class is the concrete effect's type
 * argument, e.g. BoldEffect extends ToggleSpanEffect&lt;BoldSpan&gt;, and needs a no-argument
 * constructor.
 */
public abstract class ToggleSpanEffect<C extends EffectContent<Boolean>> extends SpanEffect<Boolean, C> {

    public ToggleSpanEffect() {
        super(0);
    }

    @Override
    public EffectContent<Boolean> createSpan(Boolean value) {
        if (!Boolean.TRUE.equals(value)) {
            return null;
        }
        try {
            Class<? extends EffectContent<Boolean>> spanClass = spanClass(this);
            return spanClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last type argument of the effect's generic superclass: its span class. */
    @SuppressWarnings("unchecked")
    static <S> Class<S> spanClass(Object effect) {
        Type[] types = ((ParameterizedType) effect.getClass().getGenericSuperclass()).getActualTypeArguments();
        return (Class<S>) types[types.length - 1];
    }
}
