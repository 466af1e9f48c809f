/*
 * Contract for an embeddable conversation component that a host drives through its lifecycle
 * (init, resume, pause, release), its view and bounds, touch events, activity results, listeners
 * and state. Companion gives static defaults: its getters return null and its setters and
 * onActivityResult do nothing, whatever widget is passed.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

public interface ConversationWidget {

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent);

    void setMuted(boolean muted);

    @Nullable
    String conversationId();

    void setListener(@Nullable RichInputStateListener richInputStateListener);

    boolean hasFeature(int feature);

    void setCallback(@Nullable WidgetCallback callback);

    boolean onTouchEvent(@Nullable MotionEvent motionEvent);

    @Nullable
    View getView();

    @Nullable
    WidgetState getState();

    /**
     * Each edge may be null independently.
     */
    void setBounds(@Nullable Integer begin, @Nullable Integer end, @Nullable Integer top, @Nullable Integer bottom);

    void init();

    boolean isValid();

    @Nullable
    RichInputHost getController();

    void pause();

    void release();

    /**
     * Unlike most parameters here, the resume string is required to be non-null.
     */
    void resume(@NonNull String str);

    /**
     * Every method ignores its widget argument.
     */
    public final class Companion {

        @Nullable
        public static String conversationId(@NonNull ConversationWidget conversationWidget) {
            return null;
        }
        public static void onActivityResult(@NonNull ConversationWidget conversationWidget, int requestCode, int resultCode, @Nullable Intent intent) {
        }
        public static void setListener(@NonNull ConversationWidget conversationWidget, @Nullable RichInputStateListener richInputStateListener) {
        }

        public static void setCallback(@NonNull ConversationWidget conversationWidget, @Nullable WidgetCallback callback) {
        }

        @Nullable
        public static WidgetState getState(@NonNull ConversationWidget conversationWidget) {
            return null;
        }
        @Nullable
        public static RichInputHost getController(@NonNull ConversationWidget conversationWidget) {
            return null;
        }
    }

}
