/*
 * Two-argument consumer that ignores both arguments and calls dismissLoading on the held recording
 * fragment each time it is invoked.
 */
package unnamed;

import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

public final class VideoRecordCompletionConsumer implements ThrowingBiConsumer {
    public final SocialRecordVideoFragment fragment;

    public VideoRecordCompletionConsumer(SocialRecordVideoFragment socialRecordVideoFragment) {
        this.fragment = socialRecordVideoFragment;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        this.fragment.dismissLoading();
    }
}
