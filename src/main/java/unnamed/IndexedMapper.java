/*
 * Maps an int index together with a value to a result.
 */
package unnamed;

public interface IndexedMapper<U, R> {

    R apply( int i, U t );

}
