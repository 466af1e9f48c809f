/*
 * Fans one input out to several hash functions. Each new hasher is a CompositeHasher that wraps
 * one child hasher per function, in array order. When hash is called, the subclass's combine
 * merges the child results into one HashCode.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;

import java.util.Objects;

/**
 * An abstract combination of one or more hash functions.
 */
@Scoped
@Experimental2
public abstract class CompositeHashFunction extends AbstractHasherFactory {
    public static final long SERIAL_VERSION_UID = 0L;
    public final HasherFactory[] functions;

    /**
     * Each function is null-checked, but the varargs array itself is stored as passed. A caller
     * that later changes that array changes this object's functions.
     */
    public CompositeHashFunction(HasherFactory... functions) {
        super(0);
        for (HasherFactory function : functions) {
            Objects.requireNonNull(function);
        }
        this.functions = functions;
    }

    public abstract HashCode combine(ChainedBinaryWriter[] hashers);

    public final ChainedBinaryWriter createHasher(final ChainedBinaryWriter[] hashers) {
        return new CompositeHasher(this, hashers);
    }

    @Override
    public ChainedBinaryWriter newHasher(int expectedInputSize) {
        // A negative size throws IllegalArgumentException. Otherwise the same size hint goes to
        // every child.
        Preconditions.checkArgument(expectedInputSize >= 0);
        ChainedBinaryWriter[] hashers = new ChainedBinaryWriter[functions.length];
        for (int i = 0; i < hashers.length; i++) {
            hashers[i] = functions[i].newHasher(expectedInputSize);
        }
        return createHasher(hashers);
    }

    @Override
    public ChainedBinaryWriter newHasher() {
        ChainedBinaryWriter[] hashers = new ChainedBinaryWriter[functions.length];
        for (int i = 0; i < hashers.length; i++) {
            hashers[i] = functions[i].newHasher();
        }
        return createHasher(hashers);
    }
}
