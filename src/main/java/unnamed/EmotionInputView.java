package unnamed;

import android.annotation.NonNull;
import android.view.View;

import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPanel;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.InputContext;

import java.util.List;

/**
 * Input bar that switches between the keyboard and an emotion panel. Listener, tab and icon
 * arguments may be null.
 */
public interface EmotionInputView extends EmotionViewBase {
   void setCustomViews(@Nullable2 List<? extends View> views);

   void addInputListener(@Nullable2 InputStateListener listener);

   void show();

   boolean isEmotionShowing();

   void showKeyboard();

   void hideKeyboard();

   @Nullable2
   EmotionPanel getEmotionFooter();

   @Nullable2
   InputContext getInputContext();

   float getInputEmotionDp();

   /**
    * Never null. The default body returns empty text.
    */
   @NonNull
   CharSequence getTranslateText();

   void hide();

   void showEmotion();

   boolean isVisible();

   boolean isKeyboardShowing();

   void hideEmotion();

   void setEmotionTabs(@Nullable2 List<? extends EmotionTabModel> tabs);

   boolean isInputEmpty();

   void removeInputListener(@Nullable2 InputStateListener listener);

   void setDispatchKeyEventPreImeListener(@Nullable2 KeyEventInterceptor listener);

   void setEmotionHasGifTips(boolean hasGifTips);

   void setEmotionIcon(@Nullable2 String icon);

   void setInputContext(@NonNull InputContext inputContext);

   void setMenuButtonOnClickListener(@NonNull View.OnClickListener listener);

   void setMenuButtonVisible(boolean visible);

   void setPasteEnable(boolean enable);

   void setQuickParentVisible(boolean visible);

   void setVisible(boolean visible);

   void setVoiceButtonVisible(boolean visible);

   void clearInput();

   boolean requestInputFocus();

   boolean isExpanded();

   /**
    * Whether the panel's input takes text now (a picked emotion is then put into the input rather than
    * sent).
    */
   boolean isInputEnabled();

   void setEmotionSelectedListener(@Nullable2 InputStateListener listener);

   void removeEmotionSelectedListener(@Nullable2 InputStateListener listener);

   void setEmotionCancelListener(@Nullable2 InputStateListener listener);

   boolean hasText();

   boolean canSend();

   void insertText(int index, @Nullable2 CharSequence text);

   void enterTextMode();

   void enterVoiceMode();

   void hideFooter();

   void dismissKeyboard();

   void showKeyboardDelayed(long delay);

   void updateEmotionTabs(List<? extends EmotionTabModel> tabs);

   boolean isGifTipsShown();

   boolean hasEmotionIcon();

   void markEmotionIconSeen();

   /**
    * Default bodies for three interface methods. Implementations that forward here get empty
    * translate text, and setVisible and setQuickParentVisible do nothing.
    */
   final class DefaultImpls {
      @NonNull
      public static CharSequence getTranslateText(@NonNull EmotionInputView view) {
         return "";
      }

      public static void setVisible(@NonNull EmotionInputView view, boolean visible) {
      }

      public static void setQuickParentVisible(@NonNull EmotionInputView view, boolean visible) {
      }
   }
}
