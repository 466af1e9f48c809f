package unnamed;

import android.widget.RadioGroup;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.TPRecordVideoActivity;
import com.taobao.taopai.utils.TPLogUtils;
import androidx.annotation.IdRes;

public class RecordSizeRadioListener implements RadioGroup.OnCheckedChangeListener{
    public final RecorderModel presenter;
    public TPRecordVideoActivity activity;

    public RecordSizeRadioListener(TPRecordVideoActivity activity, RecorderModel presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Maps size buttons to aspect ratio modes on the model: size_1 to 2, size_9 to 1, size_16 to 4,
     * size_34 to 8 (the model tells the page, which tracks the switch and lays the preview out). A
     * null activity skips the call, and unknown ids are only logged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        TPLogUtils.e("checkedId :" + checkedId);
        // The tag is set before any branch, so self-timer ids are stored as well.
        group.setTag(checkedId);
        if(checkedId == R.id.radioButton_open_self_timer ||
                checkedId == R.id.radioButton_stop_self_timer){
            return;
        } else if (checkedId == R.id.radioButton_size_1) {
            if(activity != null) {
                presenter.setAspectRatioMode(2);
            }
        } else if (checkedId == R.id.radioButton_size_9) {
            if(activity != null) {
                presenter.setAspectRatioMode(1);
            }
        } else if (checkedId == R.id.radioButton_size_16){
            if(activity != null) {
                presenter.setAspectRatioMode(4);
            }
        } else if (checkedId == R.id.radioButton_size_34){
            if(activity != null) {
                presenter.setAspectRatioMode(8);
            }
        } else {
            TPLogUtils.i("no this id : " + checkedId);
        }

    }
}
