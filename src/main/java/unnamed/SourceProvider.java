/*
 * Supplies a SourceValue through its single source() method.
 */
package unnamed;

public interface SourceProvider {

    SourceValue source();

}
