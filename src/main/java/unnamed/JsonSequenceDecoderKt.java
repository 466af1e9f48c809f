/*
 * Builds an iterator that decodes a series of JSON values from a lexer, either separated by
 * whitespace or wrapped in one array. determineFormat resolves AUTO_DETECT by checking for an
 * array start and consuming it when present, so the array iterator begins at the first element.
 * createIterator then picks the iterator class from the resolved mode.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Iterator;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.DecodeSequenceMode;
import kotlinx.serialization.json.internal.AbstractJsonLexer;

public final class JsonSequenceDecoderKt {
	@NonNull
	public static final <T> Iterator<T> createIterator(@NonNull DecodeSequenceMode flags, @NonNull Json j, @NonNull CharBufferJsonLexer lexer, @NonNull DeserializationStrategy<T> deserializer) {
		// These getClass calls only reject null arguments.
		flags.getClass();
		j.getClass();
		lexer.getClass();
		deserializer.getClass();

		DecodeSequenceMode format = JsonSequenceDecoderKt.determineFormat(lexer, flags);
		switch (format) {
			case WHITESPACE_SEPARATED:
				return new DecodingIterator<>(j, lexer, deserializer);
			case ARRAY_WRAPPED:
				return new ArrayDecodingIterator<>(j, lexer, deserializer);
			case AUTO_DETECT:
				// determineFormat never returns AUTO_DETECT, so this branch is not reached from
				// here.
				Failures.fail("AbstractJsonLexer.determineFormat must be called beforehand.");
				return null;
		}
		Unreachable.fail();
		return null;
	}

    public static final DecodeSequenceMode determineFormat(AbstractJsonLexer lexer, DecodeSequenceMode format) {
        switch (format) {
            case WHITESPACE_SEPARATED:
                return DecodeSequenceMode.WHITESPACE_SEPARATED;
            case ARRAY_WRAPPED:
                if (JsonSequenceDecoderKt.consumeArrayStartIfPresent(lexer))
                    return DecodeSequenceMode.ARRAY_WRAPPED;

                // ARRAY_WRAPPED was required but no array start was found: lexer.z is called with
                // the same code, and throw null ensures no mode is returned.
                lexer.z((byte) 8);
                throw null;
            case AUTO_DETECT:
                if (JsonSequenceDecoderKt.consumeArrayStartIfPresent(lexer)) {
                    return DecodeSequenceMode.ARRAY_WRAPPED;
                }
                return DecodeSequenceMode.WHITESPACE_SEPARATED;
        }
        Unreachable.fail();
        return null;
    }

    public static final boolean consumeArrayStartIfPresent(AbstractJsonLexer lexer) {
        // n is called only when H returns the code passed to it; otherwise this method doesn't
        // call n.
        if (lexer.H() != 8)
            return false;
        lexer.n((byte) 8);
        return true;
    }
}
