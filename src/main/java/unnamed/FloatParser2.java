/*
 * Parses a decimal float, with optional sign, fraction and exponent, from a slice of a string, and
 * records in the public position field where the scan stopped. parseFloat builds the significant
 * digits in a long and tracks how many decimal places the value must shift. At the end it scales
 * the long by one entry of the two power-of-ten tables. Malformed text, digit overflow or a
 * magnitude outside the accepted range gives NaN rather than an exception. Callers read position
 * after the call to go on parsing.
 */
package unnamed;

public class FloatParser2 {
    public FloatParser2() {
    }

    /**
     * Indexed by a positive decimal shift; parseFloat keeps that index at most 38, because the
     * final range check caps digits plus shift at 39 and digits is at least 1.
     */
    public static final float[] POWERS_OF_TEN = new float[]{1.0F, 1.0E1F, 1.0E2F, 1.0E3F, 1.0E4F, 1.0E5F, 1.0E6F, 1.0E7F, 1.0E8F, 1.0E9F, 1.0E10F, 1.0E11F, 1.0E12F, 1.0E13F, 1.0E14F, 1.0E15F, 1.0E16F, 1.0E17F, 1.0E18F, 1.0E19F, 1.0E20F, 1.0E21F, 1.0E22F, 1.0E23F, 1.0E24F, 1.0E25F, 1.0E26F, 1.0E27F, 1.0E28F, 1.0E29F, 1.0E30F, 1.0E31F, 1.0E32F, 1.0E33F, 1.0E34F, 1.0E35F, 1.0E36F, 1.0E37F, 1.0E38F};
    /**
     * Indexed by the negated shift when the value needs decimal places; shifts below -38 are first
     * reduced by 20 with a double multiply.
     */
    public static final float[] NEGATIVE_POWERS_OF_TEN = new float[]{1.0F, 0.1F, 0.01F, 0.001F, 1.0E-4F, 1.0E-5F, 1.0E-6F, 1.0E-7F, 1.0E-8F, 1.0E-9F, 1.0E-10F, 1.0E-11F, 1.0E-12F, 1.0E-13F, 1.0E-14F, 1.0E-15F, 1.0E-16F, 1.0E-17F, 1.0E-18F, 1.0E-19F, 1.0E-20F, 1.0E-21F, 1.0E-22F, 1.0E-23F, 1.0E-24F, 1.0E-25F, 1.0E-26F, 1.0E-27F, 1.0E-28F, 1.0E-29F, 1.0E-30F, 1.0E-31F, 1.0E-32F, 1.0E-33F, 1.0E-34F, 1.0E-35F, 1.0E-36F, 1.0E-37F, 1.0E-38F};
    /**
     * Index of the next unread character; set to start on entry and advanced past each consumed
     * character, and left where the scan stopped when NaN is returned.
     */
    public int position;

    public int getPosition() {
        return this.position;
    }

    /**
     * Parses a float from s between start and end, leaving position after the parsed text.
     * Returns NaN if no valid number is found or it is out of range.
     */
    public float parseFloat(String s, int start, int end) {
        this.position = start;
        if (start >= end) {
            return Float.NaN;
        } else {
            char ch = s.charAt(start);
            boolean negative;
            switch(ch) {
                case '+':
                    negative = false;
                    ++this.position;
                    break;
                case '-':
                    negative = true;
                    ++this.position;
                    break;
                default:
                    negative = false;
            }

            // Digits are counted from here, after any sign, so the period offset recorded below is
            // relative to this index.
            int start_digits = this.position;
            long number_long = 0L;
            int digits = 0;
            // While scanning, this counts zeros seen after the last nonzero digit; they are folded
            // into number_long only when another nonzero digit follows.
            int digits_after_decimal = 0;
            int leading_zeros = 0;
            boolean period_seen = false;
            int zeroes_after_dot = 0;

            for (; this.position < end; ++this.position) {
                ch = s.charAt(this.position);
                // Zeros before the first nonzero digit are only counted, and later zeros are held
                // back, so "1200" ends with number_long 12, digits 2 and two pending zeros, giving
                // 12 × 10^2.
                if (ch == '0') {
                    if (digits == 0) {
                        ++leading_zeros;
                    } else {
                        ++digits_after_decimal;
                    }
                } else if (ch >= '1' && ch <= '9') {
                    digits += digits_after_decimal;

                    // Folds the held-back zeros in before the new digit, checking before each
                    // multiply.
                    for (; digits_after_decimal > 0; --digits_after_decimal) {
                        // A long above this bound would leave the long range when multiplied by
                        // ten, so the parse stops with NaN.
                        if (number_long > 922337203685477580L) {
                            return Float.NaN;
                        }

                        number_long *= 10L;
                    }

                    if (number_long > 922337203685477580L) {
                        return Float.NaN;
                    }

                    number_long *= 10L;
                    number_long += ch - 48;
                    ++digits;
                    // Adding the digit can still wrap past the long range, which shows up as a
                    // negative value.
                    if (number_long < 0L) {
                        return Float.NaN;
                    }
                } else {
                    if (ch != '.' || period_seen) {
                        break;
                    }

                    // Number of characters between the digits start and the period, e.g. 2 for
                    // "12.5".
                    zeroes_after_dot = this.position - start_digits;
                    period_seen = true;
                }
            }

            // Rejects a scan that stopped just after the period: with start 0 and no sign, "5."
            // has period offset 1 and stops at position 2, giving NaN.
            if (period_seen && this.position == zeroes_after_dot + 1) {
                return Float.NaN;
            } else {
                // With no nonzero digit, zeros only, such as "000", parse as zero counted as one
                // digit, while text with no digits at all is NaN.
                if (digits == 0) {
                    if (leading_zeros == 0) {
                        return Float.NaN;
                    }

                    digits = 1;
                }

                // With a period, the shift becomes the integer-part length minus leading zeros and
                // significant digits, replacing any held-back zeros: "12.5" gives 2 - 0 - 3 = -1,
                // so 125 × 0.1; "0.05" gives 1 - 2 - 1 = -2, so 5 × 0.01.
                if (period_seen) {
                    digits_after_decimal = zeroes_after_dot - leading_zeros - digits;
                }

                int exponent;
                // An e or E must be followed by at least one more character, else NaN.
                if (this.position < end && ((ch = s.charAt(this.position)) == 'E' || ch == 'e')) {
                    ++this.position;
                    if (this.position == end) {
                        return Float.NaN;
                    }

                    boolean negativeExponent = false;
                    boolean failed = false;
                    // A sign is consumed and a digit leaves position in place; anything else steps
                    // back onto the e, leaving it unread and the exponent ignored.
                    switch(s.charAt(this.position)) {
                        case '+':
                            ++this.position;
                            break;
                        default:
                            failed = true;
                            --this.position;
                            break;
                        case '-':
                            negativeExponent = true;
                            ++this.position;
                            break;
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                    }

                    if (!failed) {
                        // Reused to remember where the exponent digits begin, so a sign with no
                        // digits after it, as in "1e+", gives NaN.
                        exponent = this.position;

                        int exponent_val = 0;
                        for (; this.position < end && (ch = s.charAt(this.position)) >= '0' && ch <= '9'; ++this.position) {
                            if (exponent_val > 922337203685477580L) {
                                return Float.NaN;
                            }

                            exponent_val *= 10;
                            exponent_val += ch - 48;
                        }

                        if (this.position == exponent) {
                            return Float.NaN;
                        }

                        // The exponent only moves the decimal shift: "1.5e3" has shift -1, which
                        // becomes 2, giving 15 × 100.
                        if (negativeExponent) {
                            digits_after_decimal -= exponent_val;
                        } else {
                            digits_after_decimal += exponent_val;
                        }
                    }
                }

                // Decimal magnitude of the result; values outside -44 to 39 return NaN instead of
                // infinity or zero.
                exponent = digits + digits_after_decimal;
                if (exponent <= 39 && exponent >= -44) {
                    float absolute_float = (float)number_long;
                    // Zero skips all scaling; with a leading minus it comes back as -0.0.
                    if (number_long != 0L) {
                        if (digits_after_decimal > 0) {
                            absolute_float *= POWERS_OF_TEN[digits_after_decimal];
                        } else if (digits_after_decimal < 0) {
                            // The second table stops at 1e-38, so a larger negative shift first
                            // applies 1e-20: "1e-40" has shift -40, is multiplied by 1e-20, then
                            // by the table entry for 20.
                            if (digits_after_decimal < -38) {
                                absolute_float = (float)((double)absolute_float * 1.0E-20D);
                                digits_after_decimal += 20;
                            }

                            absolute_float *= NEGATIVE_POWERS_OF_TEN[-digits_after_decimal];
                        }
                    }

                    return negative ? -absolute_float : absolute_float;
                } else {
                    return Float.NaN;
                }
            }
        }
    }

    /**
     * Ignores its argument; like the no-argument constructor it leaves position at 0.
     */
    public FloatParser2(int ignored) {
    }
}
