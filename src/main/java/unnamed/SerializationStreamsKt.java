package unnamed;

import android.annotation.NonNull;
import kotlin.sequences.Sequence;
import java.io.InputStream;
import java.io.OutputStream;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.ExperimentalSerializationApi;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.DecodeSequenceMode;

/**
 * Functions to encode/decode values from an input/output streams
 */
public final class SerializationStreamsKt {
    /**
     * Decodes the contents of the given byte stream as a value of [T], using the given [deserializer].
     */
    @ExperimentalSerializationApi
    public static final <T> T decodeFromStream(@NonNull JsonEncodingContext $this$decodeFromStream, @NonNull DeserializationStrategy<T> deserializer, @NonNull InputStream stream) {
        // Decoding from the reader is done by JsonStreams.
        return JsonStreams.decodeFromReader($this$decodeFromStream, deserializer, new InputStreamReader2(stream, null, 2, null));
    }

    /**
     * Not supported.
     */
    @ExperimentalSerializationApi
    public static final <T> T decodeFromStreamUnsupported(JsonEncodingContext $this$decodeFromStream, InputStream stream) {
        // Always throws after ReifiedStub.mark() and never returns a value.
        ReifiedStub.mark();
        throw null;
    }

    /**
     * Decodes the contents of the given byte stream as a sequence of [T], using the given [deserializer] and [format].
     */
    @ExperimentalSerializationApi
    @NonNull
    public static final <T> Sequence<T> decodeSequence(@NonNull JsonEncodingContext $this$decodeSequence, @NonNull InputStream stream, @NonNull DeserializationStrategy<T> deserializer, @NonNull DecodeSequenceMode format) {
        return JsonStreams.decodeSequenceFromReader($this$decodeSequence, new InputStreamReader2(stream, null, 2, null), deserializer, format);
    }

    /**
     * Not supported.
     */
    @ExperimentalSerializationApi
    public static final <T> Sequence<T> decodeSequenceUnsupported(JsonEncodingContext $this$decodeSequence, InputStream stream, DecodeSequenceMode format) {
        ReifiedStub.mark();
        throw null;
    }

    // fills in the default format when its bit is set in mask
    public static Sequence decodeSequence$default(JsonEncodingContext json, InputStream stream, DeserializationStrategy deserializer, DecodeSequenceMode format, int mask, Object marker) {
        // Bit 4 means the format argument was omitted. Any mask with that bit, such as 4 or 5,
        // replaces format with AUTO_DETECT.
        if ((mask & 4) != 0) {
            format = DecodeSequenceMode.AUTO_DETECT;
        }

        return decodeSequence(json, stream, deserializer, format);
    }

    // fills in the default format when its bit is set in mask
    public static Sequence decodeSequenceUnsupported$default(JsonEncodingContext json, InputStream stream, DecodeSequenceMode format, int mask, Object marker) {
        // Bit 2 marks the omitted format here, because format is the second argument after the
        // receiver. The method throws either way.
        if ((mask & 2) != 0) {
            format = DecodeSequenceMode.AUTO_DETECT;
        }

        ReifiedStub.mark();
        throw null;
    }

    /**
     * Encodes [value] to the given [stream] using the given [serializer].
     */
    @ExperimentalSerializationApi
    public static final <T> void encodeToStream(@NonNull JsonEncodingContext $this$encodeToStream, @NonNull SerializationStrategy<? super T> serializer, T value, @NonNull OutputStream stream) {
        // The writer is released in finally, so release happens even when encoding throws.
        OutputStreamWriter2 writer = new OutputStreamWriter2(stream);

        try {
            JsonStreams.encodeToWriter($this$encodeToStream, writer, serializer, value);
        } finally {
            writer.release();
        }

    }

    /**
     * Not supported.
     */
    @ExperimentalSerializationApi
    public static final <T> void encodeToStreamUnsupported(JsonEncodingContext $this$encodeToStream, T value, OutputStream stream) {
        ReifiedStub.mark();
        throw null;
    }
}
