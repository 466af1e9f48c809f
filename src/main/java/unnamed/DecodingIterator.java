/*
 * Turns a token reader into a lazy, read-only iterator of decoded values. hasNext asks the reader
 * whether more values remain. Each next call builds a fresh StreamDecoder in object mode over that
 * same reader and decodes one value with the stored deserializer. Because every decoder shares the
 * reader, each next call consumes input, and values come out in stream order.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Iterator;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.internal.WriteMode;

public final class DecodingIterator<T> implements Iterator<T>, MappedMarker {

    @NonNull
    public final JsonEncodingContext json;

    @NonNull
    public final DeserializationStrategy<T> deserializer;

    @NonNull
    public final JsonTokenReader reader;

    /**
     * A null argument fails here with NullPointerException at its getClass call, before any field
     * is set.
     */
    public DecodingIterator(@NonNull JsonEncodingContext jsonEncodingContext, @NonNull JsonTokenReader jsonTokenReader, @NonNull DeserializationStrategy<T> deserializationStrategy) {
        jsonEncodingContext.getClass();
        jsonTokenReader.getClass();
        deserializationStrategy.getClass();
        this.json = jsonEncodingContext;
        this.reader = jsonTokenReader;
        this.deserializer = deserializationStrategy;
    }

    @Override
    public boolean hasNext() {
        return this.reader.hasMoreValues();
    }

    @Override
    public T next() {
        return (T) new StreamDecoder(this.json, WriteMode.OBJ, this.reader, this.deserializer.getDescriptor(), null).decode(this.deserializer);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
