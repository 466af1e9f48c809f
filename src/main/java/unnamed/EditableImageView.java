package unnamed;

import com.alibaba.mobileim.kit.photodeal.dealaction.StickerAction;

/**
 * The photo editor's image view as the sticker layer sees it: a finished sticker gesture goes into
 * its action list, so undo and redo can take it back.
 */
public interface EditableImageView {

    void addStickerAction(StickerAction action);
}
