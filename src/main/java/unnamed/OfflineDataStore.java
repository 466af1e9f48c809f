/*
 * Holds a SdkDatabase configured for gg entities and reads and upserts f0 records in it. The
 * constructor opens the database, and saveItem reopens it when it is null. Each method catches
 * Throwable, so callers get null or nothing back instead of an exception.
 */
package unnamed;

import android.content.Context;

import com.amap.api.mapcore.util.f0;
import com.amap.api.mapcore.util.fq;
import com.amap.api.mapcore.util.gg;

import java.util.List;

public class OfflineDataStore {
  public SdkDatabase database;
  public Context context;

  public OfflineDataStore(Context ctx, boolean exception) {
    this.context = ctx;
    this.database = openDatabase(ctx, exception);
  }

  /**
   * Returns null on any failure; the flag chooses between printing the stack trace (true) and
   * reporting through fq.c (false).
   */
  public final SdkDatabase openDatabase(Context ctx, boolean exception) {
    try {
      return new SdkDatabase(ctx, SdkDatabase.entityConfig(gg.class));
    } catch (Throwable t) {
      if (!exception) {
        fq.c(t, "SDKDB", "getDB");
      } else {
        t.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Returns null if the query throws, including when database is null.
   */
  public List<f0> loadAll() {
    List<f0> list = null;
    try {
      list = database.queryList("a6=1", f0.class, true);
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return list;
  }

  public void saveItem(f0 item) {
    if (item == null) {
      return;
    }
    try {
      String cond;
      if (database == null) {
        // If reopening fails, database stays null, and the next call throws; the catch below
        // reports that failure.
        this.database = openDatabase(context, false);
      }
      // The condition built by f0.b from item.a() finds existing rows: none means insert,
      // otherwise those rows are updated with item.
      cond = f0.b(item.a());
      List<f0> list = database.queryByCondition(cond, f0.class);
      if (list == null || list.size() == 0) {
        database.insert(item);
      } else {
        database.update(cond, item);
      }
    } catch (Throwable ex) {
      fq.c(ex, "SDKDB", "insert");
      ex.printStackTrace();
    }
  }
}
