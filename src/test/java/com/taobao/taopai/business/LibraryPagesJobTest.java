/*
 * Robolectric tests drive the media library's pages through the app's own intents and URLs, and
 * check what each page shows and hands on. The nested provider stands in for the system media
 * store, serving rows for files the tests write under the app's external files directory. Most
 * picture tests share one path: the app is started, three pictures are written, the provider is
 * registered, read permission is granted, and the gallery is opened. Two cells checked and
 * confirmed then lead to the multiple-image editor, whose pen, mosaic, sticker and save steps the
 * later tests drive. The remaining tests open the video picker, the clip page, and the developer
 * push and RPC logs the same way, each through its visible taps.
 */
package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.android.dingtalkbase.net.dev.DevLogNetInterceptor;
import com.alibaba.android.dingtalkbase.net.dev.activity.PushDevDetailActivity;
import com.alibaba.android.dingtalkbase.net.dev.activity.PushDevHistoryActivity;
import com.alibaba.android.dingtalkbase.net.dev.activity.RpcDevDetailActivity;
import com.alibaba.android.dingtalkbase.net.dev.activity.RpcDevHistoryActivity;
import com.alibaba.android.dingtalkbase.teenmode.TeenModeGuideDialogWidgetActivity;
import com.alibaba.android.dingtalkbase.teenmode.TeenModeGuideWidgetDialog;
import com.alibaba.android.dingtalkbase.utils.ClipboardWrapper;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.obtaren.qwnote.paas.LiteDingtalkBaseContext;

import com.taobao.taopai.business.bean.record.VideoRatio;
import com.taobao.taopai.business.image.adaptive.download.Options;
import com.taobao.taopai.business.image.album.ImageGalleryActivity;
import com.taobao.taopai.business.image.album.fragment.BasicGalleryFragment;
import com.taobao.taopai.business.image.edit.ImageMultipleEditActivity;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.util.PasterGroupLoader;
import com.taobao.taopai.business.image.util.StickerMappingLoader;
import com.taobao.taopai.business.record.videopicker.ClipLocalVideoActivity;
import com.taobao.taopai.business.util.OrangeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppInitializer;
import unnamed.HttpRequest2;
import unnamed.ImageConfigManager;
import unnamed.ServiceLocator3;

/**
 * The media library's pages that the app opens by URL or intent: the image gallery (its
 * image_gallery.html URL) lists the device's pictures from the media store, and two checked and
 * confirmed open the multiple-image editor on both; the video picker (select.html) lists the
 * device's videos under its tip and a tapped one opens its clip page; a push's row in the developer
 * push log opens its detail page, and the teen-mode guide's opener shows the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPagesJobTest {

    /** The host's media store: Robolectric has none, so it lists the pictures the test took. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Files listed by the store in this order; a file's position decides its row and its id,
         * and the tests fill the list before registering the provider so the first query already
         * sees every file.
         */
        final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to load: the rows come straight from the pictures list at query time.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored, so every query lists every file,
            // pictures and videos alike; a null projection falls back to id, path and size.
            String[] columns = projection != null ? projection : new String[] {MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
            // A column such as "COUNT(*) AS count" is read back under its alias.
            String[] names = new String[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // The name after the last space is the read-back name: "COUNT(*) AS count" gives
                // "count", and a plain "_data" has no space, so lastIndexOf gives -1 and the whole
                // name is kept.
                names[c] = columns[c].substring(columns[c].lastIndexOf(' ') + 1);
            }
            MatrixCursor rows = new MatrixCursor(names);
            // One row per file; with an empty list the cursor still has its columns but no rows.
            for (int i = 0; i < pictures.size(); i++) {
                File picture = pictures.get(i);
                // A requested column that none of the branches below knows stays null in the row.
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    String column = names[c];
                    if (column.equals(MediaStore.MediaColumns._ID)) {
                        // Ids start at 1, so the third picture written gets id 3.
                        row[c] = i + 1;
                    } else if (column.equals(MediaStore.MediaColumns.DATA)) {
                        row[c] = picture.getAbsolutePath();
                    } else if (column.equals(MediaStore.MediaColumns.DISPLAY_NAME)) {
                        row[c] = picture.getName();
                    } else if (column.equals(MediaStore.MediaColumns.MIME_TYPE)) {
                        // The type is picked by extension alone: "clip.mp4" is a video, and any
                        // other name counts as a PNG picture.
                        row[c] = picture.getName().endsWith(".mp4") ? "video/mp4" : "image/png";
                    } else if (column.equals(MediaStore.MediaColumns.DURATION)) {
                        // Only videos report a length, fixed at 5000 ms; pictures report null.
                        row[c] = picture.getName().endsWith(".mp4") ? 5000 : null;
                    } else if (column.equals(MediaStore.MediaColumns.WIDTH)) {
                        // The fixed 320 by 240 matches the bitmaps the tests draw, so the pages
                        // see the same 4:3 shape the files have.
                        row[c] = 320;
                    } else if (column.equals(MediaStore.MediaColumns.HEIGHT)) {
                        row[c] = 240;
                    } else if (column.equals(MediaStore.MediaColumns.SIZE)) {
                        row[c] = picture.length();
                    } else if (column.equals(MediaStore.MediaColumns.BUCKET_ID)) {
                        // The bucket comes from the parent directory, so every file the tests
                        // write into the one external files directory lands in the same album.
                        row[c] = picture.getParent().hashCode();
                    } else if (column.equals(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)) {
                        row[c] = picture.getParentFile().getName();
                    } else if (column.startsWith("date")) {
                        row[c] = picture.lastModified();
                    } else if (column.startsWith("count")) {
                        // The total is repeated on every row: with three pictures, each row's
                        // count is 3.
                        row[c] = pictures.size();
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The store takes no writes: insert, delete and update leave the pictures list as it is.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void twoPicturesCheckedInTheGalleryOpenTheMultipleImageEditor() throws Exception {
        MediaStoreHost store = new MediaStoreHost();
        // Three pictures in the store, the first two checked; the editor comes back with both
        // pages decoded.
        ImageMultipleEditActivity editor = openEditorOnTwoPictures(store);
        List<ImageMultipleEditFragment.ImageItem2> pages = editor.editFragment.items;
        // Pages follow the grid's order: the first checked cell, the first file written, is the
        // first page.
        assertEquals(store.pictures.get(0).getAbsolutePath(), pages.get(0).media.getPath());
        assertEquals(store.pictures.get(1).getAbsolutePath(), pages.get(1).media.getPath());
        // A 4:3 picture falls in the square's band; with every ratio allowed, the square is its crop.
        assertEquals(VideoRatio.RATIO_1_1, pages.get(0).getRatio());
    }

    /** Three pictures in the store; the gallery's first two checked and confirmed open the editor. */
    static ImageMultipleEditActivity openEditorOnTwoPictures(MediaStoreHost store) throws Exception {
        // The order matters: the app is started, the files exist and the provider and permission
        // are in place before the gallery's first query.
        Application app = RuntimeEnvironment.getApplication();
        // The host's base context start brings up Doraemon, which the pages' image loading uses.
        AppInitializer.init(app);
        // Each colour gives its own file name from its hex value, so no picture overwrites
        // another.
        for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            File picture = new File(app.getExternalFilesDir(null), "picture-" + Integer.toHexString(color) + ".png");
            // 320 by 240 is the 4:3 shape the editor's ratio check relies on.
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // PNG is lossless, so the quality argument has no effect on the written pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            store.pictures.add(picture);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        // The user allows the gallery to read the pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The intent is limited to the app's own package, so the gallery's URL resolves to the
        // app's page.
        Activity gallery = TPRecordVideoActivityJobTest.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.taobao.com/taopai/image_gallery.html")).setPackage(app.getPackageName()));
        // The lambda yields the grid only once its adapter holds all three pictures and yields
        // null while it is still loading; assertNotNull then checks that a grid came back.
        RecyclerView grid = TPRecordVideoActivityJobTest.await(() -> {
            RecyclerView shown = gallery.findViewById(R.id.grid);
            return null != shown && null != shown.getAdapter() && shown.getAdapter().getItemCount() == 3 ? shown : null;
        });
        assertNotNull(grid);
        // A measured and laid-out grid binds its first cells, so findViewHolderForAdapterPosition
        // below returns holders instead of null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        // Positions 0 and 1 are the first two files written; the third stays unchecked.
        for (int i = 0; i < 2; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.media_check).performClick();
        }
        gallery.findViewById(R.id.ensure_t).performClick();

        // The cast makes the test fail if confirming started any page but the editor.
        ImageMultipleEditActivity editor = (ImageMultipleEditActivity) TPRecordVideoActivityJobTest.open(
                TPRecordVideoActivityJobTest.nextPage());
        // Both pictures' pages are built and decoded.
        assertNotNull(TPRecordVideoActivityJobTest.await(() -> {
            List<ImageMultipleEditFragment.ImageItem2> items = editor.editFragment.items;
            // Both pages must have a decoded bitmap before the editor is handed back, so the
            // drawing tests never touch an empty page.
            return items.size() == 2 && null != items.get(0).bitmap && null != items.get(1).bitmap ? items : null;
        }));
        return editor;
    }

    @Test
    public void penAndMosaicDrawOnTheFirstOpeningAndDoneSavesThePictures() throws Exception {
        ImageMultipleEditActivity editor = openEditorOnTwoPictures(new MediaStoreHost());
        ImageMultipleEditFragment edit = editor.editFragment;
        FeatureGPUImageView image = edit.imageView;
        // The edit tab must be open before its pen button exists, hence the wait that follows.
        editor.findViewById(R.id.adsorb_edit).performClick();
        View pen = TPRecordVideoActivityJobTest.await(() -> edit.getView().findViewById(R.id.edit_pen));
        assertNotNull(pen);
        pen.performClick();
        // The pen's first opening draws: two strokes, and Undo takes the last one back.
        assertNotNull(TPRecordVideoActivityJobTest.await(
                () -> image.getMode() == FeatureGPUImageView.Mode.GRAFFITI ? image : null));
        // Each stroke is a down, a move to its midpoint and an up: (20,20) to (120,60) passes
        // through (70,40).
        stroke(image, 20, 20, 120, 60);
        stroke(image, 20, 100, 120, 140);
        assertEquals(2, image.getGraffitiFeature().getStrokes().size());
        edit.colorFragment.getView().findViewById(R.id.undo).performClick();
        assertEquals(1, image.getGraffitiFeature().getStrokes().size());
        // Confirming posts work to the main thread; idling it lets the view leave graffiti mode
        // before the check.
        edit.colorFragment.getView().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FeatureGPUImageView.Mode.NONE, image.getMode());

        // The mosaic button comes from the edit panel, which is open again once the pen's panel
        // closes.
        edit.bottomBarFragment.getEditPanelFragment().getView().findViewById(R.id.edit_mosaic).performClick();
        assertNotNull(TPRecordVideoActivityJobTest.await(
                () -> image.getMode() == FeatureGPUImageView.Mode.MOSAIC ? image : null));
        stroke(image, 150, 20, 200, 120);
        assertEquals(1, image.getMosaicFeature().getStrokes().size());
        edit.mosaicFragment.getView().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        // Done renders both pictures into new files and hands them back, with no crash.
        editor.findViewById(R.id.ensure).performClick();
        // The lambda returns the result intent once the editor has set one, and null until then.
        Intent result = TPRecordVideoActivityJobTest.await(() -> shadowOf(editor).getResultIntent());
        assertNotNull(result);
        ShadowLooper.idleMainLooper();
        // The result carries a JSON array under IMAGE_PATH, one object with a "path" per page, in
        // page order.
        JSONArray saved = JSON.parseArray(result.getStringExtra("IMAGE_PATH"));
        assertEquals(2, saved.size());
        for (int i = 0; i < 2; i++) {
            File picture = new File(saved.getJSONObject(i).getString("path"));
            assertTrue(picture.length() > 0);
            // Each saved file must be new and non-empty, not the original picture passed back
            // unchanged.
            assertNotEquals(edit.items.get(i).media.getPath(), picture.getAbsolutePath());
        }
    }

    @Test
    public void undoThenCancelInTheMosaicPanelTakesBackBothStrokes() throws Exception {
        ImageMultipleEditActivity editor = openEditorOnTwoPictures(new MediaStoreHost());
        ImageMultipleEditFragment edit = editor.editFragment;
        FeatureGPUImageView image = edit.imageView;
        editor.findViewById(R.id.adsorb_edit).performClick();
        // The mosaic button appears only once the edit tab is open.
        View mosaic = TPRecordVideoActivityJobTest.await(() -> edit.getView().findViewById(R.id.edit_mosaic));
        assertNotNull(mosaic);
        mosaic.performClick();
        assertNotNull(TPRecordVideoActivityJobTest.await(
                () -> image.getMode() == FeatureGPUImageView.Mode.MOSAIC ? image : null));
        stroke(image, 20, 20, 120, 60);
        stroke(image, 20, 100, 120, 140);
        // Undo takes the last stroke back; Cancel then takes back the one still pending.
        edit.mosaicFragment.getView().findViewById(R.id.undo).performClick();
        assertEquals(1, image.getMosaicFeature().getStrokes().size());
        edit.mosaicFragment.getView().findViewById(R.id.cancel).performClick();
        // Cancel drops the remaining stroke as well, leaving none.
        assertEquals(0, image.getMosaicFeature().getStrokes().size());
    }

    @Test
    public void theGalleryRecreatedOnRotationKeepsOneGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreHost());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The explicit class lets buildActivity create the gallery directly, without resolving the
        // URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/image_gallery.html"))
                .setClass(app, ImageGalleryActivity.class);
        ActivityController<ImageGalleryActivity> page = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup();
        // Recreating simulates a rotation; the fragment manager restores the fragments the first
        // instance had.
        page.recreate();
        ShadowLooper.idleMainLooper();
        List<Fragment> galleries = new ArrayList<>();
        // Counting every BasicGalleryFragment catches a second gallery added on top of the
        // restored one.
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BasicGalleryFragment) {
                galleries.add(fragment);
            }
        }
        assertEquals(1, galleries.size());
        // The page's field must point at the restored gallery, not at a different instance.
        assertTrue(galleries.get(0) == page.get().galleryFragment);
    }

    @Test
    public void theStickerTabOpensWithNoMaterialService() throws Exception {
        ImageMultipleEditActivity editor = openEditorOnTwoPictures(new MediaStoreHost());
        editor.findViewById(R.id.adsorb_sticker).performClick();
        // The sticker panel shows, its tab marked; its material can't be downloaded here, so its
        // group list stays empty.
        RecyclerView groups = TPRecordVideoActivityJobTest.await(() -> {
            View panel = editor.editFragment.bottomBarFragment.getPasterFragment().getView();
            // The cast runs only once the panel is shown, so its list view is the one the tab
            // filled.
            return null != panel && panel.isShown() ? (RecyclerView) panel.findViewById(R.id.sticker_group) : null;
        });
        assertNotNull(groups);
        assertTrue(editor.findViewById(R.id.text_sticker).isSelected());
        // Idling lets the failed material load finish before the empty list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, groups.getAdapter().getItemCount());
        assertFalse(editor.isFinishing());
    }

    /** A kept sticker mapping that can't be read: the tab opens empty, and the next opening downloads it afresh. */
    @Test
    public void theStickerTabOpensOverAnUnreadableKeptMapping() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The loader is kept in a static field; clearing it makes this opening build a fresh
        // loader that reads the kept file.
        PasterGroupLoader.instance = null;
        // The file sits where the image config adapter keeps the sticker mapping's download.
        File kept = ImageConfigManager.getAdapter().getFile(new Options(OrangeUtil.getStickerMappingId(), app));
        try (FileOutputStream out = new FileOutputStream(kept)) {
            // The JSON array is opened but never closed, so reading it fails.
            out.write("{\"mapping\": [".getBytes(StandardCharsets.UTF_8));
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // A timestamp of now marks the kept file as fresh, so the loader reads it instead of
        // downloading.
        preferences.edit().putLong(StickerMappingLoader.KEY_TIMESTAMP, System.currentTimeMillis()).commit();

        ImageMultipleEditActivity editor = openEditorOnTwoPictures(new MediaStoreHost());
        editor.findViewById(R.id.adsorb_sticker).performClick();
        // The wait ends once the timestamp key is gone, the sign that the unreadable mapping was
        // dropped for a fresh download.
        assertNotNull(TPRecordVideoActivityJobTest.await(
                () -> preferences.contains(StickerMappingLoader.KEY_TIMESTAMP) ? null : Boolean.TRUE));
        RecyclerView groups = editor.editFragment.bottomBarFragment.getPasterFragment().getView()
                .findViewById(R.id.sticker_group);
        assertEquals(0, groups.getAdapter().getItemCount());
        assertFalse(editor.isFinishing());
    }

    /**
     * Times of 0, 10 and 20 ms and meta state 0 make a short drag from the first point to the
     * second through their midpoint.
     */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void aVideoTappedInThePickerOpensItsClipPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreHost store = new MediaStoreHost();
        // The file is 1024 zero bytes, not a playable video; its ".mp4" name alone makes the store
        // list it as a 5000 ms video.
        File video = new File(app.getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        store.pictures.add(video);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        // The camera permission is granted alongside reading, as the picker asks for both.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity picker = TPRecordVideoActivityJobTest.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.taobao.com/taopai/select.html")).setPackage(app.getPackageName()));
        RecyclerView grid = TPRecordVideoActivityJobTest.await(() -> {
            RecyclerView shown = picker.findViewById(R.id.gv_taopai_video_picker_videos);
            // Yields the grid once the single video is listed, null before.
            return shown.getAdapter().getItemCount() == 1 ? shown : null;
        });
        assertNotNull(grid);
        // The tip tells the shortest length shown: the import minimum, a second.
        TextView tip = picker.findViewById(R.id.tv_taopai_video_picker_video_tip);
        // The tip is the app's filter pattern formatted with 1.
        assertEquals(app.getString(R.string.taopai_video_picker_filter_pattern, 1), tip.getText().toString());
        ShadowLooper.idleMainLooper();
        // After idling, the first row must be on screen with a real size before it is tapped.
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        row.performClick();

        // The clip page shows back and OK with their words over the preview; back leaves it.
        Activity clip = TPRecordVideoActivityJobTest.open(TPRecordVideoActivityJobTest.nextPage());
        assertEquals(ClipLocalVideoActivity.class, clip.getClass());
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.img_back, R.id.img_ok}) {
            View button = clip.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
            // Each button's caption is the second child of the button's parent, and must read the
            // same as the button's content description.
            TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
            assertEquals(String.valueOf(button.getContentDescription()), word.getText().toString());
        }
        assertTrue(clip.findViewById(R.id.fl_clip_preview_outer).getHeight() > 0);
        clip.findViewById(R.id.img_back).performClick();
        // Back finishes the clip page.
        assertTrue(clip.isFinishing());
    }

    @Test
    public void aClipLinkWhoseElementsListIsEmptyOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity clip = TPRecordVideoActivityJobTest.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.taobao.com/taopai/clip.html?elements=%5B%5D")).setPackage(app.getPackageName()));
        assertEquals(ClipLocalVideoActivity.class, clip.getClass());
        assertFalse(clip.isFinishing());
    }

    @Test
    public void theTeenModeGuideAndThePushDetailShowTheirTexts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        // The DingTalk base context, as the note SDK's start sets it.
        ServiceLocator3.getInstance().setDDContext(new LiteDingtalkBaseContext(app));
        // A push arrives; the developer push log lists it, and its row opens the detail page.
        Map<String, Object> payload = new HashMap<>();
        // The payload's key is what the detail page is later expected to show.
        payload.put("conversationId", "c42");
        DevLogNetInterceptor.getInstance().onEvent("im.push.message", payload);
        // setup runs create, start and resume, so the log's list is built before it is laid out.
        Activity history = Robolectric.buildActivity(PushDevHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(com.alibaba.android.dingtalkbase.R.id.log_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // The row at the last adapter position is tapped, the one this test expects to be the push
        // just logged.
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        Activity detail = TPRecordVideoActivityJobTest.open(TPRecordVideoActivityJobTest.nextPage());
        ShadowLooper.idleMainLooper();
        assertEquals(PushDevDetailActivity.class, detail.getClass());
        // The detail's title is the event's name.
        assertEquals("im.push.message", detail.getTitle().toString());
        TextView json = detail.findViewById(com.alibaba.android.dingtalkbase.R.id.dev_log_detail_text);
        // The message argument prints the shown text if the key is missing.
        assertTrue(json.getText().toString(), json.getText().toString().contains("\"conversationId\""));

        // The guide's opener shows it over the page the user is on.
        TeenModeGuideDialogWidgetActivity.show(history);
        Activity guide = TPRecordVideoActivityJobTest.open(TPRecordVideoActivityJobTest.nextPage());
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by its tag in the guide page's fragment manager.
        TeenModeGuideWidgetDialog dialog = (TeenModeGuideWidgetDialog) ((FragmentActivity) guide)
                .getSupportFragmentManager().findFragmentByTag(TeenModeGuideWidgetDialog.TAG);
        View shown = dialog.getView();
        View know = shown.findViewById(com.alibaba.android.dingtalkbase.R.id.juvenile_know);
        assertEquals(app.getString(com.alibaba.android.dingtalkbase.R.string.teen_mode_guide_know),
                ((TextView) know).getText().toString());
        // Tapping the know button closes the guide and finishes its page.
        know.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theTeenModeGuideComesBackWhenItsPageIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        ServiceLocator3.getInstance().setDDContext(new LiteDingtalkBaseContext(app));
        // A rotation recreates the guide's page while the guide shows; the guide is restored with it.
        ActivityController<TeenModeGuideDialogWidgetActivity> page =
                Robolectric.buildActivity(TeenModeGuideDialogWidgetActivity.class).setup();
        // Recreating while the guide shows must leave a fragment under the guide's tag afterwards.
        page.recreate();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.get().getSupportFragmentManager().findFragmentByTag(TeenModeGuideWidgetDialog.TAG));
    }

    @Test
    public void aRecordedCallsRowInTheRpcLogOpensItsDetailWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        ServiceLocator3.getInstance().setDDContext(new LiteDingtalkBaseContext(app));
        // The tab bar's sizes are read through it, as QNPaaS.init sets it at the app's start.
        ContextUtils.setAppContext(app);
        // Two calls are answered; the developer RPC log lists them, and each one's row opens its detail page.
        DevLogNetInterceptor.getInstance().onSuccess(HttpRequest2.builder("/r/IDLUser/getProfile"), new Object[] {"u1", null}, "me");
        DevLogNetInterceptor.getInstance().onSuccess(HttpRequest2.builder("/r/IDLConversation/list"), new Object[] {"c42", null}, "[]");
        Activity history = Robolectric.buildActivity(RpcDevHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(com.alibaba.android.dingtalkbase.R.id.log_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Each row holds a call's path, then the text expected on its Request page, then on its
        // Response page; the strings are quoted as they appear in JSON.
        String[][] calls = {{"/r/IDLUser/getProfile", "\"u1\"", "\"me\""}, {"/r/IDLConversation/list", "\"c42\"", "\"[]\""}};
        for (int c = 0; c < 2; c++) {
            // The last two rows are the two calls: count - 2 for the first when c is 0, count - 1
            // for the second.
            rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 2 + c).itemView.performClick();
            RpcDevDetailActivity detail = (RpcDevDetailActivity) TPRecordVideoActivityJobTest.open(TPRecordVideoActivityJobTest.nextPage());
            ShadowLooper.idleMainLooper();
            assertEquals(calls[c][0], detail.getTitle().toString());
            // Copy with its word, the tab bar under it and the pager under that are on screen; the tabs show by name.
            TextView copy = detail.findViewById(com.alibaba.android.dingtalkbase.R.id.copy_button);
            assertEquals("Copy", copy.getText().toString());
            ViewPager pager = detail.viewPager;
            // Copy sits above the tab bar, and the tab bar above the pager, with no overlap.
            assertTrue(copy.isShown() && copy.getHeight() > 0 && copy.getBottom() <= detail.tabView.getTop()
                    && detail.tabView.getBottom() <= pager.getTop() && pager.isShown() && pager.getHeight() > 0);
            LinearLayout tabs = detail.findViewById(com.alibaba.android.dingtalkbase.R.id.ll_content);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                assertTrue(tabs.getChildAt(i).isShown() && tabs.getChildAt(i).getHeight() > 0);
                names.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
            }
            // The trailing space comes from the append after each name.
            assertEquals("Info Headers Request Response ", names.toString());
            // The first page tells the call; a tap on Request, then on Response, shows that page.
            assertTrue(shownPage(pager), shownPage(pager).contains("url: " + calls[c][0] + "\n"));
            // Tab 2 is Request and tab 3 is Response; tab - 1 picks the matching expected text, 1
            // or 2.
            for (int tab = 2; tab < 4; tab++) {
                tabs.getChildAt(tab).performClick();
                String text = calls[c][tab - 1];
                // Robolectric draws no frames, so each frame's step of the pager's scroll is taken here.
                assertNotNull(shownPage(pager), TPRecordVideoActivityJobTest.await(() -> {
                    // Each call moves the pager one step toward the tapped page; the wait ends
                    // once that page is fully shown.
                    pager.computeScroll();
                    return shownPage(pager).contains(text) ? text : null;
                }));
            }
            // Copy puts the call's text on the clipboard.
            copy.performClick();
            // The clipboard must hold exactly the detail's JSON text, which names the call's path.
            assertEquals(detail.detail.toJsonString(), String.valueOf(ClipboardWrapper.getClipboardText(detail)));
            assertTrue(detail.detail.toJsonString().contains(calls[c][0]));
        }
    }

    /** The text of the pager's page that is on screen, or "" while the pager is between pages. */
    static String shownPage(ViewPager pager) {
        // A page counts as shown when its left edge equals the pager's scroll offset and it spans
        // the pager's width: with a 720 px pager scrolled to 1440, that is the page whose left
        // edge is 1440.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getWidth() == pager.getWidth() && page.getHeight() > 0) {
                // The shown page's text lives in its detail text view; mid-scroll no page matches,
                // and "" is returned.
                return ((TextView) page.findViewById(com.alibaba.android.dingtalkbase.R.id.dev_log_detail_text)).getText().toString();
            }
        }
        return "";
    }
}
