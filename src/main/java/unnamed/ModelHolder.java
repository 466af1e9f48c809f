/*
 * Wraps a single ModelData, annotated non-null, in a final field set once by the constructor.
 */
package unnamed;

import android.annotation.NonNull;

public final class ModelHolder {
    @NonNull
    @FieldTarget
    public final ModelData model;

    public ModelHolder(@NonNull ModelData model) {
        this.model = model;
    }
}
