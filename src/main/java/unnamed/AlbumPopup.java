/*
 * Builds a white list inside a popup whose adapter is fed by an AlbumCursorLoader. The loader is
 * registered with the activity's LoaderManager when the popup is constructed. The loader callbacks
 * swap each new cursor into the adapter and clear it on reset. The platform's dismiss listener is
 * taken by a forwarder that calls whatever listener is in the public field at the moment of
 * dismissal.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.taobao.taopai.business.image.album.loader.AlbumCursorLoader;
import com.taobao.taopai.business.image.album.view.AnimationPopupWindow;

/**
 * The album list of the picker: drops down under the album name and lists the media store buckets
 * (AlbumCursorLoader, "All" first) with cover, name and count. onDismissListener is told whenever
 * the list closes.
 */
public class AlbumPopup extends AnimationPopupWindow implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The id keys this loader in the activity's LoaderManager. Another initLoader call with the
     * same id in that activity would get this loader back rather than a new one.
     */
    public static final int LOADER_ID = 0x7a1b;

    public final FragmentActivity activity;
    public final ListView listView;
    public final AlbumCursorAdapter adapter;
    /**
     * Read only at dismissal time, so it can be set or replaced at any point before then.
     */
    public PopupWindow.OnDismissListener onDismissListener;

    public AlbumPopup(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        // The adapter starts without a cursor and stays empty until the first onLoadFinished.
        adapter = new AlbumCursorAdapter(activity, null, 0);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being outside-touchable and focusable lets a touch outside the list, or the back key,
        // dismiss the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != onDismissListener) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // Loading begins as soon as the popup is constructed, before it is first shown. Results
        // come back to this object's callbacks.
        LoaderManager.getInstance(activity).initLoader(LOADER_ID, null, this);
    }

    public CursorAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumCursorLoader(activity);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor. The loader owns its cursors and closes them
        // itself.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // On reset the adapter lets go of the loader's cursor before that cursor is closed.
        adapter.swapCursor(null);
    }
}
