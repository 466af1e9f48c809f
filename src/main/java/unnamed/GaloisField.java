package unnamed;

/**
 * Arithmetic over the prime field GF(size), using exponent and logarithm tables built from a generator.
 */
public final class GaloisField {

    public static final GaloisField DEFAULT_FIELD = new GaloisField(929, 3);

    public final int[] expTable;
    public final int[] logTable;
    public final ModulusPoly zero;
    public final ModulusPoly one;
    public final int size;

    public GaloisField(int primitive, int generator) {
        size = primitive;
        expTable = new int[primitive];
        logTable = new int[primitive];
        int x = 1;
        // expTable[i] is generator^i mod primitive. For example, GF(7) with generator 3 gives 1,
        // 3, 2, 6, 4, 5, 1. x * generator must fit in an int, so primitive * generator must stay
        // below 2^31.
        for (int i = 0; i < primitive; i++) {
            expTable[i] = x;
            x = (x * generator) % primitive;
        }
        // The loop stops at primitive - 2 so that the wrapped final entry (1 again) cannot
        // overwrite logTable[1] = 0.
        for (int i = 0; i < primitive - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used
        zero = new ModulusPoly(this, new int[]{0});
        one = new ModulusPoly(this, new int[]{1});
    }

    public int getSize() {
        return size;
    }

    public ModulusPoly getZero() {
        return zero;
    }

    public ModulusPoly getOne() {
        return one;
    }

    /**
     * @return the monomial representing coefficient * x^degree
     */
    public ModulusPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            DecodeFailure.fail();
            return null;
        }
        if (coefficient == 0) {
            return zero;
        }
        // The array has degree + 1 slots with the coefficient at index 0, so index 0 holds the
        // x^degree term.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new ModulusPoly(this, coefficients);
    }

    /**
     * @return the generator raised to the power a in GF(size)
     */
    public int expValue(int a) {
        return expTable[a];
    }

    /**
     * @return the log of a to the generator's base in GF(size)
     */
    public int logValue(int a) {
        // Zero has no logarithm; DecodeFailure.fail() is called instead.
        if (a == 0) {
            DecodeFailure.fail();
            return 0;
        }
        return logTable[a];
    }

    /**
     * @return multiplicative inverse of a
     */
    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Uses g^(size-1) = 1, so a^-1 = g^(size-1-log a). In GF(7) with generator 3, inverse(3) =
        // expTable[5] = 5, and 3 * 5 = 15 ≡ 1.
        return expTable[size - logTable[a] - 1];
    }

    /**
     * @return product of a and b in GF(size)
     */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents are reduced mod size - 1. In GF(7), 3 * 5 becomes log 1 + log 5 = 6 ≡ 0,
        // giving expTable[0] = 1.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int add(int a, int b) {
        return (a + b) % size;
    }

    public int subtract(int a, int b) {
        // Adding size first keeps the result non-negative for inputs in [0, size). For example,
        // subtract(2, 5) in GF(7) = (7 + 2 - 5) % 7 = 4.
        return (size + a - b) % size;
    }
}
