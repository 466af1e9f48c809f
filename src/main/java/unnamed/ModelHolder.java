package unnamed;

/**
 * Holds one model reference, fixed at construction and never replaced.
 */
public final class ModelHolder {
    @NonNull3
    @FieldTarget
    public final ModelData model;

    public ModelHolder(@NonNull3 ModelData model) {
        this.model = model;
    }
}
