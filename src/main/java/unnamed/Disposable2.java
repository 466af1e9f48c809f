/*
 * Adds a single dispose method to the BizService contract.
 */
package unnamed;

public interface Disposable2 extends BizService {

    void dispose();
}
