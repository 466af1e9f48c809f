/*
 * Adapts a recording activity to KeyValueFilter: each test call forwards its payload and command
 * to the activity's onCustomizerAction and always returns false.
 */
package unnamed;

import com.taobao.taopai.business.SocialRecordVideoActivityV2;

public final class ActivityMessageHandler implements KeyValueFilter {
    public final SocialRecordVideoActivityV2 activity;

    @Override
    public boolean test(String payload, Object cmd) {
        this.activity.onCustomizerAction(payload, cmd);
        return false;
    }

    public ActivityMessageHandler(SocialRecordVideoActivityV2 socialRecordVideoActivityV2) {
        this.activity = socialRecordVideoActivityV2;
    }


}
