/*
 * A Mapper whose input and output are both of type T.
 */
package unnamed;

public interface Endofunction<T> extends Mapper<T, T> {

}
