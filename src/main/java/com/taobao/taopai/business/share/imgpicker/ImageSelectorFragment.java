/*
 * Turns taps on a grid of the device's pictures into picker callbacks. onCreateView takes the
 * shared picker config, seeds checked with its chosen paths, builds the grid and starts
 * loadImages, which queries the media store on a one-shot background executor and posts the found
 * paths back to the main thread to replace images. Taps go through onImageTap: with no config or
 * single choice they report a click; otherwise they toggle a path in checked, capped at maxSize,
 * and redraw. The adapter reads images and checked, and both lists are changed only on the main
 * thread.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The image picker's grid: the device's pictures, newest first, three to a row. With single
 * choice a tap picks the picture (onImageClicked); with multiple choice a tap checks or unchecks it
 * (onImageSelected/onImageDeselected), up to the config's maximum. The host activity is the
 * Callback.
 */
public class ImageSelectorFragment extends Fragment {

    public interface Callback {
        void onTitleChanged(String newTitle);

        void onImageSelected(String path);

        void onImageClicked(String path);

        void onImageDeselected(String path);

        void onCameraPhotoTaken(File imageFile);
    }

    public static final String ALL_TITLE = "All pictures";

    /**
     * Paths shown in the grid, in the order the query returned them; checked holds the chosen
     * paths in the order they were chosen.
     */
    public final List<String> images = new ArrayList<>();
    public final List<String> checked = new ArrayList<>();
    public ImageConfig config;
    public Callback callback;
    public RecyclerView grid;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements Callback hears anything; otherwise callback stays null and
        // every tap is ignored.
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // config may be null; then taps act as single choice and no loader draws the pictures.
        config = ImageSelector.getConfig();
        if (config != null && config.getSelectedPaths() != null) {
            checked.addAll(config.getSelectedPaths());
        }
        grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        grid.setAdapter(new Adapter());
        if (callback != null) {
            callback.onTitleChanged(ALL_TITLE);
        }
        loadImages(inflater.getContext().getApplicationContext());
        return grid;
    }

    /** Reads the media store off the main thread, then shows the list. */
    public void loadImages(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            final List<String> found = new ArrayList<>();
            // Asks only for the file path column, newest first; rows whose path is null or no
            // longer names a file are dropped.
            try (Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).isFile()) {
                            found.add(path);
                        }
                    }
                }
            } catch (RuntimeException e) {
                // No permission or no media store: the grid stays empty.
            }
            // images is swapped on the main thread because the adapter reads it there; the check
            // skips the refresh when the grid or its adapter is gone.
            main.post(() -> {
                images.clear();
                images.addAll(found);
                if (grid != null && grid.getAdapter() != null) {
                    grid.getAdapter().notifyDataSetChanged();
                }
            });
        });
        // Lets the queued task finish and then ends the thread; each call makes its own executor.
        executor.shutdown();
    }

    public void onImageTap(String path) {
        if (callback == null) {
            return;
        }
        if (config == null || !config.isMultiSelect()) {
            callback.onImageClicked(path);
            return;
        }
        // With maxSize 9 and 9 checked, tapping an unchecked picture changes nothing and sends no
        // callback, while tapping a checked one still removes it.
        if (checked.contains(path)) {
            checked.remove(path);
            callback.onImageDeselected(path);
        } else if (checked.size() < config.getMaxSize()) {
            checked.add(path);
            callback.onImageSelected(path);
        }
        // Redraws every cell so each frame matches checked.
        grid.getAdapter().notifyDataSetChanged();
    }

    public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // The cell is a square a third of the grid's width, e.g. 1080 px gives 360; before
            // layout the width is 0 and the cell wraps its content.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String path = images.get(position);
            ImageView view = (ImageView) holder.itemView;
            if (config != null && config.getImageLoader() != null) {
                config.getImageLoader().displayImage(view.getContext(), path, view);
            }
            boolean isChecked = checked.contains(path);
            // A checked cell gets 6 px padding over a white background, which shows as a white
            // frame; others get 2 px over transparent.
            view.setPadding(isChecked ? 6 : 2, isChecked ? 6 : 2, isChecked ? 6 : 2, isChecked ? 6 : 2);
            view.setBackgroundColor(isChecked ? Color.WHITE : Color.TRANSPARENT);
            // Set on every bind because a recycled view may now show another path.
            view.setOnClickListener(v -> onImageTap(path));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
