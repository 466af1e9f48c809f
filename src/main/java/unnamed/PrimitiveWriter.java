/*
 * Writes primitive values as text through a ConnectionContext. Byte, short and int widen to long
 * and go to writeLong; boolean, float and double go through String.valueOf to write; chars and
 * names use their own calls. The enabled flag starts true and is changed by enable, disable and
 * setEnabled, but the write methods here do not read it. flush and close do nothing here, and the
 * non-final methods can be overridden.
 */
package unnamed;

import android.annotation.NonNull;

public class PrimitiveWriter {
    @NonNull
    @FieldTarget
    public final ConnectionContext writer;

    public boolean enabled;

    public PrimitiveWriter(@NonNull ConnectionContext writer) {
        super();
        writer.getClass();
        this.writer = writer;
        this.enabled = true;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void enable() {
        this.enabled = true;
    }

    public void disable() {
        this.enabled = false;
    }

    public void flush() {
    }

    public void close() {
    }

    public final void writeName(@NonNull String name) {
        name.getClass();
        this.writer.writeName(name);
    }

    public void writeBoolean(boolean value) {
        this.writer.write(String.valueOf(value));
    }

    public final void writeChar(char value) {
        this.writer.writeChar(value);
    }

    public void writeShort(short value) {
        this.writer.writeLong(value);
    }

    public void writeInt(int value) {
        this.writer.writeLong(value);
    }

    public void writeLong(long value) {
        this.writer.writeLong(value);
    }

    /**
     * String.valueOf renders 1e10f as 1.0E10 and NaN as NaN.
     */
    public void writeFloat(float value) {
        this.writer.write(String.valueOf(value));
    }

    public void writeDouble(double value) {
        this.writer.write(String.valueOf(value));
    }

    public final void writeString(@NonNull String value) {
        value.getClass();
        this.writer.write(value);
    }

    public void writeByte(byte value) {
        this.writer.writeLong(value);
    }
}
