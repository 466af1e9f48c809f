package unnamed;

import android.graphics.Canvas;

/**
 * One editing action on a photo (a rectangle, a text, a sticker, a snapshot): it draws itself and
 * follows a gesture through start, update and finish. The editor and the actions name the gesture
 * steps differently; each name hands on to the next.
 */
public interface DealAction {

    void draw(Canvas canvas);

    default void startAt(Object... params) {
        start(params);
    }

    default void start(Object... params) {
        onStart(params);
    }

    default void onStart(Object... params) {
    }

    default void moveTo(Object... params) {
        update(params);
    }

    default void update(Object... params) {
        onUpdate(params);
    }

    default void onUpdate(Object... params) {
    }

    default void endAt(Object... params) {
        finish(params);
    }

    default void finish(Object... params) {
        onEnd(params);
    }

    default void onEnd(Object... params) {
    }
}
