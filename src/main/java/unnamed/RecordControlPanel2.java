/*
 * Drives the controls of a recording page: filter, sticker and music entry buttons, plus a side
 * area that shows a customizer-supplied entrance per capture mode. The constructor takes models
 * from the injected RecorderModel and EditorContext, then binds views and sets up each entry. The
 * entry setters need the TextViews that bindViews looks up, so binding comes first. Music either
 * reopens a dialog for an already stored track or goes through a picker activity whose result
 * returns through onMusicPicked with request code 5. The dialog sets the audio model's compositor
 * flag while a choice is pending.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.api.record.MediaCaptureToolCustomizer;
import com.taobao.taopai.custom.api.record.descriptor.EntranceDescriptor;
import com.taobao.taopai.social.SocialRecordTracker;

import javax.inject.Inject;

public class RecordControlPanel2 extends ContextViewHolder2 implements View.OnClickListener {

    public RecorderModel pageData;
    public MediaCaptureToolCustomizer customizer;

    public ProjectAudioViewModel musicStore;
    public EditorContext moduleProvider;

    public Fragment hostFragment;
    public TextView addMusicText;
    public TextView filterText;
    public TextView addPasterText;

    /**
     * Built around the parent's pane_filter view; its listener is attached in initFilterEntry.
     */
    public final BeautyFilterManager filterPanel;
    public final TaopaiParams params;

    public RelativeLayout sideEntranceLayout;
    public RelativeLayout.LayoutParams sideEntranceParams;
    /**
     * showEntrance compares currentEntrance by reference to skip rebuilding the side area for the
     * same descriptor.
     */
    public EntranceDescriptor picModeEntrance, videoModeEntrance, currentEntrance;
    public EntranceDescriptor extraEntrance, spareEntrance;

    /**
     * Models, params and inflater are assigned before initCustomizer and bindViews, and views are
     * bound before the init*Entry calls that toggle them.
     */
    @Inject
    public RecordControlPanel2(
            View parent,
            Fragment fragment,
            TaopaiParams params,
            RecorderModel model,
            EditorContext moduleProvider) {
        super(parent.getContext(), parent);
        this.params = params;
        this.pageData = model;
        // Uses pageData, so pageData must already be assigned on the line above.
        this.filterPanel = new BeautyFilterManager(parent.findViewById(R.id.pane_filter), params, pageData, model.getBeautyFilter());
        this.moduleProvider = moduleProvider;
        this.musicStore = moduleProvider.getAudioModel();

        this.hostFragment = fragment;
        // Kept for showEntrance to inflate side entrance views; release clears it.
        this.inflater = LayoutInflater.from(parent.getContext());
        this.mainHandler = new Handler(Looper.getMainLooper());

        initCustomizer();

        bindViews();
        initFilterEntry();
        initStickerEntry();
        initMusicEntry();
    }


    /**
     * Side entrance views get wrap-content size pinned to the parent's bottom; the three entry
     * TextViews share this panel as click listener, and onClick tells them apart by id.
     */
    private void bindViews() {
        sideEntranceParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sideEntranceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sideEntranceLayout = (RelativeLayout) findViewById2(R.id.ly_btn_side_entrance);
        filterText = (TextView) findViewById2(R.id.taopai_recorder_filter_text);
        addMusicText = (TextView) findViewById2(R.id.img_add_music);
        addPasterText = (TextView) findViewById2(R.id.img_add_paster);

        filterText.setOnClickListener(this);
        addPasterText.setOnClickListener(this);
        addMusicText.setOnClickListener(this);
    }


    /**
     * Created in initStickerEntry from the pane_sticker view and the page's sticker store.
     */
    public StickerPane stickerPanel;

    public final void initFilterEntry() {
        // The filter button shows only when params report a record filter entry.
        setFilterEntryVisible(params.hasRecordFilterEntry());
        filterPanel.setListener(new SheetHostCallback(this));
    }

    public final void initStickerEntry() {
        // The paster button is hidden when pasterEntryOff is set.
        setPasterEntryVisible(!params.pasterEntryOff);
        View stickerPane = findViewById2(R.id.pane_sticker);
        stickerPanel = new StickerPane(stickerPane, pageData.getStickerStore(), params);
        stickerPanel.callback = new StickerCallback(this);
    }

    public final void initMusicEntry() {
        // The music button is hidden when recordMusicOff is set.
        setMusicEntryVisible(!params.recordMusicOff);
    }

    /**
     * Acts only on an OK result with request code 5 and non-null data, the code openMusicPicker
     * launches with; it then opens the dialog on the picked track and logs a tracking event.
     */
    public void onMusicPicked(int requestCode, int resultCode, Intent data) {
        //监听拍摄页面的音乐选择
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 5) {
            showMusicDialog(TPSelectMusicActivity.getMusicInfo(data));
            RecordPageTracker.INSTANCE.trackMusicEditClick(params);
        }
    }

    /**
     * Shows the dialog under the host fragment's child fragment manager and passes the track and
     * entry params as arguments.
     */
    public final void showMusicDialog(MusicInfo musicInfo) {
        TPMusicDialogFragment fragment = new TPMusicDialogFragment();
        fragment.show(hostFragment.getChildFragmentManager(), "tp");
        this.musicStore.setCompositorFlag(Boolean.TRUE);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TPMusicDialogFragment.KEY_MUSIC_INFO, musicInfo);
        bundle.putSerializable("taopai_enter_param", params);
        fragment.setArguments(bundle);
        // The picked track replaces the stored one even when null; its in, out and scroll range is
        // applied only when musicAttr is present, then the compositor flag is cleared.
        fragment.musicSelectListener = (cur, from) -> {
            this.musicStore.setMusicInfo(cur);

            if (cur != null && cur.musicAttr != null) {
                this.musicStore.setAudioTimeRange(cur.musicAttr.in, cur.musicAttr.out, cur.musicAttr.scroll);
            }
            this.musicStore.setCompositorFlag(Boolean.FALSE);
        };
    }
    public void setFilterEntryVisible(boolean visible) {
        setViewVisible(filterText, visible);
    }


    public void setMusicEntryVisible(boolean visible) {
        setViewVisible(addMusicText, visible);
    }

    public void setPasterEntryVisible(boolean visible) {
        setViewVisible(addPasterText, visible);
    }


    /**
     * GONE rather than INVISIBLE, so a hidden entry gives up its layout space.
     */
    public final void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * With a stored track the dialog opens directly; otherwise the picker activity starts from the
     * host fragment with request code 5.
     */
    public final void openMusicPicker() {
        MusicInfo musicInfo = musicStore.getMusicInfo();

        if (musicInfo != null) {
            showMusicDialog(musicInfo);
        } else {
            Intent selectIntent = new Intent(getContext(), TPSelectMusicActivity.class);

            selectIntent.putExtra("taopai_enter_param", params);
            hostFragment.startActivityForResult(selectIntent, 5);

        }
    }

    /**
     * Without a customizer nothing happens, and modes other than the picture and video ones leave
     * the current entrance unchanged.
     */
    public final void onRecordModeChanged(String mode) {
        if (customizer != null) {
            if ("record_mode_pic".equals(mode)) {
                showEntrance(picModeEntrance);
            } else if ("record_mode_video".equals(mode)) {
                showEntrance(videoModeEntrance);
            }
        }
    }

    /**
     * Swaps the side area's content for the customizer's view of the descriptor; customizer must
     * be non-null here.
     */
    public final void showEntrance(EntranceDescriptor descriptor) {
        if (currentEntrance == descriptor) {
            return;
        }
        // Set before the view is fetched, so a null view still counts as the current entrance and
        // the area stays empty.
        currentEntrance = descriptor;
        sideEntranceLayout.removeAllViews();
        View view = customizer.getEntranceView(descriptor, inflater);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // A view has only one parent, so a view already inside another ViewGroup is detached
            // before being added; with a parent that is not a ViewGroup it is not added.
            ViewParent parent = view.getParent();
            if (parent == null) {
                sideEntranceLayout.addView(view, sideEntranceParams);
            } else {
                if (parent instanceof ViewGroup ) {
                    ((ViewGroup) parent).removeView(view);
                    sideEntranceLayout.addView(view, sideEntranceParams);
                }
            }
        }

    }

    public final void setSideEntranceVisible(boolean visible) {
        sideEntranceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only an entrance named onionPose is toggled, through the view the customizer returns for it;
     * showing also logs a pose event whether or not a customizer exists.
     */
    public void setOnionPoseVisible(boolean visible) {
        if (customizer != null ) {
            if (currentEntrance != null && "onionPose".equals(currentEntrance.name)) {
                View ret = customizer.getEntranceView(currentEntrance, inflater);
                ret.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        if (visible) {
            //展示Pose的时候，记录见光死
            SocialRecordTracker.showPose(params);
        }
    }

    public final void setTouchEnabled(boolean enabled) {
        ArrayMap<String, Object> state = new ArrayMap<>();
        state.put("state", "record_state_touch_enable");
        state.put("data", enabled);
    }

    public final void onCaptureReset() {
        setTouchEnabled(true);
    }

    /**
     * Only record_cap_start has an effect, hiding the side entrance area; other signals are
     * ignored.
     */
    public final void onCaptureStarted(String signal) {
        switch (signal) {
            case "record_cap_start":
                setSideEntranceVisible(false);
                break;
        }

    }

    public final void onCaptureEnd() {
        setTouchEnabled(true);
    }

    /**
     * After this, showEntrance would hand the customizer a null inflater.
     */
    public void release() {
        this.inflater = null;
        stickerPanel.release();
    }

    public LayoutInflater inflater;
    public Handler mainHandler;

    /**
     * Customizer 1 is kept only if it is a MediaCaptureToolCustomizer; otherwise customizer stays
     * null and the mode and pose handlers skip their customizer work.
     */
    public final void initCustomizer() {
        TaopaiCustomizer taopaiCustomizer = CustomizerManager2.getInstance().getCustomizer(1);
        if (taopaiCustomizer instanceof MediaCaptureToolCustomizer) {
            customizer = (MediaCaptureToolCustomizer)taopaiCustomizer;
        }

        if (customizer != null) {
            // Aborts with a NullPointerException when a capture customizer is registered.
            throw null;
        }
    }

    /**
     * Filter and sticker open their panes, music goes through openMusicPicker, and filter and
     * music also log tracking events.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.taopai_recorder_filter_text) {

            filterPanel.show();
            setTouchEnabled(false);
            SocialRecordTracker.trackRecordFilterEntry(params);

        } else if (id == R.id.img_add_paster) {

            stickerPanel.show();
            setTouchEnabled(false);

        } else if (id == R.id.img_add_music) {

            openMusicPicker();
            SocialRecordTracker.trackRecordMusic(params);

        }

    }
}
