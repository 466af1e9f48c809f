package unnamed;

import android.graphics.Canvas;

import com.alibaba.mobileim.kit.photodeal.dealaction.StickerAction;

/**
 * The sticker layer of the photo editor (StickerViewV2) as the image view's undo and redo reach
 * it: a sticker action taken back or done again, and the layer drawn without its selection frame
 * into the saved image.
 */
public interface UndoRedoHandler {

    void undo(StickerAction action);

    void redo(StickerAction action);

    void onNameChanged(String oldName, int id);

    void drawWithoutSelection(Canvas canvas);
}
