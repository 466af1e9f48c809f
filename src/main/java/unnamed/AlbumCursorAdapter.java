/*
 * Fills album list rows from a cursor. newView inflates an album item layout, and bindView reads
 * the current cursor row into a MediaAlbums and sets the row's name, formatted count and cover
 * image. The cover loads through the default image config, using options built once in the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.image.album.entities.MediaAlbums;

public class AlbumCursorAdapter extends CursorAdapter {
    /**
     * Built in either constructor as centre-cropped 300x300 options and reused for every cover
     * load.
     */
    public ImageOptions imageOptions;
    /**
     * Kept from construction; bindView uses it for strings and names instead of the context passed
     * to each call.
     */
    public Context context ;

    public AlbumCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        ImageOptions.Builder options=new ImageOptions.Builder();
        options.centerCrop = true;
        options.width = 300;
        options.height = 300;
        this.imageOptions = new ImageOptions(options);
        this.context = context ;
    }

    public AlbumCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        ImageOptions.Builder options=new ImageOptions.Builder();
        options.centerCrop = true;
        options.width = 300;
        options.height = 300;
        this.imageOptions = new ImageOptions(options);
        this.context = context ;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MediaAlbums album = MediaAlbums.fromCursor(cursor);

        TextView albumName = (TextView) view.findViewById(R.id.album_display_name);
        albumName.setText(album.getDisplayName(this.context));
        TextView albumTotal = (TextView) view.findViewById(R.id.album_total) ;
        // The count is put into a format string resource, so that resource's placeholder must fit
        // album.count or String.format throws.
        albumTotal.setText(String.format(this.context.getString(R.string.taopai_pissarro_album_total), album.count));

        ImageView photoView = (ImageView) view.findViewById(R.id.album_cover);

        ImageConfigManager.getDefaultStatistic().display(album.coverPath, this.imageOptions, photoView);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false so the parent's layout params apply while the adapter view adds
        // the row itself.
        return LayoutInflater.from(context).inflate(R.layout.taopai_album_item, parent, false);
    }
}
