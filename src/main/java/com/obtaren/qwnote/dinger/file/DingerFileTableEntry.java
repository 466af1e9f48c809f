/*
 * Describes the tb_dinger table row for the bee table library. Each public field is tagged with
 * @DBColumn, which takes its column name from a ColumnName constant and its position from sort.
 * The nested ColumnName constants hold the same strings, so queries can name a column without
 * retyping it. A row is identified by fidDeviceId, which carries the table's only unique index.
 */
package com.obtaren.qwnote.dinger.file;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * This table name must match TABLE_NAME below, because getTableName returns that constant and not
 * this annotation value.
 */
@DBTable(name = "tb_dinger")
public class DingerFileTableEntry extends BaseTableEntry {

    public static class ColumnName {
        public static final String FID_DEVICE_ID = "fid_deviceId";
        public static final String FID = "fid";
        public static final String FILE_ID = "fileId";
        public static final String DEVICE_ID = "deviceId";
        public static final String FILE_NAME = "fileName";
        public static final String FILE_PATH = "filePath";
        public static final String CREATE_TIME = "createTime";
        public static final String DURATION = "duration";
        public static final String FILE_STATUS = "fileStatus";
        public static final String FILE_DTO = "fileDTO";
        public static final String MD5 = "md5";
        public static final String MINUTES_ID = "minutesId";
        public static final String MOBILE_MINUTES_URL = "mobileMinutesUrl";
        public static final String IS_IN_RECYCLE_BIN = "isInRecycleBin";
        public static final String UPDATE_STATUS_TIME = "updateStatusTime";
        public static final String GROUP_ID = "groupId";
        public static final String SPACE_ID = "spaceId";
        public static final String ACCOUNT_ID = "accountId";
        public static final String ACCOUNT_TYPE = "accountType";
        public static final String MINUTES_STATUS = "minutesStatus";
        public static final String NEED_RED_DOT = "needRedDot";
        public static final String BELONGING_DEVICE_UNBIND = "belongingDeviceUnbind";
        public static final String DOA_PATH = "doaPath";
        public static final String FILE_SIZE = "fileSize";
        public static final String DENTRY_UUID = "dentryUuid";
        public static final String IS_ENCRYPT = "isEncrypt";
        public static final String IS_INCOGNITO = "isIncognito";
        public static final String SID = "sid";
        public static final String IS_SYNC_RECORD = "isSyncRecord";
        public static final String UPLOAD_STATUS = "uploadStatus";
        public static final String GENERATE_MINUTES_REQUIRED = "generateMinutesRequired";
    }

    private static final String TABLE_NAME = "tb_dinger";

    public static String getTableName() {
        return TABLE_NAME;
    }

    /**
     * This is the only column declared non-nullable and the only one with a unique index, so each
     * row needs a distinct, non-null fidDeviceId.
     */
    @DBColumn(name = ColumnName.FID_DEVICE_ID, uniqueIndexName = "idx_fid_deviceId:1", nullable = false, sort = 1)
    public String fidDeviceId;

    @DBColumn(name = ColumnName.FID, sort = 2)
    public long fid;

    @DBColumn(name = ColumnName.FILE_ID, sort = 3)
    public String fileId;

    @DBColumn(name = ColumnName.DEVICE_ID, sort = 4)
    public long deviceId;

    @DBColumn(name = ColumnName.FILE_NAME, sort = 5)
    public String fileName;

    @DBColumn(name = ColumnName.FILE_PATH, sort = 6)
    public String filePath;

    @DBColumn(name = ColumnName.CREATE_TIME, sort = 7)
    public long createTime;

    @DBColumn(name = ColumnName.DURATION, sort = 8)
    public int duration;

    @DBColumn(name = ColumnName.FILE_STATUS, sort = 9)
    public int fileStatus;

    @DBColumn(name = ColumnName.FILE_DTO, sort = 10)
    public String fileDTO;

    @DBColumn(name = ColumnName.MD5, sort = 11)
    public String md5;

    @DBColumn(name = ColumnName.MINUTES_ID, sort = 12)
    public String minutesId;

    @DBColumn(name = ColumnName.MOBILE_MINUTES_URL, sort = 13)
    public String mobileMinutesUrl;

    @DBColumn(name = ColumnName.IS_IN_RECYCLE_BIN, sort = 14)
    public int isInRecycleBin;

    @DBColumn(name = ColumnName.UPDATE_STATUS_TIME, sort = 15)
    public long updateStatusTime;

    @DBColumn(name = ColumnName.GROUP_ID, sort = 16)
    public long groupId;

    @DBColumn(name = ColumnName.SPACE_ID, sort = 17)
    public String spaceId;

    /**
     * Column order follows sort and not ColumnName order, so accountType (18) comes before
     * accountId (19) even though ColumnName lists ACCOUNT_ID first.
     */
    @DBColumn(name = ColumnName.ACCOUNT_TYPE, sort = 18)
    public int accountType;

    @DBColumn(name = ColumnName.ACCOUNT_ID, sort = 19)
    public String accountId;

    @DBColumn(name = ColumnName.MINUTES_STATUS, sort = 20)
    public int minutesStatus;

    /**
     * Here too, sort puts belongingDeviceUnbind (21) before needRedDot (22), the reverse of their
     * order in ColumnName.
     */
    @DBColumn(name = ColumnName.BELONGING_DEVICE_UNBIND, sort = 21)
    public int belongingDeviceUnbind;

    @DBColumn(name = ColumnName.NEED_RED_DOT, sort = 22)
    public int needRedDot;

    @DBColumn(name = ColumnName.DOA_PATH, sort = 23)
    public String doaPath;

    @DBColumn(name = ColumnName.FILE_SIZE, sort = 24)
    public long fileSize;

    @DBColumn(name = ColumnName.DENTRY_UUID, sort = 25)
    public String dentryUuid;

    @DBColumn(name = ColumnName.IS_ENCRYPT, sort = 26)
    public int isEncrypt;

    @DBColumn(name = ColumnName.IS_INCOGNITO, sort = 27)
    public int isIncognito;

    @DBColumn(name = ColumnName.SID, sort = 28)
    public int sid;

    @DBColumn(name = ColumnName.IS_SYNC_RECORD, sort = 29)
    public int isSyncRecord;

    @DBColumn(name = ColumnName.UPLOAD_STATUS, sort = 30)
    public int uploadStatus;

    /**
     * This is the last column (sort 31); a new column needs a new ColumnName constant and the next
     * sort value.
     */
    @DBColumn(name = ColumnName.GENERATE_MINUTES_REQUIRED, sort = 31)
    public int generateMinutesRequired;
}
