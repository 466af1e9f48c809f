package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditListenerWrapper;

/**
 * The editing side of an input panel: its text, selection, hint, focus and edit listeners. Both the
 * plain input panel and the rich input panel implement it. Listener and text arguments may be null.
 */
public interface EmotionViewBase {
   void addExpandEditListener(@Nullable2 ExpandEditListenerWrapper wrapper);

   void removeExpandEditListener(@Nullable2 ExpandEditListenerWrapper wrapper);

   void setOnTextContextMenuClickListener(@Nullable2 OnTextContextMenuClickListener listener);

   @Nullable2
   CharSequence getText();

   @Nullable2
   CharSequence getEditText();

   void setText(@Nullable2 CharSequence text);

   void setTextHint(@Nullable2 CharSequence hint);

   void appendText(@Nullable2 CharSequence text);

   void insert(int index, @Nullable2 CharSequence text);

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
