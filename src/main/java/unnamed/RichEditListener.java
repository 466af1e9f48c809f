package unnamed;

import android.text.Spannable;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData;

/**
 * What the rich editor reports to its controller (RichInputController): focus, selection, applied
 * link spans, replaced text, media added and the text cleared.
 */
public interface RichEditListener {
    void onEditFocusChanged(RichEditText editor, boolean hasFocus);

    void onSpanApplied(RichEditText editor, ValueClickableSpan span);

    void onVideoAdded(VideoData video);

    void onImageAdded(ImageData image);

    void onClear();

    void onSelectionChanged(RichEditText editor, int start, int length);

    void onTextReplaced(RichEditText editor, Spannable oldText, Spannable newText, int start, int end, int count, int lengthDelta);
}
