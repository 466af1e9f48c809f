/*
 * Dagger members injector that sets three fields of a SocialRecordVideoFragment from providers.
 * injectMembers takes one value from each provider per call and hands it to the static inject
 * methods, which can also be called directly. The field names differ from the value types: the
 * music player manager goes into statsTracker and the recorder model into recordController.
 */
package unnamed;

import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialRecordVideoFragmentInjector implements MembersInjector<SocialRecordVideoFragment> {
    public final Provider<ClipSession> clipSessionProvider;
    public final Provider<MusicPlayerManager> musicPlayerManagerProvider;
    public final Provider<RecorderModel> recorderModelProvider;

    public SocialRecordVideoFragmentInjector(Provider<ClipSession> provider, Provider<MusicPlayerManager> provider2, Provider<RecorderModel> provider3) {
        this.clipSessionProvider = provider;
        this.musicPlayerManagerProvider = provider2;
        this.recorderModelProvider = provider3;
    }

    /**
     * Factory method with the same effect as the constructor.
     */
    public static MembersInjector<SocialRecordVideoFragment> create(Provider<ClipSession> provider, Provider<MusicPlayerManager> provider2, Provider<RecorderModel> provider3) {
        return new SocialRecordVideoFragmentInjector(provider, provider2, provider3);
    }

    public static void injectClipManager(SocialRecordVideoFragment socialRecordVideoFragment, ClipSession clipSession) {
        socialRecordVideoFragment.clipSession = clipSession;
    }

    public static void injectStatsTracker(SocialRecordVideoFragment socialRecordVideoFragment, MusicPlayerManager musicPlayerManager) {
        socialRecordVideoFragment.statsTracker = musicPlayerManager;
    }

    public static void injectRecordController(SocialRecordVideoFragment socialRecordVideoFragment, RecorderModel recorderModel) {
        socialRecordVideoFragment.recordController = recorderModel;
    }

    /**
     * Each call asks every provider again, so whether fragments share instances depends on how the
     * providers are scoped.
     */
    @Override
    public void injectMembers(SocialRecordVideoFragment fragment) {
        SocialRecordVideoFragmentInjector.injectClipManager(fragment, this.clipSessionProvider.get());
        SocialRecordVideoFragmentInjector.injectStatsTracker(fragment, this.musicPlayerManagerProvider.get());
        SocialRecordVideoFragmentInjector.injectRecordController(fragment, this.recorderModelProvider.get());
    }
}
