/*
 * Helpers for the kotlinx.serialization JSON reader. One decodes a source string into a JSON
 * element through a lexer. The other turns a parser's IllegalArgumentException into a lexer error
 * that names the type and the input.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.InternalSerializationApi;
import kotlinx.serialization.json.b;
import kotlinx.serialization.json.internal.AbstractJsonLexer;
import kotlinx.serialization.json.internal.WriteMode;

public final class JsonStringDecoder {
    @InternalSerializationApi
    @NonNull
    public static final <T> b decodeFromJsonString(@NonNull JsonEncodingContext json, @NonNull DeserializationStrategy<T> deserializationStrategy, @NonNull String source) {
        // A null json, strategy or source ends in throw null, which raises NullPointerException.
        if (json != null) {
            if (deserializationStrategy == null) {
                throw null;
            }
            if (source == null) {
                throw null;
            }
            AbstractJsonLexer lexer = new c8c(source);
            b element = new s7c(json, WriteMode.OBJ, lexer, deserializationStrategy.getDescriptor(), null).b();
            lexer.w();
            return element;
        }
        throw null;
    }

    public static final <T> T parseOrFail(AbstractJsonLexer lexer, String typeName, Function1<? super String, ? extends T> parser) {
        String input = lexer.s();
        try {
            return parser.invoke(input);
        } catch (IllegalArgumentException e) {
            // For type Int and input abc, the message reads: Failed to parse type 'Int' for input
            // 'abc'. If this call returns, the throw null after it raises NullPointerException.
            AbstractJsonLexer.y(lexer, "Failed to parse type '" + typeName + "' for input '" + input + "'", 0, null, 6, null);
            throw null;
        }
    }
}
