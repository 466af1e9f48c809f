/*
 * Queries the external images media store for the rows in one bucket, whose id comes from the
 * context holder, ordered newest modification first. It can load all rows at once or a page at a
 * time by adding limit and offset to the sort clause. Both queries log any exception and return
 * null, so a caller must handle a null cursor. The resolver is the inherited field.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.laiwang.photokit.utils.PKLog;

public class FolderImageLoader<T> extends MediaQueryLoader<T> {
   public static final int TYPE_ALL = 0;
   public static final int TYPE_SINGLE = 1;
   public static final int TYPE_PAGED = 2;
   public static final String TAG = "FolderImageLoader";
   public static final String SORT_ORDER = "date_modified DESC";
   /**
    * Columns read per row: the file data path, the row id and the modification time.
    */
   public static final String[] PROJECTION = new String[]{"_data", "_id", "date_modified"};

   public FolderImageLoader(@NonNull MediaQueryContext contextHolder, @NonNull MediaQueryLoader.CursorMapper<T> converter, @NonNull ResultListener<T> listener) {
      super(contextHolder, converter, listener);
   }

   private String buildSelection() {
      // A single placeholder filled by buildSelectionArgs, so the bucket id is bound as an
      // argument rather than written into the SQL text.
      return "bucket_id=?";
   }

   private String[] buildSelectionArgs() {
      return new String[]{this.contextHolder.getBucketId()};
   }

   @Override
   public Cursor createCursor() {
      Cursor cursor = null;

      try {
         ContentResolver resolver = this.resolver;
         Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
         String[] projection = PROJECTION;
         String selection = this.buildSelection();
         String[] selectionArgs = this.buildSelectionArgs();
         String sortOrder = "date_modified DESC";
         // A null from query itself is also passed straight back.
         cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
      } catch (Exception e) {
         PKLog.traceError("FolderImageLoader", "err: " + e.getMessage());
         e.printStackTrace();
      }

      return cursor;
   }

   @Override
   public Cursor createRangeCursor(int offset, int limit) {
      Cursor cursor = null;
      StringBuilder sb = new StringBuilder();

      sb.append("date_modified DESC");
      sb.append(" limit ");
      sb.append(limit);
      sb.append(" offset ");
      sb.append(offset);

      String sortOrder = sb.toString();

      try {
         cursor = this.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, this.buildSelection(), this.buildSelectionArgs(), sortOrder);
      } catch (Exception e) {
         PKLog.traceError("FolderImageLoader", "err: " + e.getMessage());
         e.printStackTrace();
      }

      return cursor;
   }

   /**
    * The flags value is ignored, so this constructor works like the three-argument one.
    */
   public FolderImageLoader(MediaQueryContext contextHolder, MediaQueryLoader.CursorMapper converter, ResultListener listener, int flags) {
      super(contextHolder, converter, listener);
   }
}
