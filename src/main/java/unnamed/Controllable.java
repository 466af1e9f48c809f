/*
 * Interface for objects that report an int status and can be released.
 */
package unnamed;

public interface Controllable {

   int getStatus();

   void release();
}
