package unnamed;

import android.annotation.NonNull;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Every getter may return null, so callers must handle absence.
 */
public interface ConversationWidget {

    void onActivityResult(int requestCode, int resultCode, @Nullable2 Intent intent);

    void setMuted(boolean muted);

    @Nullable2
    String conversationId();

    void setListener(@Nullable2 RichInputStateListener richInputStateListener);

    boolean hasFeature(int feature);

    void setCallback(@Nullable2 WidgetCallback callback);

    boolean onTouchEvent(@Nullable2 MotionEvent motionEvent);

    @Nullable2
    View getView();

    @Nullable2
    WidgetState getState();

    /**
     * Any bound may be null.
     */
    void setBounds(@Nullable2 Integer begin, @Nullable2 Integer end, @Nullable2 Integer top, @Nullable2 Integer bottom);

    void init();

    boolean isValid();

    @Nullable2
    RichInputHost getController();

    void pause();

    void release();

    void resume(@NonNull String str);

    /**
     * Default bodies: each takes the widget as first argument, getters return null and setters
     * ignore their input.
     */
    public final class Companion {

        @Nullable2
        public static String conversationId(@NonNull ConversationWidget conversationWidget) {
            return null;
        }
        public static void onActivityResult(@NonNull ConversationWidget conversationWidget, int requestCode, int resultCode, @Nullable2 Intent intent) {
        }
        public static void setListener(@NonNull ConversationWidget conversationWidget, @Nullable2 RichInputStateListener richInputStateListener) {
        }

        public static void setCallback(@NonNull ConversationWidget conversationWidget, @Nullable2 WidgetCallback callback) {
        }

        @Nullable2
        public static WidgetState getState(@NonNull ConversationWidget conversationWidget) {
            return null;
        }
        @Nullable2
        public static RichInputHost getController(@NonNull ConversationWidget conversationWidget) {
            return null;
        }
    }

}
