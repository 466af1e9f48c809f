package com.alibaba.laiwang.photokit.album;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageAlbumCallback;

/**
 * The picker's "image album" box: the chosen pictures go out as one album message. An album holds
 * pictures only and at most maxCount of them; once more than autoChooseCount are chosen the box is
 * ticked for the user, unless the user unticked it before.
 */
public class ImageAlbumHelper {
    public static final String PREFS_NAME = "sp_dt_image_album";
    public static final String KEY_TIPS_SHOWN = "pref_key_image_album_tips_shown";

    /** The launching bundle's user_hit_album_wall (the album's VIP wall): its icon shows. */
    public boolean hitAlbumWall;
    /** The user unticked the box, so it is no longer ticked on their behalf. */
    public boolean userCancelAlbum;

    private int maxCount = 24;
    private int autoChooseCount = 9;
    private boolean imageAlbumChecked;
    private CheckBox checkBox;
    private View albumLayout;
    private ImageAlbumCallback callback;
    private List<ImageItem> selectedItems = new ArrayList<>();
    private final CheckBox.OnCheckedChangeListener checkListener = (buttonView, isChecked) -> onUserChecked(isChecked);

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setAutoChooseCount(int autoChooseCount) {
        this.autoChooseCount = autoChooseCount;
    }

    public void bindViews(CheckBox checkBox, View albumLayout, View vipIcon, ImageAlbumCallback callback) {
        this.checkBox = checkBox;
        this.albumLayout = albumLayout;
        this.callback = callback;
        if (albumLayout != null) {
            albumLayout.setVisibility(View.VISIBLE);
            albumLayout.setOnClickListener(v -> {
                if (this.checkBox != null) {
                    this.checkBox.toggle();
                }
            });
        }
        if (vipIcon != null) {
            vipIcon.setVisibility(hitAlbumWall ? View.VISIBLE : View.GONE);
        }
        if (checkBox != null) {
            checkBox.setChecked(imageAlbumChecked);
            checkBox.setOnCheckedChangeListener(checkListener);
        }
    }

    /**
     * Shows the album's tip beside the box once per install.
     */
    public void initTips(Context context) {
        if (albumLayout == null || PreferenceUtilsV2.getBoolean(PREFS_NAME, KEY_TIPS_SHOWN, false)) {
            return;
        }
        View tips = LayoutInflater.from(context).inflate(R.layout.layout_image_album_tips, null);
        PopupWindow popup = new PopupWindow(tips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        tips.setOnClickListener(v -> popup.dismiss());
        albumLayout.post(() -> {
            if (albumLayout.getWindowToken() == null) {
                return;
            }
            tips.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(albumLayout, 0, -albumLayout.getHeight() - tips.getMeasuredHeight(), Gravity.START);
            PreferenceUtilsV2.putBoolean(PREFS_NAME, KEY_TIPS_SHOWN, true);
        });
    }

    public boolean isImageAlbumChecked() {
        return imageAlbumChecked;
    }

    /** Sets the box without counting it as the user's choice. */
    public void setImageAlbumChecked(boolean checked) {
        imageAlbumChecked = checked;
        if (checkBox != null && checkBox.isChecked() != checked) {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
            checkBox.setOnCheckedChangeListener(checkListener);
        }
    }

    /**
     * True when the item may not be added: with the box ticked a video, and beyond maxCount
     * anything. Taking an item out is always allowed.
     */
    public boolean shouldBlockSelection(ImageItem item, List<ImageItem> selected) {
        if (item == null || item.isSelected()) {
            return false;
        }
        if (imageAlbumChecked && item.isVideo()) {
            AndTools.showToast(R.string.dt_im_album_select_video_alert);
            return true;
        }
        if (selected != null && selected.size() >= maxCount) {
            AndTools.showToast(Doraemon.getContext().getString(R.string.dt_im_album_exceed_limit_toast, maxCount));
            return true;
        }
        return false;
    }

    /**
     * Ticks the box for the user once more than autoChooseCount pictures (and no video) are
     * chosen, unless they unticked it.
     */
    public void onSelectedItemsChanged(List<ImageItem> items) {
        selectedItems = items == null ? new ArrayList<>() : items;
        if (imageAlbumChecked || userCancelAlbum || selectedItems.size() <= autoChooseCount || hasVideo()) {
            return;
        }
        setImageAlbumChecked(true);
        if (callback != null) {
            callback.onCheckedChanged(true);
        }
    }

    private boolean hasVideo() {
        for (ImageItem item : selectedItems) {
            if (item != null && item.isVideo()) {
                return true;
            }
        }
        return false;
    }

    private void onUserChecked(boolean checked) {
        imageAlbumChecked = checked;
        if (!checked) {
            userCancelAlbum = true;
        } else if (hasVideo()) {
            AndTools.showToast(R.string.dt_photo_album_mode_keep_only_images);
            if (callback != null) {
                callback.onRemoveVideos();
            }
        }
        if (callback != null) {
            callback.onCheckedChanged(checked);
        }
    }
}
