/*
 * Holds two functions and, on apply, hands both together with the input to
 * Functions.applyCombined; of is a shorthand for the constructor, and both fields are fixed once
 * built.
 */
package unnamed;

import java.util.function.Function;

/**
 * 合并2个函数
 */
public final class CombinedFunction implements Function {

    /**
     * 前一个函数
     */
    public final Function first;

    /**
     * 后一个函数
     */
    public final Function second;

    public CombinedFunction(Function first, Function second) {
        this.first = first;
        this.second = second;
    }

    public static Function of(Function f1, Function f2) {
        return new CombinedFunction(f1, f2);
    }

    @Override
    public Object apply(final Object t) {
        return Functions.applyCombined(first, second, t);
    }
}
