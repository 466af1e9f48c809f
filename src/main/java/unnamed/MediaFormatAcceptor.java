/*
 * BiConsumer that keeps a RecorderModel and offers a static factory returning one as a raw
 * BiConsumer; accept leaves the model untouched.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class MediaFormatAcceptor implements BiConsumer {
    public final RecorderModel target;

    public MediaFormatAcceptor(RecorderModel recorderModel) {
        this.target = recorderModel;
    }

    public static BiConsumer create(RecorderModel recorderModel) {
        return new MediaFormatAcceptor(recorderModel);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The reported format is not used.
    }
}
