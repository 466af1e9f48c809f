/*
 * Describes the "dns" database at version 1 for the ORM layer. A single configuration registers
 * the DnsEntry table and one migration; it is built once in a static block and shared through
 * getDatabaseConfigs.
 */
package com.android.dns.db;

import com.alibaba.alimei.orm.Configuration;
import com.alibaba.alimei.orm.IDatabase;
import com.alibaba.alimei.orm.migration.Migration;
import com.alibaba.alimei.orm.migration.MigrationExecutor;
import com.alibaba.alimei.sqlite.SQLiteColumn;
import com.alibaba.alimei.sqlite.SQLiteDataType;
import com.android.dns.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class DnsConfiguration extends Configuration {

    private static final String TAG = "DnsConfiguration";

    private static final List<Configuration> sConfigurations;
    public static final String DB_NAME = "dns";
    private static final int DB_VERSION = 1;

    public DnsConfiguration() {
        super(DB_NAME, DB_VERSION);
    }

    public static List<Configuration> getDatabaseConfigs() {
        // Returns the same static list on every call; it holds the one configuration built below.
        return sConfigurations;
    }

    static {
        sConfigurations = new ArrayList<Configuration>();

        DnsConfiguration config = new DnsConfiguration();
        //添加表结构
        config.addTableEntry(DnsEntry.class);
        // The migration adds a text column dns_type to the Dns table. Any Throwable it raises is
        // logged and swallowed, so opening the database goes on.
        config.addMigration(new Migration() {
            @Override
            public String getMigrationUUID() {
                return "2021-08-18 add dns type";
            }

            @Override
            public void up(IDatabase database, int delta, int fromVersion) {
                try {
                    MigrationExecutor.addColumn(database, new SQLiteColumn("dns_type", SQLiteDataType.Text), "Dns");
                } catch (Throwable e) {
                    Logger.logThrowable(TAG, "dns_type add dns type column migration exception=", e);
                }
            }
        });
        sConfigurations.add(config);
    }
}
