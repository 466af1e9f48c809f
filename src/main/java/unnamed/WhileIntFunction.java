/*
 * Maps an int to whatever WhileOps.c returns for it, through one shared instance from getInstance;
 * neither constructor uses its argument or holds state.
 */
package unnamed;

import java8.util.stream.WhileOps;

public final class WhileIntFunction implements IntToObjectFunction {
    public static final WhileIntFunction instance = new WhileIntFunction(0);

    public WhileIntFunction() { }

    static public IntToObjectFunction getInstance() {
        return instance;
    }

    @Override
    public Object apply(int x) {
        return WhileOps.c(x);
    }

    public WhileIntFunction(int i) { }
}
