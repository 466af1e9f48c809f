/*
 * Single-method interface whose execute call returns an InterceptResult.
 */
package unnamed;

public interface Executable {

   InterceptResult execute();
}
