/*
 * Stand-in for the Bee database library's DBConfigInterfaceProxy (the maker's ORM over its encrypted SQLite,
 * not served): asks the DBConfigInterface the host set; every switch is off while none is set.
 */
package com.alibaba.bee;

public class DBConfigInterfaceProxy implements DBConfigInterface {
    private volatile DBConfigInterface mTarget;

    public void setDBConfigInterface(DBConfigInterface target) {
        mTarget = target;
    }

    @Override
    public boolean isCheckDbTable() {
        DBConfigInterface target = mTarget;
        return target != null && target.isCheckDbTable();
    }

    @Override
    public boolean isResetTableStatus() {
        DBConfigInterface target = mTarget;
        return target != null && target.isResetTableStatus();
    }

    @Override
    public boolean isUpdateCipher() {
        DBConfigInterface target = mTarget;
        return target != null && target.isUpdateCipher();
    }
}
