/*
 * Abstract base for full-text search operations with no-op defaults: every int method returns 0
 * and optimize does nothing, so subclasses override only the operations they support.
 */
package com.alibaba.wukong;

public abstract class WukongFtsDBInterface {
	public int queryCount(final String keyword) {
		return 0;
	}

	public int queryCountFiltered(final String keyword, final boolean isTrending) {
		return 0;
	}

    public int insertDocument(final String id, final String content, final String data) {
        return 0;
    }

    public int searchDocuments(final String keyword, final String data) {
        return 0;
    }

    public int syncIndex(final String data, final boolean isTrending) {
        return 0;
    }

    public int updateDocument(final String data) {
        return 0;
    }

    public int deleteDocument(final String id) {
        return 0;
    }

    public void optimize() {
    }
}
