package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.taobao.taopai.business.bizrouter.transaction.RouterTransaction;

/**
 * Counts down the expected results and sets done once remaining reaches 0.
 */
public class ActivityResultTransaction extends RouterTransaction {
    public int remaining;

    public ActivityResultTransaction(int count) {
        this.remaining = count;
    }

    @Override // com.taobao.taopai.business.bizrouter.transaction.RouterTransaction
    public void onResult(int requestCode, int resultCode, Intent data, Activity activity) {
        int i = this.remaining;
        if (i > 0) {
            i--;
            this.remaining = i;
            // A RESULT_OK result for request 2001 with data is forwarded and the activity
            // finished. This returns before the done check, even on the last count.
            if (activity != null && resultCode == Activity.RESULT_OK && requestCode == 2001 && data != null) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                return;
            }
        }
        // With remaining already 0, the first result marks the transaction done.
        if (i == 0) {
            this.done = true;
        }
    }
}
