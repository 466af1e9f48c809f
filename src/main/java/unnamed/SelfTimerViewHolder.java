/*
 * Drives the recorder's self-timer text toggle, whose activated state stands for timer on or off
 * and picks the icon text. A click flips that state, updates the icon, shows a tip toast for 5000
 * ms, reports the new state to SocialRecordTracker and passes it to recordController.setMirrored.
 * updateSelfTimerIcon and setSelfTimerEnabled set the state from outside; both record the switch
 * with RecordPageTracker, and only setSelfTimerEnabled also calls setMirrored.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.view.CustomToastView;
import com.taobao.taopai.social.SocialRecordTracker;

public class SelfTimerViewHolder extends SelfTimerController {
   public final TextView selfTimerText;
   public CustomToastView toastView;

   public SelfTimerViewHolder(RecorderModel recorderModel, View view) {
      super(recorderModel, view);

      toastView = (CustomToastView)view.findViewById(R.id.taopai_record_tip);
      selfTimerText = (TextView)view.findViewById(R.id.taopai_recorder_self_timer_text2);
      // Clicks on the text are handled by this class's onClick.
      selfTimerText.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      // The state is read before anything changes, so the false branch below is the switch to on.
      boolean selfTimerState = selfTimerText.isActivated();
      boolean newSelfTimerState = !selfTimerState;
      recordController.setMirrored(newSelfTimerState);
      if (!selfTimerState) {
         selfTimerText.setText(R.string.taopai_dingding_iconfont_setting_timer3);
         toastView.setText(R.string.taopai_dingding_timer_on_tip);
      } else {
         selfTimerText.setText(R.string.taopai_dingding_iconfont_setting_timeroff);
         toastView.setText(R.string.taopai_dingding_timer_off_tip);
      }
      // Activated is updated after the texts, so the next click reads the new state.
      selfTimerText.setActivated(newSelfTimerState);
      toastView.show(5000L);
      // The tracker gets 1 for on and 0 for off.
      SocialRecordTracker.trackCountdown(recordController.getParams(), newSelfTimerState ? 1 : 0);
   }

   @Override
   public void updateSelfTimerIcon(boolean selfTimerState) {
      selfTimerText.setActivated(selfTimerState);
      if (selfTimerState) {
         selfTimerText.setText(R.string.taopai_dingding_iconfont_setting_timer3);
      } else {
         selfTimerText.setText(R.string.taopai_dingding_iconfont_setting_timeroff);
      }
      RecordPageTracker.INSTANCE.trackCountdownSwitch(selfTimerState);
   }

   @Override
   public void setSelfTimerEnabled(boolean selfTimerState) {
      selfTimerText.setActivated(selfTimerState);
      if (selfTimerState) {
         selfTimerText.setText(R.string.taopai_dingding_iconfont_setting_timer3);
      } else {
         selfTimerText.setText(R.string.taopai_dingding_iconfont_setting_timeroff);
      }
      RecordPageTracker.INSTANCE.trackCountdownSwitch(selfTimerState);
      recordController.setMirrored(selfTimerState);
   }
}
