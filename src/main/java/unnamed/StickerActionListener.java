package unnamed;

import com.alibaba.mobileim.kit.photodeal.dealaction.StickerAction;

/**
 * Told of the sticker edits on a photo: StickerViewV2 reports each action (edit, move, rotate,
 * delete) as it happens; ActionImageViewV3 reports stickers added and removed by undo/redo.
 */
public interface StickerActionListener {
    void onStickerAction(StickerAction action);

    void onStickerAdded(StickerAction action);

    void onStickerRemoved(StickerAction action);
}
