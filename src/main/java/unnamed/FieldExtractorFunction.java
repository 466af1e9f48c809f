/*
 * Function that casts its input to DynamicScheme and returns its value field.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractorFunction implements Function{
        @Override
        public final Object apply(Object key) {
        return ((DynamicScheme)key).value;
        }
        }
