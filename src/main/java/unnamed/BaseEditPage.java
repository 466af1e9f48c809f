package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionClient;

/**
 * A page of the video preview/edit flow that an activity hosts: it makes its content view (the
 * activity sets it), follows the activity's lifecycle and orientation, and tells the host when the
 * user goes on (onNext), picks a cover or leaves.
 */
public abstract class BaseEditPage {

    /** What the hosting activity does for the page. */
    public interface Callback {
        void onNext();

        void onSelectCover();

        void finish();
    }

    public final Activity context;
    public final FragmentManager fragmentManager;
    public final SessionClient sessionClient;
    public final TaopaiParams taopaiParams;
    public final ActivityComponent session;
    public final Callback pageHost;
    public View contentView;

    public BaseEditPage(Activity activity, FragmentManager manager, SessionClient client,
                        TaopaiParams params, ActivityComponent component, Callback callback) {
        this.context = activity;
        this.fragmentManager = manager;
        this.sessionClient = client;
        this.taopaiParams = params;
        this.session = component;
        this.pageHost = callback;
    }

    public abstract View createView(LayoutInflater inflater);

    /** The page's view, made on first use. */
    public View getContentView() {
        if (contentView == null) {
            contentView = createView(LayoutInflater.from(context));
        }
        return contentView;
    }

    /** Called once the content view is set: the page binds its views. */
    public void init() {
        bindViews();
    }

    /** Looks up and binds the content view's parts (init). */
    public void bindViews() {
    }

    public void onEnter() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onOrientationChanged(int orientation) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** True when the page used the back press itself. */
    public boolean handleBackPressed() {
        return false;
    }
}
