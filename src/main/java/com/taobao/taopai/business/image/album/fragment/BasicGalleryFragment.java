/*
 * Base picker screen. It shows a toolbar with the current album name and hosts an
 * ImageGridFragment. Tapping the album area opens an AlbumPopup that fills the screen below the
 * toolbar. Picking an album reloads the grid with that album, updates the name and closes the
 * popup. Dismissing the popup turns the arrow back. Leaving sends a cancel broadcast unless the
 * screen was opened from the camera.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.image.edit.fragment.ActionBarFragment;
import com.taobao.taopai.business.image.util.Utils;

import unnamed.AlbumPopup;
import android.annotation.Nullable;

/**
 * 图片选择页面
 */
public class BasicGalleryFragment extends ActionBarFragment {

    public Toolbar toolbar;
    public TextView albumNameView;
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the toolbar's top y coordinate.
     */
    public int[] location = new int[2];
    public AlbumPopup albumPopup;
    /**
     * Created with the fragment so subclasses can attach listeners to it in their own
     * onViewCreated.
     */
    public ImageGridFragment gridFragment = new ImageGridFragment();
    // 屏幕大小
    public Point screenSize;
    public TextView unfoldView;
    public boolean fromCamera;

    /**
     * These static getters give outside code read access to the view fields; they return null
     * before initViews has run.
     */
    public static int[] getLocation(BasicGalleryFragment fragment) {
        return fragment.location;
    }

    public static Toolbar getToolbar(BasicGalleryFragment fragment) {
        return fragment.toolbar;
    }

    public static Point getScreenSize(BasicGalleryFragment fragment) {
        return fragment.screenSize;
    }

    public static AlbumPopup getAlbumPopup(BasicGalleryFragment fragment) {
        return fragment.albumPopup;
    }

    public static TextView getAlbumNameView(BasicGalleryFragment fragment) {
        return fragment.albumNameView;
    }

    public static TextView getUnfoldView(BasicGalleryFragment fragment) {
        return fragment.unfoldView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.taopai_image_gallery_fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the gallery, but the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finishGallery();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so the Home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        initViews(view);
        // Requires non-null arguments; ImageGalleryActivity always supplies a bundle. A missing
        // key reads as false.
        fromCamera = getArguments().getBoolean("FROM_CAMERA");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The grid is added through the activity's fragment manager into the container from this
        // layout, allowing state loss like the activity does.
        transaction.add(R.id.image_grid_fragment, gridFragment, null);
        transaction.commitAllowingStateLoss();
    }

    public final void initViews(View rootView) {
        // Actionbar
        toolbar = rootView.findViewById(R.id.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle(getString(R.string.taopai_pissarro_uploade_pic));

        albumNameView = rootView.findViewById(R.id.album_name);
        View view = rootView.findViewById(R.id.album_container);
        // The listener uses albumPopup, screenSize and unfoldView, which are assigned further down
        // in this method. This works because clicks only arrive after initViews returns.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbar.getLocationOnScreen(location);
                // 计算弹窗高度
                int height = screenSize.y - location[1] - toolbar.getHeight();
                albumPopup.setHeight(height);
                albumPopup.show(albumNameView);
                // Turns the arrow to 180 degrees; the dismiss listener turns it back to 0.
                unfoldView.animate().rotation(180.0f).start();
            }
        });

        albumPopup = new AlbumPopup(getActivity());
        albumPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 1.保存选中的相册
                Cursor cursor = (Cursor) albumPopup.getAdapter().getItem(position);
                MediaAlbums albums = MediaAlbums.fromCursor(cursor);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ALBUM", albums);
                // 2.刷新图片列表
                gridFragment.loadImages(bundle);
                // 3.隐藏弹窗
                albumPopup.dismiss();
                albumNameView.setText(albums.getDisplayName(getContext()));
            }
        });
        albumPopup.onDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                unfoldView.animate().rotation(0.0f).start();
            }
        };
        screenSize = Utils.getScreenSize(getContext());
        unfoldView = rootView.findViewById(R.id.unfold);
    }

    /**
     * 处理后退按钮
     *
     * @param keyCode 键码
     * @return 是否处理了（消费了）事件
     */
    public boolean handleKeyBack(int keyCode) {
        // Any other key code is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishGallery();
            return true;
        }
        return false;
    }

    public final void finishGallery() {
        // The cancel broadcast is skipped when the gallery was opened from the camera.
        if (!fromCamera) {
            Utils.sendCancelBroadcast(getContext());
        }
        getActivity().finish();
    }
}
