package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.social.SocialRecordTracker;

import java.util.List;

/**
 * The social recorder's (V2) entry bar over the preview: the filter, sticker, music, pose, goods
 * and import ("comb") entries. Each entry's visibility is set by the record presenter from the
 * page state; a tap on filter opens the beauty/filter window, on sticker the sticker pane, on
 * music opens the music page (its pick becomes the recording's music). The goods entry keeps the
 * picked goods' picture and count.
 */
public class RecordFilterManager implements View.OnClickListener {
    /** The music page's request code (the page's onActivityResult hands results here). */
    public static final int REQUEST_MUSIC = 5;

    public final View view;
    public final TaopaiParams params;
    public final Project project;
    public final RecorderModel model;
    public final CameraController camera;
    public final ActivityLaunchListener launchListener;
    public final FilterManager filterManager;
    public final FaceTemplateManager faceTemplateManager;
    public final BeautyFilterManager beautyFilterManager;

    public TextView filterEntry;
    public TextView pasterEntry;
    public TextView musicEntry;
    public StickerPane stickerPane;

    public boolean filterVisible;
    public boolean pasterVisible;
    public boolean musicVisible;
    public boolean poseVisible;
    public boolean goodsVisible;
    public boolean combVisible;
    public String recordMode;
    public String goodsPicUrl;
    public int goodsCount;
    public boolean recording;

    public RecordFilterManager(View view, TaopaiParams params, Project project, RecorderModel model,
                               CameraController camera, ActivityLaunchListener launchListener,
                               FilterManager filterManager, FaceTemplateManager faceTemplateManager,
                               BeautyFilterManager beautyFilterManager) {
        this.view = view;
        this.params = params;
        this.project = project;
        this.model = model;
        this.camera = camera;
        this.launchListener = launchListener;
        this.filterManager = filterManager;
        this.faceTemplateManager = faceTemplateManager;
        this.beautyFilterManager = beautyFilterManager;
        filterEntry = view.findViewById(R.id.taopai_recorder_filter_text);
        pasterEntry = view.findViewById(R.id.img_add_paster);
        musicEntry = view.findViewById(R.id.img_add_music);
        for (View entry : new View[]{filterEntry, pasterEntry, musicEntry}) {
            if (entry != null) {
                entry.setOnClickListener(this);
            }
        }
    }

    /** The recorder's filter list (the beauty/filter window's filter page). */
    public FilterManager getBeautyFilterManager() {
        return filterManager;
    }

    /** The filter marked chosen in the list, or null. */
    public FilterRes1 getCurrentFilter() {
        List<FilterRes1> filters = filterManager != null ? filterManager.getFilters() : null;
        if (filters != null) {
            for (FilterRes1 filter : filters) {
                if (filter != null && filter.choosed) {
                    return filter;
                }
            }
        }
        return null;
    }

    private static void setVisible(View entry, boolean visible) {
        if (entry != null) {
            entry.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFilterVisible(boolean visible) {
        filterVisible = visible;
        setVisible(filterEntry, visible);
    }

    public void setPasterVisible(boolean visible) {
        pasterVisible = visible;
        setVisible(pasterEntry, visible);
    }

    public void setMusicVisible(boolean visible) {
        musicVisible = visible;
        setVisible(musicEntry, visible);
    }

    public void setPoseVisible(boolean visible) {
        poseVisible = visible;
    }

    public void setGoodsVisible(boolean visible) {
        goodsVisible = visible;
    }

    public void setCombVisible(boolean visible) {
        combVisible = visible;
    }

    public void setRecordMode(String mode) {
        recordMode = mode;
    }

    /** The picked goods: the first one's picture and how many were picked. */
    public void updateRecordParam(String picUrl, int count) {
        goodsPicUrl = picUrl;
        goodsCount = count;
    }

    /** Capture started: the entry panels close. */
    public void onStateChanged(String actionName, Object actionParam) {
        if ("record_state_cap_start".equals(actionName) && stickerPane != null && stickerPane.isShowing()) {
            stickerPane.dismiss();
        }
    }

    /** The music picked on the music page becomes the recording's music (record_action_changemusic). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_MUSIC || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        MusicInfo music = TPSelectMusicActivity.getMusicInfo(data);
        if (music == null || launchListener == null) {
            return;
        }
        AudioTrack track = model.createAudioTrack();
        ProjectCompat.set(track, music);
        launchListener.dispatch("record_action_changemusic", track);
    }

    public void onRecordStart() {
        recording = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.taopai_recorder_filter_text) {
            if (beautyFilterManager != null) {
                beautyFilterManager.show();
            }
            SocialRecordTracker.trackRecordFilterEntry(params);
        } else if (id == R.id.img_add_paster) {
            if (stickerPane == null) {
                stickerPane = new StickerPane(view.findViewById(R.id.pane_sticker), model.getStickerStore(), params);
            }
            stickerPane.show();
        } else if (id == R.id.img_add_music) {
            SocialRecordTracker.trackRecordMusic(params);
            // The bar gets the page's decor view: the page itself starts the music page.
            android.content.Context host = RecordPresenter2.hostContext(view);
            Intent intent = new Intent(host, TPSelectMusicActivity.class);
            intent.putExtra("taopai_enter_param", params);
            if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, REQUEST_MUSIC);
            }
        }
    }
}
