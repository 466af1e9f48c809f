/*
 * Callback base for database lifecycle events. Every method has an empty body, so a subclass
 * overrides only the events it needs, each identified by the database name.
 */
package com.alibaba.bee;

/**
 * 数据库状态变更监听，子类只需要根据需要重写部分接口即可
 *
 */
public abstract class DBStatusListener {
    /**
     * 数据库关闭事件回调
     */
    public void onClose(String database) {
    }

    /**
     * 数据库损坏事件回调
     */
    public void onCorruption(String database) {
    }

    /**
     * 数据库删除事件回调
     */
    public void onDelete(String database) {
    }

    /**
     * 数据库打开事件回调
     */
    public void onOpen(String database) {
    }

	/**
	 * This overload also receives a long sqliteHandler value. It is separate from onOpen(String),
	 * so overriding one does not affect the other.
	 */
	public void onOpen(String database, long sqliteHandler) {
	}

    /**
     * 数据库重建事件回调
     */
    public void onRecreate(String database) {
    }
}
