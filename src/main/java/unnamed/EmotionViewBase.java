package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditListenerWrapper;

/**
 * The editing side of an input panel: its text, selection, hint, focus and edit listeners. Both the
 * plain input panel and the rich input panel implement it. Listener and text arguments may be null.
 */
public interface EmotionViewBase {
   void addExpandEditListener(@Nullable ExpandEditListenerWrapper wrapper);

   void removeExpandEditListener(@Nullable ExpandEditListenerWrapper wrapper);

   void setOnTextContextMenuClickListener(@Nullable OnTextContextMenuClickListener listener);

   @Nullable
   CharSequence getText();

   @Nullable
   CharSequence getEditText();

   void setText(@Nullable CharSequence text);

   void setTextHint(@Nullable CharSequence hint);

   void appendText(@Nullable CharSequence text);

   void insert(int index, @Nullable CharSequence text);

   void delete(int start, int end);

   void replace(int start, int end, @NonNull CharSequence text);

   @NonNull
   CharSequence subSequence(int start, int end);

   int indexOf(@NonNull String text);

   int getSelectionStart();

   int getSelectionEnd();

   void setSelection(int index);

   void setSelection(int start, int stop);

   void setCursorVisible(boolean visible);

   void setComposingEnable(boolean enable);

   void setIgnoreTextChanges(boolean ignore);

   boolean requestInputFocus();

   void clearInputFocus();
}
