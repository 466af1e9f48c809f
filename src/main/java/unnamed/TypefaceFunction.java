package unnamed;

import com.taobao.tixel.android.graphics.TypefaceResolver;

public final class TypefaceFunction implements UnaryFunction {
    public final SessionFactory converter;
    public final TypefaceResolver typefaceResolver;

    public TypefaceFunction(SessionFactory converter, TypefaceResolver typefaceResolver) {
        this.converter = converter;
        this.typefaceResolver = typefaceResolver;
    }

    @Override
    public Object apply(Object obj) {
        // The input is cast to CommandQueue, so any other type throws ClassCastException. The same
        // resolver is used for every call.
        return this.converter.selectCompositor((CommandQueue) obj, this.typefaceResolver);
    }
}
