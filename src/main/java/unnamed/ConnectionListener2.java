/*
 * Status listener that is also told when a connection is established.
 */
package unnamed;

import com.amap.location.support.fusion.IStatusListener;

public interface ConnectionListener2 extends IStatusListener {

    void onConnected();

}
