package unnamed;

import java8.util.stream.b;

public final class StringBuilderCombiner implements TernaryOperator {
    public static final StringBuilderCombiner INSTANCE = new StringBuilderCombiner();

    public StringBuilderCombiner() {
    }

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object left, Object right) {
        StringBuilder builder = (StringBuilder) left;
        b.T(builder, (StringBuilder) right);
        return builder;
    }
}
