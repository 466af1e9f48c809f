/*
 * Base class that turns content-resolver query results into a typed list for a listener.
 * Subclasses supply a full cursor or a paged one, and load and loadRange pass it to readCursor.
 * readCursor maps each row with the converter, closes the cursor and records a failure measure
 * with the statistics tracker. A null cursor becomes a load failure with code 1000, while any
 * opened cursor yields a list, possibly a partial one.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.ContentResolver;
import android.database.Cursor;

import com.alibaba.selrovel.photokit.statistic.FullFlowStatisticsTracker;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaQueryLoader<T> {
    public static final String ERROR_CODE = "1000";
    public static final String TAG = "MediaLoader";
    public MediaQueryContext contextHolder;
    public ContentResolver resolver;
    public CursorMapper<T> converter;
    public ResultListener<T> listener;

    public MediaQueryLoader(@NonNull MediaQueryContext holder, @NonNull CursorMapper<T> converter, @NonNull ResultListener<T> listener) {
        this.contextHolder = holder;
        // The resolver is fetched once from the holder's context and reused for every query.
        this.resolver = holder.getContext().getContentResolver();
        this.converter = converter;
        this.listener = listener;
    }


    public void onPrepare() {
    }

    public abstract Cursor createCursor();

    public abstract Cursor createRangeCursor(int i, int i2);

    public void load() {
        List<T> medias = readCursor(new CursorSupplier() {
            @Override
            public Cursor open() {
                /**
                 * 获取一个Cursor。
                 * @return Cursor 用于访问查询结果集的随机读写访问。
                 */
                return createCursor();
            }
        });

        // A null list means the cursor could not be opened; rows that failed to map do not make
        // the load fail.
        if (medias != null) {
            this.listener.onLoaded(this.contextHolder.getRequestTag(), medias);
        } else {
            this.listener.onLoadFailed("1000", "ContentResolver open fail...");
        }
    }


    public void loadRange(int offset, int limit) {
        List<T> medias = readCursor(new CursorSupplier() {
            @Override
            public Cursor open() {
                /**
                 * 获取一个Cursor。
                 * @return Cursor 用于访问查询结果集的随机读写访问。
                 */
                return createRangeCursor(offset, limit);
            }
        });

        if (medias != null) {
            // Reports offset + limit as the next offset, and whether the mapped list filled the
            // page. Example: offset 40, limit 20 and 20 mapped items give 60 and true; 15 items
            // give 60 and false.
            this.listener.onPageLoaded(this.contextHolder.getRequestTag(), medias, offset + limit, medias.size() == limit);
        } else {
            this.listener.onLoadFailed("1000", "ContentResolver open fail...");
        }
    }

    public List<T> readCursor(@NonNull CursorSupplier supplier) {
        // Counts rows whose mapping threw. It becomes -1 if iteration itself throws, and stays 0
        // when the cursor is null.
        int fail = 0;
        Cursor cursor2 = supplier.open();
        List<T> arrayList = null;
        if (cursor2 != null) {
            arrayList = new ArrayList<>();
            try {
                while (cursor2.moveToNext()) {
                    try {
                        T media = this.converter.map(cursor2);
                        // Rows the converter maps to null are dropped without being counted as
                        // failures.
                        if (media != null) {
                            arrayList.add(media);
                        }
                    } catch (Exception e) {
                        PKLog.info(TAG, "covert cursor fail..." + e.getMessage());
                        fail++;
                    }
                }
            } catch (Exception e2) {
                PKLog.info(TAG, "covert moveToNext fail..." + e2.getMessage());
                // Iteration stops at the first moveToNext error, but the rows already mapped are
                // still returned.
                fail = -1;
            } finally {
                // Once opened, the cursor is closed on every path, including after an iteration
                // error.
                cursor2.close();
            }
        }
        // The measure is recorded even for a null cursor, under the holder's statistics key with
        // slot 2.
        FullFlowStatisticsTracker.getInstance().setMeasure(this.contextHolder.getStatisticsKey(), 2, fail);
        return arrayList;
    }

    public interface CursorMapper<T> {
        T map(Cursor cursor) throws Exception;
    }

    public interface CursorSupplier {
        Cursor open();
    }
}
