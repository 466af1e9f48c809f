/*
 * Extends the kotlinx.serialization Decoder and CompositeDecoder contracts with accessors
 * returning b and JsonEncodingContext. DefaultImpls supplies static bodies for the interface's
 * default methods. Each body that takes a strategy or descriptor first calls getClass() on it,
 * which throws NullPointerException for null, and then forwards to the library's own DefaultImpls
 * with the same receiver.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.ExperimentalSerializationApi;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.b;

public interface Decoder2 extends Decoder, CompositeDecoder {
    @NonNull
    b getJson();

    @NonNull
    JsonEncodingContext getContext();

    public static final class DefaultImpls {
        public static int decodeCollectionSize(@NonNull Decoder2 receiver, @NonNull SerialDescriptor descriptor) {
            descriptor.getClass();
            return CompositeDecoder.DefaultImpls.decodeCollectionSize(receiver, descriptor);
        }

        @ExperimentalSerializationApi
        @Nullable
        public static <T> T decodeNullableSerializableValue(@NonNull Decoder2 receiver, @NonNull DeserializationStrategy<T> deserializationStrategy) {
            deserializationStrategy.getClass();
            return (T) Decoder.DefaultImpls.decodeNullableSerializableValue(receiver, deserializationStrategy);
        }

        /**
         * This method takes no object argument, so it forwards without any null check and its
         * result comes entirely from CompositeDecoder's default.
         */
        @ExperimentalSerializationApi
        public static boolean decodeSequentially(@NonNull Decoder2 receiver) {
            return CompositeDecoder.DefaultImpls.decodeSequentially(receiver);
        }

        public static <T> T decodeSerializableValue(@NonNull Decoder2 receiver, @NonNull DeserializationStrategy<T> deserializationStrategy) {
            deserializationStrategy.getClass();
            return (T) Decoder.DefaultImpls.decodeSerializableValue(receiver, deserializationStrategy);
        }
    }
}
