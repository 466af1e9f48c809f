/*
 * Contract for an input panel that combines a text input, an emotion picker, a soft keyboard and a
 * voice mode. Callers switch what is shown through the show, hide and enter…Mode methods and read
 * state through the is…, has… and canSend queries. They register InputStateListener callbacks for
 * input changes, emotion picks and cancellation. DefaultImpls gives static fallback bodies for
 * three members, taking the view as an explicit argument.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionPanel;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.InputContext;

import java.util.List;

public interface EmotionInputView extends EmotionViewBase {
   void setCustomViews(@Nullable List<? extends View> views);

   /**
    * Listeners added here are detached with removeInputListener, and both methods accept null.
    */
   void addInputListener(@Nullable InputStateListener listener);

   void show();

   boolean isEmotionShowing();

   void showKeyboard();

   void hideKeyboard();

   @Nullable
   EmotionPanel getEmotionFooter();

   @Nullable
   InputContext getInputContext();

   float getInputEmotionDp();

   @NonNull
   CharSequence getTranslateText();

   void hide();

   void showEmotion();

   boolean isVisible();

   boolean isKeyboardShowing();

   void hideEmotion();

   /**
    * Accepts a null list, while updateEmotionTabs carries no nullability annotation.
    */
   void setEmotionTabs(@Nullable List<? extends EmotionTabModel> tabs);

   boolean isInputEmpty();

   void removeInputListener(@Nullable InputStateListener listener);

   /**
    * Installs a single interceptor through a setter, unlike the add/remove pairs used for
    * InputStateListener.
    */
   void setDispatchKeyEventPreImeListener(@Nullable KeyEventInterceptor listener);

   void setEmotionHasGifTips(boolean hasGifTips);

   void setEmotionIcon(@Nullable String icon);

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

   /**
    * Paired with removeEmotionSelectedListener, whereas the cancel listener has only a setter.
    */
   void setEmotionSelectedListener(@Nullable InputStateListener listener);

   void removeEmotionSelectedListener(@Nullable InputStateListener listener);

   void setEmotionCancelListener(@Nullable InputStateListener listener);

   boolean hasText();

   boolean canSend();

   void insertText(int index, @Nullable CharSequence text);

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
    * Static bodies that an implementer can delegate to: getTranslateText yields an empty sequence,
    * and both setters ignore their argument.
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
