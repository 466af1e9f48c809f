package unnamed;

import android.view.View;

/**
 * One in-app float window (a notification shown over the top activity): what FloatWindowManager
 * queues and FloatWindowManager2 adds to the window manager. It needs a title or a content view to
 * be queued, content to be shown, and a view to be added; a bizType / bizId pair cancels it.
 */
public class FloatWindowItem {

    /** Told when the view is added to, and removed from, the window. */
    public interface Listener {
        void onShow();

        void onDismiss();
    }

    /** Checked right before showing; a null condition always shows. */
    public interface ShowCondition {
        boolean matches();
    }

    /** Records the key of an item shown without an anchor. */
    public interface Registry {
        void register(String key);
    }

    public int bizType;
    public String bizId;
    public String key;
    public CharSequence title;
    public CharSequence content;
    public View contentView;
    public View view;
    public View anchor;
    public ShowCondition showCondition;
    public Listener listener;
    public Registry registry;

    public int getBizType() {
        return bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getContent() {
        return content;
    }

    public View getContentView() {
        return contentView;
    }

    public View getView() {
        return view;
    }

    public View getAnchor() {
        return anchor;
    }

    public ShowCondition getShowCondition() {
        return showCondition;
    }

    public Listener getListener() {
        return listener;
    }

    public Registry getRegistry() {
        return registry;
    }
}
