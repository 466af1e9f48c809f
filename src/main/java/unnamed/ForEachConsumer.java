/*
 * Wraps a stored dispatcher and downstream consumer so that each accepted element is handed, with
 * both of them, to the static d.f call.
 */
package unnamed;

import java.util.function.Consumer;
import java8.util.stream.StreamSpliterators;

public final class ForEachConsumer implements Consumer {

    public final StreamSpliterators.d dispatcher;
    public final Consumer downstream;

    public ForEachConsumer(StreamSpliterators.d dispatcher, Consumer downstream) {
        this.dispatcher = dispatcher;
        this.downstream = downstream;
    }

    /**
     * Same as the constructor, but the result is typed as a plain Consumer.
     */
    public static Consumer wrap(StreamSpliterators.d dispatcher, Consumer downstream) {
        return new ForEachConsumer(dispatcher, downstream);
    }

    @Override
    public void accept(Object o) {
        StreamSpliterators.d.f(
            this.dispatcher, this.downstream, o
        );
    }
}
