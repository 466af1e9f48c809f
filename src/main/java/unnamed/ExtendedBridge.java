/*
 * Interface that adds nothing to Bridge; implementers carry exactly Bridge's contract under
 * another type.
 */
package unnamed;

public interface ExtendedBridge extends Bridge {

}
