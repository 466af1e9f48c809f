/*
 * Keeps one shared manager holding a SlaverPool that is set after construction; each connection it
 * creates takes the pool current at that moment, and LWPConnection.doConnect also reads the pool
 * from instance when it has none.
 */
package com.selrovel.protocol.connection;

public class ConnectionManager {

    public static ConnectionManager instance = new ConnectionManager(0);

    /**
     * Connection pool
     */
    public SlaverPool pool;

    public ConnectionManager() {}

    public ConnectionManager(int i) {}

    /**
     * Instance
     */
    public static ConnectionManager getInstance() {
        return instance;
    }

    public LWPConnection createConnection(LWPConnection.ConnectionType type) {
        return new LWPConnection(pool, type);
    }


    public SlaverPool getPool() {
        return pool;
    }

    public void setPool(SlaverPool pool) {
        this.pool = pool;
    }
}
