/*
 * Broadcasts every write to each wrapped hasher in array order and returns itself so calls can
 * chain. hash hands the live child array to the owning CompositeHashFunction's combine. The class
 * keeps no other state. With an empty child array, every write does nothing and combine receives
 * zero hashers.
 */
package unnamed;

import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class CompositeHasher implements ChainedBinaryWriter {
    public final ChainedBinaryWriter[] hashers;
    public final CompositeHashFunction owner;

    public CompositeHasher(final CompositeHashFunction owner, final ChainedBinaryWriter[] hashers) {
        this.hashers = hashers;
        this.owner = owner;
    }

    @Override
    public ChainedBinaryWriter writeFloat(float f) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeFloat(f);
        }
        return this;
    }

    /**
     * Every write method follows this loop. If one child throws, the earlier children have already
     * taken the value and the later ones have not, so the children end up out of step.
     */
    @Override
    public ChainedBinaryWriter writeInt(int i) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeInt(i);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeLong(long l) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeLong(l);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeDouble(double v) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeDouble(v);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeShort(short i) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeShort(i);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeBoolean(boolean b) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeBoolean(b);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeByte(byte b) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeByte(b);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeBytes(byte[] bytes) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeBytes(bytes);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeChar(char c) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeChar(c);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeString(CharSequence charSequence) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeString(charSequence);
        }
        return this;
    }

    /**
     * off and len are forwarded as given, and this class checks no range itself.
     */
    @Override
    public ChainedBinaryWriter writeBytesRange(byte[] bytes, int off, int len) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeBytesRange(bytes, off, len);
        }
        return this;
    }

    /**
     * A child that reads the buffer moves its position, so the start position is restored before
     * each child. For example, with position 4 and limit 10, every child sees bytes 4 to 9.
     * Without the reset, later children would start wherever the previous child stopped.
     */
    @Override
    public ChainedBinaryWriter writeByteBuffer(ByteBuffer bytes) {
        int pos = bytes.position();
        for (ChainedBinaryWriter hasher : hashers) {
            bytes.position(pos);
            hasher.writeByteBuffer(bytes);
        }
        return this;
    }

    @Override
    public ChainedBinaryWriter writeStringWithCharset(CharSequence charSequence, Charset charset) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.writeStringWithCharset(charSequence, charset);
        }
        return this;
    }

    /**
     * The result depends entirely on how the subclass's combine merges the child hashers.
     */
    @Override
    public HashCode hash() {
        return owner.combine(hashers);
    }

    /**
     * The funnel runs once per child, so any side effects in it repeat for every child.
     */
    @Override
    public <T> ChainedBinaryWriter putObject(@ParameterNullness T instance, Funnel<? super T> funnel) {
        for (ChainedBinaryWriter hasher : hashers) {
            hasher.putObject(instance, funnel);
        }
        return this;
    }
}
