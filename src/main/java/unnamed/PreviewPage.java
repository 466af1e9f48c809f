/*
 * Plays the session's current project in a loop on a SurfaceView and wires the page's entry
 * buttons. A player exists only while the surface does: surfaceCreated builds it, and
 * surfaceDestroyed or onDestroy closes it. The resumed flag covers both arrival orders of onResume
 * and surfaceCreated, so playback starts on whichever of the two comes last.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.tixel.api.media.CompositingPlayer;

/**
 * The social preview page: the project plays looped in the preview surface; back, publish and the
 * cover/edit entries go to the hosting activity (its click listener when it is one; otherwise
 * back, publish and cover go to the Callback).
 */
public class PreviewPage extends BaseEditPage implements SurfaceHolder.Callback {
    /**
     * init skips any entry that the inflated layout does not contain, so this list may name views
     * that a layout lacks.
     */
    public static final int[] ENTRIES = {
            R.id.img_share_back, R.id.btn_share_publish, R.id.share_to_select_cover,
            R.id.share_to_edit_cut, R.id.share_to_edit_selectmusic, R.id.share_to_edit_effect,
            R.id.share_to_edit_filter,
    };

    public CompositingPlayer player;
    public boolean resumed;

    public PreviewPage(Activity activity, FragmentManager manager, SessionClient client,
                       TaopaiParams params, ActivityComponent component, Callback callback) {
        super(activity, manager, client, params, component, callback);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.taopai_social_activity_video_preview, null);
    }

    @Override
    public void init() {
        View view = getContentView();
        // When the hosting context handles clicks itself, it receives all seven entries.
        // onEntryClick is used only otherwise and has branches for three of them; the four edit
        // entries match none.
        View.OnClickListener listener = context instanceof View.OnClickListener
                ? (View.OnClickListener) context : this::onEntryClick;
        for (int id : ENTRIES) {
            View entry = view.findViewById(id);
            if (entry != null) {
                entry.setOnClickListener(listener);
            }
        }
        SurfaceView surface = view.findViewById(R.id.taopai_share_surface);
        if (surface != null) {
            surface.getHolder().addCallback(this);
        }
    }

    public void onEntryClick(View v) {
        int id = v.getId();
        if (id == R.id.img_share_back) {
            pageHost.finish();
        } else if (id == R.id.btn_share_publish) {
            pageHost.onNext();
        } else if (id == R.id.share_to_select_cover) {
            pageHost.onSelectCover();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This guard keeps one player per surface lifetime, even if surfaceCreated arrives again.
        if (player == null) {
            player = session.createPlayer(sessionClient, holder);
            player.setProject(sessionClient.getCurrentProject());
            player.setLooping(true);
            // The player starts here only if onResume has already run; otherwise onResume starts
            // it later.
            if (resumed) {
                player.start();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Closing the player and clearing the field lets the next surfaceCreated build a fresh
        // player for the new holder.
        if (player != null) {
            player.close();
            player = null;
        }
    }

    @Override
    public void onResume() {
        // The flag is set even when there is no player yet, so a later surfaceCreated knows to
        // start playback.
        resumed = true;
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        // After this, a later surfaceDestroyed finds the field null and does nothing.
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
