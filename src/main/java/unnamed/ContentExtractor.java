/*
 * Function that casts its argument to DynamicScheme but returns the content field of the HctColor
 * captured at construction.
 */
package unnamed;

import java.util.function.Function;

public final class ContentExtractor implements Function {
    public final HctColor color;

    public ContentExtractor(HctColor hctColor) {
        this.color = hctColor;
    }

    @Override
    public final Object apply(Object obj) {
        HctColor hctColor = this.color;
        DynamicScheme scheme = (DynamicScheme) obj;
        return hctColor.content;
    }
}
