/*
 * Keeps a local cache of location records in table LCL of the "lowLocation.db" database, reached
 * through one lazily created shared instance. markMatched sets the fromDb flag that saveLocations
 * uses to choose between an update and an insert, so it has to run first on the same map for
 * stored rows to be updated rather than inserted. queryLocations reads records for a
 * comma-separated id list, filters them by confidence and then bumps their use count and
 * timestamp. trimExcess and deleteExpired cap the row count and the row age. A missing table is
 * recovered by recreating it, at most three times over the life of the instance.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.db.AmapContentValues;
import com.amap.location.support.db.IAmapCursor;
import com.amap.location.support.db.IDbHelper;
import com.amap.location.support.db.OnInitDbListener;
import com.amap.location.support.db.TableNotExistException;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OfflineLocationDb {
    public IDbHelper dbHelper;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile OfflineLocationDb sInstance;
    public ReadWriteLock lock;
    /**
     * The cursor column indexes in queryLocations and markMatched follow this order: 0 is id, 1 is
     * main, and so on up to 7 for timestamp. frequency at 8 is selected but not read.
     */
    public static final String[] LCL_FIELDS = {"id", "main", "lat", "lng", "acc", "conf", "nb", "timestamp", "frequency"};
    /**
     * Counts table recreation attempts; recreateTable stops after three, and nothing resets the
     * count.
     */
    public int mCreateTryCount;


    public OfflineLocationDb() {
        dbHelper = AmapContext.getDbManager().getDbHelper("lowLocation.db", 2);
        // Both create and upgrade only run the IF NOT EXISTS statement, so an upgrade keeps any
        // existing table unchanged; downgrade does nothing.
        dbHelper.initDb(new OnInitDbListener() {
            @Override
            public void onCreate() {
                OfflineLocationDb.this.createTable();
            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
                OfflineLocationDb.this.createTable();
            }

            @Override
            public void onDowngrade(int oldVersion, int newVersion) {

            }
        });
        lock = new ReentrantReadWriteLock();
    }

    public static OfflineLocationDb getInstance() {
        if (sInstance == null) {
            synchronized (OfflineLocationDb.class) {
                if (sInstance == null) {
                    sInstance = new OfflineLocationDb();
                }
            }
        }
        return sInstance;
    }
    public static void initSchemaFor(OfflineLocationDb dbHelper) {
        dbHelper.createTable();
    }

    /**
     * Clears and refills the passed values object so that one instance can be reused across
     * records. frequency is not put, so a new row takes the column default of 0.
     */
    public final AmapContentValues fillValues(AmapContentValues contentValues, CacheRecord cacheRecord) {
        contentValues.clear();
        contentValues.put("id", cacheRecord.id);
        contentValues.put("main", cacheRecord.main ? 1 : 0);
        contentValues.put("lat", cacheRecord.lat);
        contentValues.put("lng", cacheRecord.lng);
        contentValues.put("acc", cacheRecord.acc);
        contentValues.put("conf", cacheRecord.conf);
        contentValues.put("nb", cacheRecord.nb);
        contentValues.put("timestamp", cacheRecord.timestamp);
        return contentValues;
    }

    /**
     * str is pasted into the SQL as the IN list, so it must be comma-separated numeric ids such as
     * "12,34"; the same string drives the frequency update afterwards.
     */
    public List<CacheRecord> queryLocations(String str, List<Long> list, int minConfidence) {
        ArrayList<CacheRecord> arrayList = new ArrayList<>();
        IAmapCursor cursor = null;
        try {
                dbHelper.beginTransaction();
                cursor = this.dbHelper.query("LCL", LCL_FIELDS, "id IN (" + str + ")", null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int minConfidence2=minConfidence;
                    while (!cursor.isAfterLast()) {
                        long id = cursor.getLong(0);
                        boolean main = cursor.getInt(1) == 1;
                        int lat = cursor.getInt(2);
                        int lng = cursor.getInt(3);
                        int acc = cursor.getInt(4);
                        // A main record is always treated as confidence 100, so its stored conf
                        // column is ignored.
                        int conf = main ? 100 : cursor.getInt(5);
                        String nb = cursor.getString(6);
                        long timestamp = cursor.getLong(7);
                        // A record whose neighbour list contains one of the given ids counts as fully confident
                        if (conf < 100 && list != null && list.size() > 0 && !TextUtils.isEmpty(nb)) {
                            Iterator<Long> it = list.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                } else if (nb.contains(String.valueOf(it.next()))) {
                                    conf = 100;
                                    break;
                                }
                            }
                        }
                        // For example, with minConfidence 60, a row stored with conf 40 is kept
                        // only if its nb matched one of the ids and its confidence was raised to
                        // 100.
                        if (conf >= minConfidence2) {
                            arrayList.add(new CacheRecord(main, true, id, lat, lng, acc, conf, nb, timestamp));
                        }
                        cursor.moveToNext();
                    }
                }
                dbHelper.setTransactionSuccessful();
        } catch (TableNotExistException e) {
            recreateTable();
        } catch (Throwable th4) {
            ALLog.w("MiniOfflineDatabase", ALLog.getStackTraceString(th4));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    dbHelper.endTransaction();
                } catch (Throwable th6) {
                    ALLog.d(th6);
                }
            }
        }
        // Runs after the read whether or not the read succeeded, so rows filtered out by
        // confidence also get their frequency and timestamp bumped.
        bumpFrequency(str);
        return arrayList;
    }

    public final void bumpFrequency(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.lock.readLock().lock();
            try {
                this.dbHelper.execSQL("update LCL set frequency = frequency + 1 , timestamp = " + (AmapContext.getPlatformStatus().getCurrentTimeMillis() / 1000) + " where id in (" + str + ")");
            } catch (Throwable th) {
                ALLog.w("MiniOfflineDatabase", ALLog.getStackTraceString(th));
            } finally {
                this.lock.readLock().unlock();
            }
        }
    }

    /**
     * A missing table is recreated and this row is dropped. Any other failure propagates to the
     * caller; saveLocations catches it.
     */
    public final void insertValues(String str, AmapContentValues contentValues, boolean isReplace) {
        try {
            if (isReplace) {
                this.dbHelper.insertWithOnConflict(str, null, contentValues, 4);
            } else {
                this.dbHelper.insertWithOnConflict(str, null, contentValues, 5);
            }
        } catch (TableNotExistException e) {
            recreateTable();
        }
    }

    /**
     * Sets fromDb on each map record whose id already has a row and leaves records without a row
     * untouched; ids should list the same keys the map holds.
     */
    public void markMatched(String ids, Map<Long, CacheRecord> map) {
        IAmapCursor cursor = null;
        try {
            dbHelper.beginTransaction();
            cursor = dbHelper.query("LCL", LCL_FIELDS, "id IN (" + ids + ")", null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    CacheRecord cacheRecord = map.get(cursor.getLong(0));
                    if (cacheRecord != null) {
                        cacheRecord.fromDb = true;
                    }
                    cursor.moveToNext();
                }
            }
            dbHelper.setTransactionSuccessful();
        } catch (TableNotExistException e) {
            recreateTable();
        } catch (Throwable th4) {
            ALLog.w("MiniOfflineDatabase", ALLog.getStackTraceString(th4));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    dbHelper.endTransaction();
                } catch (Throwable th6) {
                    ALLog.d(th6);
                }
            }
        }
    }

    public void saveLocations(Map<Long, CacheRecord> map) {
        if (map != null && map.size() > 0) {
            AmapContext.getPlatformStatus().getElapsedRealtime();

            Iterator<Map.Entry<Long, CacheRecord>> it = map.entrySet().iterator();

            AmapContentValues contentValues = new AmapContentValues();
            // Everything from here runs under the read lock and in a single transaction, and the
            // finally block releases both even when a statement fails.
            lock.readLock().lock();
            try {
                dbHelper.beginTransaction();
                while (it.hasNext()) {
                    CacheRecord cacheRecord = it.next().getValue();
                    if (cacheRecord == null) {

                    } else if (cacheRecord.fromDb) {
                        // The conf condition stops a lower-confidence result from replacing a
                        // better stored one. With a stored conf of 80, a record with conf 60
                        // changes nothing, including frequency, while a record with conf 90
                        // overwrites position, accuracy and timestamp and adds one to frequency.
                        dbHelper.execSQL("update LCL set main =  " + (cacheRecord.main ? 1 : 0) + " , lat =  " + cacheRecord.lat + " , lng =  " + cacheRecord.lng + " , acc =  " + cacheRecord.acc + " , conf =  " + cacheRecord.conf + " , timestamp =  " + cacheRecord.timestamp + " , frequency = frequency +1 where id = " + cacheRecord.id + " and conf <= " + cacheRecord.conf);

                    } else {
                        contentValues = fillValues(contentValues, cacheRecord);
                        // Records that markMatched did not flag are inserted; nb is written only
                        // on this path, and the update above leaves it as stored.
                        insertValues("LCL", contentValues, true);
                    }
                }
                // A failure on any record jumps to the catch before this call, so the batch is not
                // marked successful when the transaction ends.
                dbHelper.setTransactionSuccessful();
            } catch (Throwable th) {
                ALLog.w("MiniOfflineDatabase", ALLog.getStackTraceString(th));
            } finally {
                try {
                    dbHelper.endTransaction();
                } catch (Throwable th2) {
                    ALLog.d(th2);
                }
                lock.readLock().unlock();
            }
        }
    }

    public void trimExcess() {
       IAmapCursor cursor = null;
        try {
            this.dbHelper.beginTransaction();

            // Selects every row after the newest OfflineConfig.maxRecordCount ones
            cursor = this.dbHelper.query("LCL", new String[]{"id"}, null, null, "timestamp DESC,frequency DESC LIMIT " + OfflineConfig.maxRecordCount + ", -1", null);
            // Rows are ordered newest timestamp first, then by higher frequency. With
            // maxRecordCount 1000 and 1200 rows, the 200 oldest and least used rows are deleted
            // one id at a time inside one transaction.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    this.dbHelper.delete("LCL", "id=?", new String[]{String.valueOf(cursor.getLong(0))});
                    cursor.moveToNext();
                }
            }
            this.dbHelper.setTransactionSuccessful();
        } catch (TableNotExistException e) {
            recreateTable();
        } catch (Throwable th) {
            ALLog.w("MiniOfflineDatabase", ALLog.getStackTraceString(th));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                this.dbHelper.endTransaction();
            } catch (Throwable th2) {
                ALLog.w("MiniOfflineDatabase", ALLog.getStackTraceString(th2));
            }
        }
    }

    public void deleteExpired() {
        try {
            dbHelper.beginTransaction();
            // The cutoff is the current time in seconds minus OfflineConfig.expireSeconds. For
            // example, at 1,000,000 s with expireSeconds 86,400, rows with a timestamp below
            // 913,600 are removed.
            dbHelper.delete("LCL", "timestamp<?", new String[]{String.valueOf((AmapContext.getPlatformStatus().getCurrentTimeMillis() / 1000) - OfflineConfig.expireSeconds)});
            dbHelper.setTransactionSuccessful();
        } catch (TableNotExistException e) {
            recreateTable();
        } catch (Throwable th) {
            ALLog.w("MiniOfflineDatabase", ALLog.getStackTraceString(th));
        } finally {
            try {
                dbHelper.endTransaction();
            } catch (Throwable th2) {
                ALLog.d(th2);
            }
        }
    }

    /**
     * IF NOT EXISTS lets this run repeatedly without touching an existing table. Failures are
     * logged and not rethrown, so callers cannot tell whether the table exists afterwards.
     */
    public final void createTable() {
        try {
            if (this.dbHelper != null) {
                this.dbHelper.createTable("CREATE TABLE IF NOT EXISTS LCL ( id LONG PRIMARY KEY, main INTEGER, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, nb VARCHAR, timestamp LONG, frequency INTEGER DEFAULT 0);");
            }
        } catch (Exception th) {
            ALLog.w("MiniOfflineDatabase", ALLog.getStackTraceString(th));
        }
    }

    /**
     * After three calls this does nothing, so later missing-table errors are only caught, and the
     * affected operations return empty results or change nothing.
     */
    public final void recreateTable() {
        if (mCreateTryCount < 3) {
            mCreateTryCount = mCreateTryCount + 1;
            createTable();
        }
    }


}
