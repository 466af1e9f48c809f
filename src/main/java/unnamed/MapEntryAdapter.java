package unnamed;

import android.annotation.NonNull;
import com.dingtalk.squareup.wire.FieldEncoding;
import com.dingtalk.squareup.wire.ProtoAdapter;
import com.dingtalk.squareup.wire.ReverseProtoWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;

/**
 * {@link ProtoAdapter} for {@link Map} entries, writing the key as field 1 and the value as field 2.
 * Decoding and transforming entries are not supported.
 *
 * @param <K>
 *       The type of the adapted map's Keys.
 * @param <V>
 *       The type of the adapted map's Values.
 */
public final class MapEntryAdapter<K, V> extends ProtoAdapter {

    /** The {@link ProtoAdapter} used to handle map keys. */
    @NonNull
    public final ProtoAdapter<K> keyAdapter;

    /** The {@link ProtoAdapter} used to handle map values. */
    @NonNull
    public final ProtoAdapter<V> valueAdapter;

    /**
     * Constructs a new {@link MapEntryAdapter} to adapt {@link Map} key/value pairs.
     *
     * @param keyAdapter
     *       The {@link ProtoAdapter} used for map keys.
     * @param valueAdapter
     *       The {@link ProtoAdapter} used for map values.
     */
    public MapEntryAdapter(@NonNull ProtoAdapter<K> keyAdapter, @NonNull ProtoAdapter<V> valueAdapter) {
        // Entries are length-delimited messages. valueAdapter is read before the null checks, so a
        // null valueAdapter fails in this call.
        super(FieldEncoding.LENGTH_DELIMITED, Reflection.a.d(Map.Entry.class), null, valueAdapter.d_3);
        Objects.requireNonNull(keyAdapter);
        Objects.requireNonNull(valueAdapter);
        this.keyAdapter = keyAdapter;
        this.valueAdapter = valueAdapter;
    }

    @Override
    public Object I(Object obj) {
        // Delegates to transformEntry, which always throws UnsupportedOperationException.
        return transformEntry((Map.Entry) obj);
    }

    /** Decoding an entry is not supported. */
    @NonNull
    public Map.Entry<K, V> decodeEntry(@NonNull lr9 reader) {
        Objects.requireNonNull(reader);
        // Entries can only be encoded; any decode attempt fails after the null check.
        throw new UnsupportedOperationException();
    }

    /** Writes {@code entry} to the {@code writer} output. */
    public void encodeEntry(@NonNull mr9 writer, @NonNull Map.Entry<? extends K, ? extends V> entry) throws IOException {
        Objects.requireNonNull(writer);
        Objects.requireNonNull(entry);
        // Key as field 1, then value as field 2, the layout protobuf uses for map entries.
        this.keyAdapter.n(writer, 1, entry.getKey());
        this.valueAdapter.n(writer, 2, entry.getValue());
    }

    /** Writes {@code entry} to the reverse writer, value first. */
    public void encodeEntryReverse(@NonNull ReverseProtoWriter reverseProtoWriter, @NonNull Map.Entry<? extends K, ? extends V> entry) throws IOException {
        Objects.requireNonNull(reverseProtoWriter);
        Objects.requireNonNull(entry);
        // A reverse writer fills its output back to front, so the value goes first to land after
        // the key.
        this.valueAdapter.o(reverseProtoWriter, 2, entry.getValue());
        this.keyAdapter.o(reverseProtoWriter, 1, entry.getKey());
    }

    /** Returns the encoded size of {@code entry}. */
    public int encodedSizeEntry(@NonNull Map.Entry<? extends K, ? extends V> entry) {
        Objects.requireNonNull(entry);
        // Must equal the bytes encodeEntry writes, or the enclosing length prefix will be wrong.
        return this.keyAdapter.q(1, entry.getKey()) + this.valueAdapter.q(2, entry.getValue());
    }

    @NonNull
    public final ProtoAdapter<K> getKeyAdapter() {
        return this.keyAdapter;
    }

    @NonNull
    public final ProtoAdapter<V> getValueAdapter() {
        return this.valueAdapter;
    }

    /** Transforming an entry is not supported. */
    @NonNull
    public Map.Entry<K, V> transformEntry(@NonNull Map.Entry<? extends K, ? extends V> entry) {
        Objects.requireNonNull(entry);
        // Any transform attempt fails after the null check.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object d(lr9 reader) {
        return decodeEntry(reader);
    }

    @Override
    public void i(mr9 writer, Object obj) {
        try {
            encodeEntry(writer, (Map.Entry) obj);
        } catch (Throwable th) {
            // encodeEntry declares IOException; this passes it through unchanged instead of
            // wrapping it.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void j(ReverseProtoWriter reverseProtoWriter, Object obj) {
        try {
            encodeEntryReverse(reverseProtoWriter, (Map.Entry) obj);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public int p(Object obj) {
        return encodedSizeEntry((Map.Entry) obj);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is inferred as RuntimeException, so a checked exception escapes without a throws
        // clause. Never returns normally.
        throw (T) th;
    }
}
