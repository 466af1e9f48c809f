/*
 * Carries one web message as either a string or a byte array, with optional message ports. The
 * constructor fixes the type, and each typed getter checks it: a mismatch is reported through
 * ErrorLogger3, after which the getter goes on to read its field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.webkit.WebMessagePortCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class WebMessagePayload {
    /**
     * Values of type, fixed at construction: 0 for string data and 1 for byte data.
     */
    public static final int TYPE_STRING = 0;
    public static final int TYPE_ARRAY_BUFFER = 1;
    @Nullable
    public final byte[] bytesData;
    @Nullable
    public final WebMessagePortCompat[] ports;
    @Nullable
    public final String stringData;
    public final int type;

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public @interface WebMessageType {
    }

    /**
     * The byte array is required; the string field stays null.
     */
    public WebMessagePayload(@NonNull byte[] data, @Nullable WebMessagePortCompat[] ports) {
        this.bytesData = Objects.requireNonNull(data);
        this.stringData = null;
        this.ports = ports;
        this.type = 1;
    }

    public final void checkType(int m) {
        if (m == this.type) {
            return;
        }
        ErrorLogger3.report("Wrong data accessor type detected. ", typeName(this.type), " expected, but got ", typeName(m));
    }

    @NonNull
    public byte[] getArrayBuffer() {
        // On a string payload the mismatch is reported first, and then requireNonNull throws
        // because bytesData is null.
        checkType(1);
        return Objects.requireNonNull(this.bytesData);
    }

    @Nullable
    public String getString() {
        checkType(0);
        return this.stringData;
    }

    @Nullable
    public WebMessagePortCompat[] getPorts() {
        return this.ports;
    }

    public int getType() {
        return this.type;
    }

    @NonNull
    public final String typeName(int m) {
        // Maps 0 to "String", 1 to "ArrayBuffer" and anything else, such as 5, to "Unknown".
        return m != 0 ? m != 1 ? "Unknown" : "ArrayBuffer" : "String";
    }

    /**
     * Unlike the byte form, the string may be null; getString then returns null without any
     * report.
     */
    public WebMessagePayload(@Nullable String data, @Nullable WebMessagePortCompat[] ports) {
        this.stringData = data;
        this.bytesData = null;
        this.ports = ports;
        this.type = 0;
    }

    public WebMessagePayload(@NonNull byte[] data) {
        this(data, (WebMessagePortCompat[]) null);
    }

    public WebMessagePayload(@Nullable String data) {
        this(data, (WebMessagePortCompat[]) null);
    }
}
