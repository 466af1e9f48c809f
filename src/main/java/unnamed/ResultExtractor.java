package unnamed;

import java.util.function.Function;
import java8.util.stream.b$1b_;

/** Stateless function that unwraps a stream element through its c() accessor. */
public final class ResultExtractor implements Function {
    public static final ResultExtractor INSTANCE = new ResultExtractor(0);

    public ResultExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object e) {
        // Throws ClassCastException for elements that are not b$1b_, and NullPointerException for
        // a null element.
        return ((b$1b_) e).c();
    }

    public ResultExtractor(int marker) {
    }
}
