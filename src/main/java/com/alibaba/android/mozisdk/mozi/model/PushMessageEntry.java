package com.alibaba.android.mozisdk.mozi.model;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * A conference push message already handled: its id and the server time it arrived
 * (DuplicateMessageFilter keeps the recent ones to drop repeats and prunes by receiveTime).
 */
@DBTable(name = PushMessageEntry.TABLE_NAME)
public class PushMessageEntry extends BaseTableEntry {
    public static final String TABLE_NAME = "PushMessageEntry";
    public static final String COLUMN_MESSAGE_ID = "messageId";
    public static final String COLUMN_RECEIVE_TIME = "receiveTime";

    @DBColumn(name = COLUMN_MESSAGE_ID, nullable = false, sort = 1)
    public String messageId;

    @DBColumn(name = COLUMN_RECEIVE_TIME, sort = 2)
    public long receiveTime;
}
