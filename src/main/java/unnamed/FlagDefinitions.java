/*
 * Source-retained annotation type holding three int constants: the sign bit, bit 30 and the value
 * 4.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FlagDefinitions {
	int FLAG_SIGN = 0x80000000;
	int FLAG_BIT30 = 0x40000000;
	int FLAG_FOUR = 4;
}
