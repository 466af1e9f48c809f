/*
 * Supplies a raw, untyped Set through its single getValues method.
 */
package unnamed;

import java.util.Set;

public interface SetSource {
	Set getValues();
}
