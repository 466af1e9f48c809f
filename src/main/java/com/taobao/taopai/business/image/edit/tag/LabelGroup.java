package com.taobao.taopai.business.image.edit.tag;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;

import java.util.List;

import unnamed.DragCallback;

/**
 * The layer over an editor page's picture that holds its tags (one OnionLabel per tag of the
 * TagManager, kept in step through TagCallback) and its stickers. Tapping a tag, or asking for a
 * new one at a point, goes to the LabelCallback, which opens the tag editor. A tag dragged onto
 * the delete button is removed; one dropped elsewhere keeps its new place.
 */
public class LabelGroup extends FrameLayout implements DragCallback {

    /** The extra naming the tag group the tag editor updates. */
    public static final String TAG_ID_KEY = "tag_id";
    public static final int LABEL_TEXT_SIZE = 12;

    public interface LabelCallback {
        void onLabelClick(int index, String tagText, int realX, int realY, boolean isPresetTag);
    }

    /** Keeps the labels in step with the page's TagManager. */
    public class TagCallback implements TagManager.TagListener {
        @Override
        public void onTagAdded(Tag tag) {
            addLabel(tag);
        }

        @Override
        public void onTagChanged(Tag tag) {
            OnionLabel label = findLabel(tag.getIndex());
            if (null != label) {
                removeView(label);
            }
            addLabel(tag);
        }

        @Override
        public void onTagRemoved(int index) {
            OnionLabel label = findLabel(index);
            if (null != label) {
                removeView(label);
            }
        }
    }

    public LabelCallback labelCallback;
    public TagManager tagManager;
    public View deleteButton;
    public final Rect bounds = new Rect();

    public LabelGroup(Context context) {
        super(context);
    }

    public LabelGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelGroupCallback(LabelCallback callback) {
        this.labelCallback = callback;
    }

    public void setTagManager(TagManager tagManager) {
        this.tagManager = tagManager;
    }

    public void setDeleteButton(View deleteButton) {
        this.deleteButton = deleteButton;
        if (null != deleteButton) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /** The picture's rect this layer covers; the labels place themselves against its size. */
    public void updateBounds(Rect rect) {
        bounds.set(rect);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnionLabel) {
                ((OnionLabel) child).setOuterWidth(rect.width());
                ((OnionLabel) child).setOuterHeight(rect.height());
            }
        }
    }

    /** Asks for a new tag at (x, y) of this layer. */
    public void addLabelAt(int x, int y) {
        if (null != labelCallback) {
            labelCallback.onLabelClick(0, "", x, y, false);
        }
    }

    /** Asks for a new tag at (x, y) chosen from the preset (recommended) tags. */
    public void adjustLabelAt(int x, int y) {
        if (null != labelCallback) {
            labelCallback.onLabelClick(0, "", x, y, true);
        }
    }

    public void addSticker(SinglePointTouchView stickerView) {
        addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public OnionLabel findLabel(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnionLabel && ((OnionLabel) child).getIndex() == index) {
                return (OnionLabel) child;
            }
        }
        return null;
    }

    public int getOuterWidth() {
        return bounds.width() > 0 ? bounds.width() : getWidth();
    }

    public int getOuterHeight() {
        return bounds.height() > 0 ? bounds.height() : getHeight();
    }

    /** Adds the label of a tag, its dot at the tag's point (realX/realY, else posX/posY of the size). */
    public void addLabel(Tag tag) {
        final OnionLabel label = new OnionLabel(getContext(), LABEL_TEXT_SIZE, getOuterWidth(), getOuterHeight());
        label.setIndex(tag.getIndex());
        label.setLabelText(null == tag.getTagName() ? "" : tag.getTagName());
        label.setLabelDirection(null == tag.getDirection() ? "right" : tag.getDirection());
        label.setListener(this);
        final int x = Math.round(tag.realX != -1 ? tag.realX : tag.getPosX() * getOuterWidth());
        final int y = Math.round(tag.realY != -1 ? tag.realY : tag.getPosY() * getOuterHeight());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        addView(label, params);
        // The dot's place inside the label is known after its layout: shift the label so the dot
        // sits on the point.
        label.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams lp = (LayoutParams) label.getLayoutParams();
                lp.leftMargin = x - label.getLeftX();
                lp.topMargin = y - label.getLeftY();
                label.setLayoutParams(lp);
                label.post(label::updateLabelPos);
            }
        });
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left) {
        return Math.max(0, Math.min(getWidth() - child.getWidth(), left));
    }

    @Override
    public int clampViewPositionVertical(View child, int top) {
        return Math.max(0, Math.min(getHeight() - child.getHeight(), top));
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top) {
        if (null != deleteButton) {
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /** A drag ended: on the delete button the tag goes, elsewhere it keeps its new place. */
    @Override
    public void onViewCaptured(View capturedChild) {
        if (!(capturedChild instanceof OnionLabel)) {
            return;
        }
        OnionLabel label = (OnionLabel) capturedChild;
        boolean overDelete = false;
        if (null != deleteButton && deleteButton.getVisibility() == View.VISIBLE) {
            Rect labelRect = new Rect();
            Rect deleteRect = new Rect();
            label.getGlobalVisibleRect(labelRect);
            deleteButton.getGlobalVisibleRect(deleteRect);
            overDelete = Rect.intersects(labelRect, deleteRect);
            deleteButton.setVisibility(View.GONE);
        }
        // The label was moved by setting its edges; its layout params take the place so the next
        // layout keeps it.
        LayoutParams lp = (LayoutParams) label.getLayoutParams();
        lp.leftMargin = label.getLeft();
        lp.topMargin = label.getTop();
        label.setLayoutParams(lp);
        if (null == tagManager) {
            return;
        }
        if (overDelete) {
            tagManager.removeTag(null, label.getIndex());
            return;
        }
        List<Tag> tags = tagManager.tagsByGroup.get(null);
        if (null == tags) {
            return;
        }
        for (Tag tag : tags) {
            if (tag.getIndex() == label.getIndex()) {
                tag.setRealX(label.getLeft() + label.getLeftX());
                tag.setRealY(label.getTop() + label.getLeftY());
                tag.setPosX((label.getLeft() + label.getLeftX()) / (float) getOuterWidth());
                tag.setPosY((label.getTop() + label.getLeftY()) / (float) getOuterHeight());
                tag.setDirection(label.getDirection());
                return;
            }
        }
    }

    /** A tap on a tag opens it in the tag editor. */
    @Override
    public void onLogEvent(int index, String text) {
        if (null != labelCallback) {
            labelCallback.onLabelClick(index, null == text ? "" : text, -1, -1, false);
        }
    }
}
