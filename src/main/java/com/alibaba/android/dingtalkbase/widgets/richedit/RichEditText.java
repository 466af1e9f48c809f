package com.alibaba.android.dingtalkbase.widgets.richedit;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.format.EditableFormat;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.format.RTFormat;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletBaseEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaRequestModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData;
import com.alibaba.android.dingtalkbase.widgets.richedit.prediction.Prediction;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.RTLayout;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.RichEditClipboardHandler;
import unnamed.RichEditDraft;
import unnamed.RTText;
import unnamed.RichEditManager;
import unnamed.RichTextToSpannedConverter;
import unnamed.RichEditListener;
import unnamed.TextToLinkConverter;

/**
 * The rich text editor: an expandable emoji edit text whose paragraphs carry the rich edit effects,
 * with the images and videos added to it, its toolbar and the controller's listener.
 */
public class RichEditText extends ExpandEditText {

    public RichEditToolbar toolbar;
    public TextToLinkConverter textToLinkConverter;
    public MediaRequestModel requestModel;
    public RichEditClipboardHandler customPasteAction;
    public Map<String, String> statisticsArgs;
    public RichEditListener richEditTextListener;
    public OnSendStatusListener sendStatusListener;
    public Prediction prediction;
    /** The stash the panel hands in (shared with its full-screen editor); null = ownDraft. */
    public RichEditDraft customDraft;
    public final RichEditDraft ownDraft = new RichEditDraft();
    public final List<ImageData> imageDatas = new ArrayList<>();
    public final List<VideoData> videoDatas = new ArrayList<>();
    public boolean imageCanToggle;
    public boolean enterToSend;
    public boolean inputBreakLines = true;
    public boolean editMode = true;
    public boolean sendable;
    /**
     * While above 0, text changes are not reported (see beginIgnoreTextChanges).
     */
    public int ignoreTextChanges;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Prediction getPrediction() {
        return prediction;
    }

    /**
     * The prediction (suggested continuation) the editor now offers; null withdraws it.
     */
    public boolean applyPrediction(Prediction prediction) {
        this.prediction = prediction;
        invalidate();
        return true;
    }

    public RichEditToolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(RichEditToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public TextToLinkConverter getTextToLinkConverter() {
        return textToLinkConverter;
    }

    public void setTextToLinkConverter(TextToLinkConverter converter) {
        this.textToLinkConverter = converter;
    }

    public MediaRequestModel getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(MediaRequestModel model) {
        this.requestModel = model;
    }

    public RichEditClipboardHandler getCustomPasteAction() {
        return customPasteAction;
    }

    public void setCustomPasteAction(RichEditClipboardHandler handler) {
        this.customPasteAction = handler;
    }

    public void setStatisticsArgs(Map<String, String> args) {
        this.statisticsArgs = args;
    }

    public void setRichEditTextListener(RichEditListener listener) {
        this.richEditTextListener = listener;
    }

    public void setOnSendStatusListener(OnSendStatusListener listener) {
        this.sendStatusListener = listener;
    }

    public void setImageCanToggle(boolean imageCanToggle) {
        this.imageCanToggle = imageCanToggle;
    }

    public void setEnterToSend(boolean enterToSend) {
        this.enterToSend = enterToSend;
    }

    public boolean isInputBreakLines() {
        return inputBreakLines;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isEditorEnabled() {
        return isEnabled();
    }

    public boolean isEditorReady() {
        return getLayout() != null;
    }

    public boolean isInputActive() {
        return hasFocus();
    }

    /**
     * The paragraphs of the whole text, each ending after its line break.
     */
    public ArrayList<Paragraph> getParagraphs() {
        return new RTLayout(getText(), false).getParagraphs();
    }

    /**
     * From the start of the first to the end of the last paragraph the selection touches.
     */
    public Selection getParagraphsInSelection() {
        Selection selection = new Selection(this);
        int start = -1;
        int end = -1;
        for (Paragraph paragraph : getParagraphs()) {
            if (paragraph.isSelected(selection)) {
                if (start < 0) {
                    start = paragraph.start();
                }
                end = paragraph.end();
            }
        }
        return start < 0 ? selection : new Selection(start, end);
    }

    /**
     * The current selection; start == end for a caret.
     */
    public Selection getSelection() {
        return new Selection(this);
    }

    /**
     * The whole content as rich text (the proto format: serialized content and display text).
     */
    public RTText getRichText() {
        return new EditableFormat(this).convertTo(RTFormat.dingTalk, RichEditManager.INSTANCE.getMediaFactory());
    }

    /**
     * The given spanned text as rich text, read with this editor's converter.
     */
    public RTText toRichText(SpannableStringBuilder builder) {
        return new EditableFormat(this, builder).convertTo(RTFormat.dingTalk, RichEditManager.INSTANCE.getMediaFactory());
    }

    /**
     * Replaces the content with the model's, as the editor's spans; null clears it.
     */
    public void setRichText(RichTextModel model) {
        setText(model == null ? "" : toSpanned(model));
    }

    /**
     * Replaces the content with a serialized model; text that is no model is set as it is.
     */
    public void setRichText(String richText) {
        RichTextModel model = RichTextModel.from(richText);
        if (model != null) {
            setRichText(model);
        } else {
            setText(richText == null ? "" : richText);
        }
    }

    /**
     * Puts the model's content in place of the selection (the current one when null).
     */
    public void insertRichText(RichTextModel model, Selection selection) {
        if (model != null) {
            replaceSelection(selection, toSpanned(model));
        }
    }

    /**
     * insertRichText for a serialized model read with the given protocol version; text that is no
     * model is inserted as it is.
     */
    public void insertRichText(String richText, Selection selection, Integer protocolVersion) {
        RichTextModel model = RichTextModel.from(richText, protocolVersion);
        if (model != null) {
            insertRichText(model, selection);
        } else if (!TextUtils.isEmpty(richText)) {
            replaceSelection(selection, richText);
        }
    }

    private CharSequence toSpanned(RichTextModel model) {
        return new RichTextToSpannedConverter(this).convertModel(model, RichEditManager.INSTANCE.getMediaFactory()).getText();
    }

    private void replaceSelection(Selection selection, CharSequence content) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        Selection target = selection != null ? selection : getSelection();
        int start = Math.max(0, Math.min(target.start(), editable.length()));
        int end = Math.max(start, Math.min(target.end(), editable.length()));
        editable.replace(start, end, content);
    }

    public void beginEdit() {
        beginBatchEdit();
    }

    public void endEdit() {
        endBatchEdit();
    }

    public void beginIgnoreTextChanges() {
        ignoreTextChanges++;
    }

    public void endIgnoreTextChanges() {
        if (ignoreTextChanges > 0) {
            ignoreTextChanges--;
        }
    }

    public void notifyTextChanged() {
        onTextUpdated();
    }

    /**
     * After a change made outside typing: the toolbar's state follows the caret, and the send
     * status listener hears when the text turns sendable or not.
     */
    public void onTextUpdated() {
        if (ignoreTextChanges > 0) {
            return;
        }
        refreshState();
        boolean nowSendable = hasSendableContent();
        if (nowSendable != sendable) {
            sendable = nowSendable;
            if (sendStatusListener != null) {
                sendStatusListener.onSendStatusChanged(nowSendable);
            }
        }
    }

    public void onToolbarModeChanged() {
        refreshState();
    }

    /**
     * Tells the listener (the controller, which updates the toolbar) where the selection is.
     */
    public void refreshState() {
        if (richEditTextListener != null) {
            int start = getSelectionStart();
            richEditTextListener.onSelectionChanged(this, start, getSelectionEnd() - start);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        refreshState();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (richEditTextListener != null) {
            richEditTextListener.onEditFocusChanged(this, focused);
        }
    }

    public void invalidateMedia() {
        invalidate();
        requestLayout();
    }

    /**
     * Redraws the text and its media and refreshes the toolbar's state.
     */
    public void refresh() {
        invalidateMedia();
        refreshState();
    }

    public <V> void applyEffect(Effect<V, ?> effect, V value) {
        if (effect == null) {
            return;
        }
        effect.applyValue(this, value);
        onTextUpdated();
    }

    public void applyLink(String url) {
        applyEffect(Effects.LINK, url);
    }

    /**
     * Ends the link edit with the caret after the linked text.
     */
    public void finishLinkEdit() {
        setSelection(getSelectionEnd());
    }

    public void increaseIndent(BulletBaseEffect<?> effect) {
        if (effect != null) {
            effect.increaseLevel(this);
            onTextUpdated();
        }
    }

    public void decreaseIndent(BulletBaseEffect<?> effect) {
        if (effect != null) {
            effect.decreaseLevel(this);
            onTextUpdated();
        }
    }

    /**
     * Indents the bullets applied in the selection.
     */
    public void indentBullet() {
        for (BulletBaseEffect<?> bullet : Effects.BULLETS) {
            if (bullet.isApplied(this)) {
                increaseIndent(bullet);
            }
        }
    }

    public void outdentBullet() {
        for (BulletBaseEffect<?> bullet : Effects.BULLETS) {
            if (bullet.isApplied(this)) {
                decreaseIndent(bullet);
            }
        }
    }

    public void deleteBackward() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Empty when nothing but white space and zero-width spaces is left.
     */
    public boolean isContentEmpty() {
        Editable text = getText();
        return text == null || TextUtils.getTrimmedLength(text.toString().replace("\u200b", "")) == 0;
    }

    public boolean hasContent() {
        return !isContentEmpty();
    }

    public boolean hasSendableContent() {
        return hasContent() && isMediaReady();
    }

    /**
     * Ready when every image added has its uploaded media id.
     */
    public boolean isMediaReady() {
        for (ImageData data : imageDatas) {
            if (TextUtils.isEmpty(ImageData.getImageMediaId(data))) {
                return false;
            }
        }
        return true;
    }

    public void addImageData(ImageData data) {
        imageDatas.add(data);
        if (richEditTextListener != null) {
            richEditTextListener.onImageAdded(data);
        }
    }

    public void addVideoData(VideoData data) {
        videoDatas.add(data);
        if (richEditTextListener != null) {
            richEditTextListener.onVideoAdded(data);
        }
    }

    /**
     * The added image with the same local file takes the image's new state (upload result).
     */
    public void updateImage(RTImage image) {
        for (ImageData data : imageDatas) {
            if (TextUtils.equals(data.getUrl(), image.getFilePath())) {
                ImageData.setImage(data, image);
            }
        }
        invalidateMedia();
    }

    public int getVideoCnt() {
        return videoDatas.size();
    }

    public MediaInfo getFirstImageInfo() {
        if (imageDatas.isEmpty()) {
            return null;
        }
        MediaInfo info = new MediaInfo();
        info.mediaId = ImageData.getImageMediaId(imageDatas.get(0));
        return info;
    }

    public MediaInfo getFirstVideoInfo() {
        if (videoDatas.isEmpty()) {
            return null;
        }
        RTVideo video = VideoData.Companion.toRTVideo(videoDatas.get(0));
        MediaInfo info = new MediaInfo();
        info.mediaId = video.getMediaId();
        info.duration = video.getDuration();
        info.fileSize = video.getFileSize();
        info.width = video.getWidth();
        info.height = video.getHeight();
        return info;
    }

    /**
     * Empties the text; the controller's text watcher then reports the clear (onTextCleared).
     */
    public void clearContent() {
        setText("");
    }

    public void setCustomDraft(RichEditDraft draft) {
        this.customDraft = draft;
    }

    /**
     * The toolbar's stash-draft button: the content is stashed (in the custom draft, else this
     * editor's own) and, unless keepContent, the editor emptied; an empty editor takes the stash
     * back instead. Content with images not uploaded yet is not stashed (a toast says so).
     */
    public void toggleDraft(boolean keepContent) {
        RichEditDraft draft = customDraft != null ? customDraft : ownDraft;
        if (isContentEmpty()) {
            if (draft.richText != null) {
                setRichText(draft.richText);
                draft.richText = null;
            }
            return;
        }
        if (!isMediaReady()) {
            AndTools.showToast(R.string.dt_im_chat_stash_draft_has_local_image);
            return;
        }
        draft.richText = getRichText().getText().toString();
        if (!keepContent) {
            reset();
        }
    }

    public void reset() {
        clearContent();
        imageDatas.clear();
        videoDatas.clear();
    }

    public void onTextCleared() {
        if (richEditTextListener != null) {
            richEditTextListener.onClear();
        }
    }

    public interface RTImageListener {
        void onImageAdded(RTImage image);
    }

    public interface RTVideoListener {
        void onVideoAdded(RTVideo video);
    }

    public interface RTMediaListener {
        void onImageAdded(ImageData image);

        void onVideoAdded(VideoData video);
    }

    public interface RTStateListener {
        void onClear();
    }

    public interface RTFocusStateListener {
        void onSendStatusChanged(boolean hasFocus);
    }

    /**
     * The panel hands these to the controller's listener slots of the same kinds.
     */
    public interface OnSendStatusListener extends RTFocusStateListener {
    }

    public interface OnImageClickListener extends RTImageListener {
    }

    public interface OnVideoClickListener extends RTVideoListener {
    }

    public interface OnMediaClickListener extends RTMediaListener {
    }
}
