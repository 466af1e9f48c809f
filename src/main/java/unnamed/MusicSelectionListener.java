package unnamed;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

/**
 * Listener told when a music item at an index becomes selected or deselected.
 */
public interface MusicSelectionListener {

    void onMusicSelected(int index, MusicInfo musicInfo);

    void onMusicDeselected(int index, MusicInfo musicInfo);

}
