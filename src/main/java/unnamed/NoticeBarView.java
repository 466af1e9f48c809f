package unnamed;

import android.view.View;

/**
 * A notice bar: a line of text with an icon and a close button, styled by a NoticeStyle.
 */
public interface NoticeBarView {
    void setBarOnClickListener(View.OnClickListener onClickListener);

    void setCloseButtonOnClickListener(View.OnClickListener onClickListener);

    void setStyle(NoticeStyle style);

    void setText(String content);
}
