/*
 * Maps a ViewFactoryBuilder to its getResult value; the int constructor argument is ignored.
 */
package unnamed;

import java.util.function.Function;

public final class DataExtractor implements Function<ViewFactories.ViewFactoryBuilder, Object> {
    public DataExtractor() {}

    public DataExtractor(int i) {}

    @Override
    public final Object apply(ViewFactories.ViewFactoryBuilder builder) {
        return builder.getResult();
    }
}
