/*
 * Holds the settings for opening a set of databases: a list of NestDBInfo descriptions, a folder
 * name, an encryption key, a custom path and an auto-rebuild flag. It is filled through the fields
 * or the full constructor and read through the getters. toString prints the nested infos list
 * through each element's own toString and hides the key.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/*
 * DB Config
*/
public final class NestDBConfig {

    // db list
    public ArrayList<NestDBInfo> infos = null;

    // db folder name
    public String folderName = null;

    // db encryption key
    public String dbEncryptKey = null;

    // custom db path
    public String dbCustomPath = null;

    //db file is auto rebuild
    public boolean enableDbAutoRebuild = true;

    /**
     * Only enableDbAutoRebuild gets a default, true; infos, folderName, dbEncryptKey and
     * dbCustomPath stay null until set.
     */
    public NestDBConfig () {
        super();
        this.enableDbAutoRebuild = true;
    }
    
    public NestDBConfig (ArrayList<NestDBInfo> infos, String folderName, String dbEncryptKey, String dbCustomPath, boolean enableDbAutoRebuild) {
        super();
        // The list reference is stored as given, not copied, so later changes to the caller's list
        // show through getInfos.
        this.infos = infos;
        this.folderName = folderName;
        this.dbEncryptKey = dbEncryptKey;
        this.dbCustomPath = dbCustomPath;
        this.enableDbAutoRebuild = enableDbAutoRebuild;
    }

    public String getDbCustomPath() {
        return dbCustomPath;
    }

    public String getDbEncryptKey() {
        return dbEncryptKey;
    }

    public boolean isEnableDbAutoRebuild() {
        return enableDbAutoRebuild;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<NestDBInfo> getInfos() {
        return infos;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestDBConfig");
        stringBuilder.append("{");
        stringBuilder.append("infos");
        stringBuilder.append("=");
        stringBuilder.append(infos);
        stringBuilder.append(",");
        stringBuilder.append("folderName");
        stringBuilder.append("=");
        stringBuilder.append(folderName);
        stringBuilder.append(",");
        stringBuilder.append("dbEncryptKey");
        stringBuilder.append("=");
        // Any non-null key is replaced by *** so its text does not reach the rendered string; only
        // a null key prints as null.
        stringBuilder.append(dbEncryptKey == null ? "null" : "***");
        stringBuilder.append(",");
        stringBuilder.append("dbCustomPath");
        stringBuilder.append("=");
        stringBuilder.append(dbCustomPath);
        stringBuilder.append(",");
        stringBuilder.append("enableDbAutoRebuild");
        stringBuilder.append("=");
        stringBuilder.append(enableDbAutoRebuild);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
