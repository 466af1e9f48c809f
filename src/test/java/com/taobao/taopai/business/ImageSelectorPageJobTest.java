/*
 * Two tests of the share image picker. The first writes a 320x240 PNG, publishes it through a stub
 * media store provider, grants storage read permission, clears ImageSelector.config and opens the
 * picker page by a view intent. It waits for the image grid to show one item, lays the grid out,
 * taps the first cell, and expects the page to finish with RESULT_OK and that picture's path. The
 * second test drives ImageGridAdapter directly: two pictures with the first selected, then two
 * list updates whose diffs both finish before the main looper runs, after which the first cell
 * must be checked.
 */
package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.share.imgpicker.ImageSelector;
import com.taobao.taopai.business.share.imgpicker.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppInitializer;
import unnamed.ImageGridAdapter;

/**
 * The share image picker (image_select.html): a tapped picture is handed back as the page's
 * result.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorPageJobTest {

    @Test
    public void aPictureTappedWithNoPickerConfigIsReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        // The picture is a real PNG in the app's external files folder, so the picker has a
        // decodable file to list.
        File picture = new File(app.getExternalFilesDir(null), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The media store stub is shared with LibraryPagesJobTest; the picture is added to its
        // pictures list so the store lists it.
        LibraryPagesJobTest.MediaStoreHost store = new LibraryPagesJobTest.MediaStoreHost();
        store.pictures.add(picture);
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to the stub.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The page is opened again after the process was ended, so no start call left a config.
        ImageSelector.config = null;

        // The page is opened by its web address, with the intent limited to this app's package.
        Activity page = TPRecordVideoActivityJobTest.open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.shop.example/taopai/image_select.html")).setPackage(app.getPackageName()));
        // Waits until the grid fragment's view is a RecyclerView whose adapter holds exactly one
        // item, the one picture.
        RecyclerView grid = TPRecordVideoActivityJobTest.await(() -> {
            View shown = ((FragmentActivity) page).getSupportFragmentManager()
                    .findFragmentById(R.id.image_grid).getView();
            return shown instanceof RecyclerView && ((RecyclerView) shown).getAdapter().getItemCount() == 1
                    ? (RecyclerView) shown : null;
        });
        assertNotNull(grid);
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out,
        // so the grid is measured and laid out at 720x1280 first.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // With no config, the tap alone ends the page, returning the path in a list under
        // SELECT_RESULT_KEY.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(Collections.singletonList(picture.getAbsolutePath()), shadowOf(page).getResultIntent()
                .getStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT_KEY));
    }

    @Test
    public void twoQuickListUpdatesLeaveEachCellShowingTheLastList() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        // A plain activity hosts the grid, so the adapter is tested apart from the picker page.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(page);
        grid.setLayoutManager(new GridLayoutManager(page, 4));
        ImageGridAdapter adapter = new ImageGridAdapter(page, grid);
        grid.setAdapter(adapter);
        page.setContentView(grid);
        MediaImage[] pictures = new MediaImage[3];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = new MediaImage();
            pictures[i].id = i + 1;
            pictures[i].setPath("/sdcard/DCIM/picture" + i + ".png");
        }
        adapter.replaceImages(Arrays.asList(pictures[0], pictures[1]));
        // Only pictures[0] is selected; that selection must hold through both updates.
        adapter.setSelectedImages(new ArrayList<>(Collections.singletonList(pictures[0])));
        Runnable layOut = () -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 1280);
        };
        // The first layout binds cells for the two-picture list, so there are existing holders for
        // the updates to change.
        layOut.run();

        // Both diffs are worked out before either result reaches the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            // The first update shows only pictures[1]; the second shows all three, which puts
            // pictures[0] back at position 0.
            adapter.setImages(Collections.singletonList(pictures[1]));
            adapter.setImages(Arrays.asList(pictures));
        } finally {
            // Resetting in finally restores the default executor even if setImages throws, so
            // later tests are not affected.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // Delivers both diff results to the main thread in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        // A second layout rebinds the holders with the final list before position 0 is read.
        layOut.run();

        // The first cell shows the checked first picture, not the one left from the first list.
        assertTrue(((ImageGridAdapter.ImageViewHolder) grid.findViewHolderForAdapterPosition(0))
                .checkableView.isChecked());
    }
}
