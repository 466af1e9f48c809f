/*
 * Callback interface receiving a MusicInfo together with an integer result code.
 */
package unnamed;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

public interface MusicInfoListener {
    public void onMusicInfo(int resultCode, MusicInfo info);
}
