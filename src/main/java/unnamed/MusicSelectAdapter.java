/*
 * RecyclerView adapter for a list of music entries that it owns. Each bound row shows cover,
 * title, author, duration, selection, like and playback state. Row, like and choose taps are
 * forwarded to listeners set from outside. Tracking events are sent through the SelectMusic or
 * SelectOtherMusic helpers, chosen by mode and labelled with the current source. The list changes
 * only through setMusicList, appendMusicList and removeMusic, each of which notifies the
 * RecyclerView. onItemVisible, called through FilterScrollHelper.Listener, records exposure for
 * rows that scroll into view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.share.imgpicker.utils.TimeUtils;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.common.Options;
import com.taobao.taopai.common.TPAdapterInstance;

import java.util.ArrayList;
import java.util.List;

public class MusicSelectAdapter extends RecyclerView.Adapter<MusicSelectAdapter.ViewHolder> implements FilterScrollHelper.Listener {
    public TaopaiParams params;//埋点信息
    public int mode;//MODE_SELECT_MUSIC 或 MODE_SELECT_OTHER
    /**
     * Label sent with every tracking event from this adapter; setSource replaces it.
     */
    public String source = "推荐";
    public Options imageOptions = new Options();
    public List<MusicInfo> musicList = new ArrayList<>();
    public MusicInfoListener likeListener;
    public MusicSelectionListener actionListener;

    /**
     * mode is compared only against MODE_SELECT_MUSIC; any other value, not just
     * MODE_SELECT_OTHER, takes the SelectOtherMusic tracking branch.
     */
    public static int MODE_SELECT_MUSIC = 100;
    public static int MODE_SELECT_OTHER = 101;

    {
        // Instance initializer, run before the constructor body; the same options object is passed
        // to every cover load in onBindViewHolder.
        imageOptions.range = new Options.Range2(256);
        imageOptions.flags = R.drawable.taopai_ic_ww_default_pic_left;
    }

    public MusicSelectAdapter(TaopaiParams params, int mode) {
        this.params = params;
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_music_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //绑定数据时只支持加载图片和设置文字 点击等事件这里绑定 具体实现回调给使用方处理
        final MusicInfo music = musicList.get(position);
        if (!TextUtils.isEmpty(music.logo)) TPAdapterInstance.imageAdapter.setImageWithConfig(music.logo, holder.coverImage, imageOptions);
        if (!TextUtils.isEmpty(music.name)) holder.nameText.setText(music.name);
        if (!TextUtils.isEmpty(music.author)) holder.anchorText.setText(music.author);
        // Duration is divided by 1000 before formatting, so a stored 95000 is formatted as 95.
        holder.durationText.setText(TimeUtils.formatDuration(music.duration/1000));
        // The edit area is shown only for the entry marked selected.
        if (music.selected){
            holder.editLayout.setVisibility(View.VISIBLE);
        }else {
            holder.editLayout.setVisibility(View.GONE);
        }
        if (music.hasLike){
            holder.likeIcon.setImageResource(R.drawable.taopai_music_select_like);
        }else {
            holder.likeIcon.setImageResource(R.drawable.taopai_music_select_no_like);
        }
        //state: 0=未播放 1=加载中 2=播放中
        if (music.state == 0) {
            // A state other than 0, 1 or 2 matches no branch and leaves the progress bar and play
            // icon as they were last bound.
            holder.progressBar.setVisibility(View.GONE);
            holder.playIcon.setImageResource(R.drawable.taopai_music_select_play);
            holder.playIcon.setVisibility(View.VISIBLE);//显示播放按钮
        } else if (music.state == 1) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);//隐藏播放按钮
        } else if (music.state == 2) {
            holder.progressBar.setVisibility(View.GONE);
            holder.playIcon.setImageResource(R.drawable.taopai_music_select_pause);
            holder.playIcon.setVisibility(View.VISIBLE);//显示播放按钮
        }
        //注册事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the bound position and entry to the action listener, then records an
                // audition event even when no listener is set.
                if (actionListener != null) actionListener.onMusicSelected(position, music);
                if (mode == MODE_SELECT_MUSIC){
                    TPUTUtil.SelectMusic.trackAuditions(music.musicId,source,"",params);
                }else {
                    TPUTUtil.SelectOtherMusic.trackAuditions(music.musicId,source,"",params);
                }
            }
        });
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only notifies the listener; hasLike is not changed here, so the icon changes
                // only when the row is bound again.
                if (likeListener != null) likeListener.onMusicInfo(position, music);
            }
        });
        holder.chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(music.filePath)){//配曲文件下载ok，才可以选曲
                    // Unlike the row tap, the selection event is tracked only when an action
                    // listener is present.
                    if (actionListener != null) {
                        // The choose button reports through onMusicDeselected on the action
                        // listener.
                        actionListener.onMusicDeselected(position, music);
                        if (mode == MODE_SELECT_MUSIC){
                            TPUTUtil.SelectMusic.trackMusicSelected(music.musicId,source,"",params);
                        }else {
                            TPUTUtil.SelectOtherMusic.trackMusicSelected(music.musicId,source,"",params);
                        }
                    }
                }
            }
        });
    }

    /**
     * No-op when the entry is absent; otherwise the first equal entry is removed and its former
     * index is reported as removed.
     */
    public void removeMusic(MusicInfo musicInfo){
        if (musicList.contains(musicInfo)){
            int index = musicList.indexOf(musicInfo);
            musicList.remove(musicInfo);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        // Guards a null list, since the public field can be reassigned.
        if (musicList != null) return musicList.size();
        return 0;
    }

    public void setMusicList(List<MusicInfo> musicList) {
        // A null or empty list is ignored, so this cannot be used to empty the adapter; the
        // current rows stay.
        if (musicList == null || musicList.size() == 0) return;
        if (this.musicList != null) {
            // Entries are copied into the adapter's own list, so later changes to the caller's
            // list are not seen; the whole view is then refreshed.
            this.musicList.clear();
            this.musicList.addAll(musicList);
            notifyDataSetChanged();
        }
    }

    public void setSource(String source){
        this.source = source;
    }

    public void appendMusicList(List<MusicInfo> musicList) {
        if (musicList == null || musicList.size() == 0) return;
        if (this.musicList != null) {
            int oldSize = this.musicList.size();
            this.musicList.addAll(musicList);
            // New slots are reported as a change starting at the old size: with 10 rows and 5
            // appended, positions 10 to 14.
            notifyItemRangeChanged(oldSize, musicList.size());
        }
    }

    public MusicInfo getMusicAt(int index) {
        // An index past the end gives null instead of an exception.
        if (index >= musicList.size()) return null;
        return musicList.get(index);
    }

    public void setActionListener(MusicSelectionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLikeListener(MusicInfoListener likeListener) {
        this.likeListener = likeListener;
    }

    public int getCount() {
        return getItemCount();
    }

    @Override
    public void onItemVisible(int index) {
        // Out-of-range indexes are ignored, so no exposure event is sent for them.
        if (index >= 0 && index < musicList.size()) {
            MusicInfo music = musicList.get(index);
            if (mode == MODE_SELECT_MUSIC){
                TPUTUtil.SelectMusic.trackExposure(music.musicId,source,"",params);
            }else {
                TPUTUtil.SelectOtherMusic.trackExposure(music.musicId,source,"",params);
            }
        }
    }

    /**
     * Looks up every child view by id once per holder, so binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;//每个列表项
        public ImageView coverImage;
        public TextView nameText;
        public TextView anchorText;
        public TextView durationText;
        public View chooseButton;
        public ImageView likeIcon;
        public LinearLayout editLayout;
        public ImageView playIcon;//播放按钮
        public ProgressBar progressBar;//进度条

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(R.id.music_cover);
            playIcon = itemView.findViewById(R.id.music_play);
            progressBar = itemView.findViewById(R.id.music_progressbar);
            nameText = itemView.findViewById(R.id.music_name);
            anchorText = itemView.findViewById(R.id.music_anchor);
            durationText = itemView.findViewById(R.id.music_duration);
            likeIcon = itemView.findViewById(R.id.music_like);
            editLayout = itemView.findViewById(R.id.music_edit_layout);
            chooseButton = itemView.findViewById(R.id.music_choose_btn);
        }
    }
}
