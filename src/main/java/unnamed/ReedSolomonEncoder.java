/*
 * Fills in Reed–Solomon error-correction symbols over the field in generator. encode treats the
 * front of the array as data, shifts the data polynomial up by the EC count, divides it by a
 * generator polynomial, and writes the remainder into the tail. getPolynomial builds those
 * generators and caches them by degree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {

    public final GaloisField2 generator;
    /**
     * Index d holds the degree-d generator; index 0 is the constant 1. The list only grows.
     */
    public final List<GfPolynomial> cachedPolynomials;

    public ReedSolomonEncoder(GaloisField2 generator) {
        this.generator = generator;
        this.cachedPolynomials = new ArrayList<>();
        cachedPolynomials.add(new GfPolynomial(generator, new int[]{1}));
    }

    /**
     * Each degree d multiplies the previous generator by (x + expTable[d-1+generatorBase]), since
     * addition equals subtraction in characteristic 2. From a fresh cache, degree 2 is
     * (x+e[base])(x+e[base+1]).
     */
    public final GfPolynomial getPolynomial(int degree) {
        if (degree >= cachedPolynomials.size()) {
            GfPolynomial last = (GfPolynomial) ListUtils2.getFromEnd(cachedPolynomials, 1);
            for (int d = cachedPolynomials.size(); d <= degree; d++) {
                GfPolynomial gfPolynomial = last.multiply(new GfPolynomial(generator, new int[]{1,
                        generator.expTable[d - 1 + generator.generatorBase]}));
                cachedPolynomials.add(gfPolynomial);
                last = gfPolynomial;
            }
        }
        return cachedPolynomials.get(degree);
    }

    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            Preconditions2.fail("No error correction bytes");
            return;
        }
        // Example: a length of 10 with ecBytes 4 gives 6 data slots and 4 EC slots.
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            Preconditions2.fail("No data bytes provided");
            return;
        }

        GfPolynomial generatorPoly = getPolynomial(ecBytes); // 生成多项式
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GfPolynomial info = new GfPolynomial(generator, infoCoefficients);

        info = info.multiplyByMonomial(ecBytes, 1);
        GfPolynomial remainder = info.divide(generatorPoly)[1];

        int[] coefficients = remainder.coefficients;
        // The remainder may have fewer than ecBytes coefficients. For example, with 3 coefficients
        // slot 6 becomes 0 and the coefficients fill slots 7 to 9.
        int numZeroCoefficients = ecBytes - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }

}
