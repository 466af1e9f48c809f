/*
 * Immutable model of a Lottie repeater shape: a name, an animatable copy count and offset, a
 * transform and a hidden flag, all set once in the constructor. toContent turns the model into
 * drawable content by creating a ShapeRepeaterContent bound to the drawable, the owning layer and
 * this model; the composition argument is not used.
 */
package unnamed;

import android.annotation.Nullable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeRepeater implements LottieLayerFactory {
    public final boolean hidden;
    public final AnimatableFloatValue copies;
    public final AnimatableFloatValue offset;
    public final AnimatableTransform transform;
    public final String name;

    public ShapeRepeater(String name, AnimatableFloatValue copies, AnimatableFloatValue offset, AnimatableTransform transform, boolean hidden) {
        this.name = name;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.hidden = hidden;
    }

    @Override
    @Nullable
    public NamedNode toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        // A new content object is created on each call, so each caller gets its own.
        return new ShapeRepeaterContent(drawable, layer, this);
    }

    public AnimatableFloatValue getCopies() {
        return this.copies;
    }

    public String getName() {
        return this.name;
    }

    public AnimatableFloatValue getOffset() {
        return this.offset;
    }

    public AnimatableTransform getTransform() {
        return this.transform;
    }

    public boolean isHidden() {
        return this.hidden;
    }

}
