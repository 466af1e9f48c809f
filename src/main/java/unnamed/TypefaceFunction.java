package unnamed;

import com.taobao.tixel.android.graphics.TypefaceResolver;

public final class TypefaceFunction implements UnaryFunction {
    public final CompositorFactory converter;
    public final TypefaceResolver typefaceResolver;

    public TypefaceFunction(CompositorFactory converter, TypefaceResolver typefaceResolver) {
        this.converter = converter;
        this.typefaceResolver = typefaceResolver;
    }

    @Override
    public Object apply(Object obj) {
        // The input is cast to TimesyncTracker, so any other type throws ClassCastException. The
        // same resolver is used for every call.
        return this.converter.createModeCompositor((TimesyncTracker) obj, this.typefaceResolver);
    }
}
