package unnamed;

public final class MediaFormatAcceptor implements BiConsumer2 {
    public final RecorderModel target;

    public MediaFormatAcceptor(RecorderModel recorderModel) {
        this.target = recorderModel;
    }

    /**
     * Each call returns a new acceptor bound to the given model.
     */
    public static BiConsumer2 create(RecorderModel recorderModel) {
        return new MediaFormatAcceptor(recorderModel);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The reported format is not used.
    }
}
