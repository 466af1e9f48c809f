/*
 * Consumer whose accept calls getClass on its argument, so passing null throws
 * NullPointerException. Both constructors do nothing.
 */
package unnamed;

import java.util.function.Consumer;

public final class NonNullConsumer implements Consumer {

    public NonNullConsumer() {
    }

    public NonNullConsumer(int i) {
    }

    @Override
    public void accept(Object bean) {
        bean.getClass();
    }

}
