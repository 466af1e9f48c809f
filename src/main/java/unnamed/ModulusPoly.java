/*
 * Polynomial arithmetic over a GaloisField, with coefficients stored highest degree first. The
 * constructor strips leading zeros, so the array length always gives the degree. The binary
 * operations first check that both operands share one field. All per-coefficient math goes through
 * the field's add, subtract and multiply. Every new result is built by the constructor and so
 * comes back normalised. When a result is known to vanish, the field's shared zero polynomial is
 * returned directly.
 */
package unnamed;

/**
 * <p>Represents a polynomial whose coefficients are elements of a GF.
 * Instances of this class are immutable.</p>
 */
public final class ModulusPoly {
    // coefficients[0] is coefficient of x^degree and so on.
    public final int[] coefficients;
    public final GaloisField field;

    /**
     * Empty input raises DecodeFailure. Otherwise leading zeros are dropped: {0, 0, 3, 5} becomes
     * {3, 5}, meaning 3x + 5.
     */
    public ModulusPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            DecodeFailure.raise();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // All-zero input such as {0, 0} collapses to the single-element zero polynomial {0}.
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // The caller's array is stored as is, not copied, so callers must not change it
            // afterwards.
            this.coefficients = coefficients;
        }
    }

    public int[] getCoefficients() {
        return coefficients;
    }

    /**
     * Each coefficient becomes 0 minus it in the field, and the result has the same length and
     * degree.
     */
    public ModulusPoly negative() {
        int size = coefficients.length;
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = field.subtract(0, coefficients[i]);
        }
        return new ModulusPoly(field, result);
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // This relies on normalisation: only the zero polynomial can have a zero leading
        // coefficient.
        return coefficients[0] == 0;
    }

    /**
     * Maps a degree to its index counted from the end. For {3, 5}, coefficient(0) is 5 and
     * coefficient(1) is 3. Degrees below zero or above getDegree fall outside the array.
     */
    public int coefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    public ModulusPoly multiply(ModulusPoly other) {
        if (!field.equals(other.field)) {
            Preconditions2.fail("ModulusPolys do not have same ModulusGF field");
            return null;
        }
        if (isZero() || other.isZero()) {
            return field.zero;
        }
        int[] aCoefficients = coefficients;
        int aLength = aCoefficients.length;
        int[] bCoefficients = other.coefficients;
        int bLength = bCoefficients.length;
        // A degree-m polynomial times a degree-n polynomial has m+n+1 coefficients. Since both
        // arrays are highest-degree first, each a[i]*b[j] is added in the field into slot i+j.
        int[] product = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                product[i + j] = field.add(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
            }
        }
        return new ModulusPoly(field, product);
    }

    public ModulusPoly add(ModulusPoly other) {
        if (!field.equals(other.field)) {
            Preconditions2.fail("ModulusPolys do not have same ModulusGF field");
            return null;
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = coefficients;
        int[] largerCoefficients = other.coefficients;
        // The arrays are swapped so that smallerCoefficients holds the shorter one. The longer
        // array's top lengthDiff coefficients have no partner and are copied unchanged. The rest
        // are lined up at the low-degree end. Example: {1,2,3} plus {4,5} copies 1, then forms 2+4
        // and 3+5 in the field.
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
        }

        // If the leading terms cancel, the constructor strips the zeros this leaves.
        return new ModulusPoly(field, sumDiff);
    }

    public ModulusPoly subtract(ModulusPoly other) {
        if (!field.equals(other.field)) {
            Preconditions2.fail("ModulusPolys do not have same ModulusGF field");
            return null;
        }
        if (other.isZero()) {
            return this;
        }
        // a - b is computed as a + (-b). When this is zero, add returns the negation of other.
        return add(other.negative());
    }

    public ModulusPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            DecodeFailure.raise();
            return null;
        }
        if (coefficient == 0) {
            return field.zero;
        }
        int size = coefficients.length;
        // Multiplying by coefficient times x^degree shifts the terms up. The scaled coefficients
        // fill the front and the last degree slots stay zero: {3,5} times c x^2 gives {3c, 5c, 0,
        // 0}.
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new ModulusPoly(field, product);
    }

    public ModulusPoly scaled(int scalar) {
        // Scalar 0 returns the shared field zero, and scalar 1 returns this same instance, so
        // neither builds a new array.
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int size = coefficients.length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new ModulusPoly(field, product);
    }

    public int evaluateAt(int a) {
        if (a == 0) {
            // Just return the x^0 coefficient
            return coefficient(0);
        }
        if (a == 1) {
            // Just the sum of the coefficients
            int result = 0;
            for (int coefficient : coefficients) {
                result = field.add(result, coefficient);
            }
            return result;
        }
        // Horner's rule from the highest coefficient down. For {a2, a1, a0} the loop forms (a2·x +
        // a1)·x + a0 using field operations.
        int result = coefficients[0];
        int size = coefficients.length;
        for (int i = 1; i < size; i++) {
            result = field.add(field.multiply(a, result), coefficients[i]);
        }
        return result;
    }

    @Override
    public String toString() {
        // Negative coefficients print as " - " followed by their magnitude. Positive ones after
        // the first term get " + ". A coefficient of 1 is left out except on the constant term.
        // Example: {1, 0, 5} prints "x^2 + 5".
        StringBuilder result = new StringBuilder(8 * getDegree());
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = coefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                if (degree == 0 || coefficient != 1) {
                    result.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
