/*
 * Dagger members injector that fills three fields of SocialRecordVideoActivityRefactor from
 * providers. injectMembers takes one value from each provider, in the order clip session, music
 * player, recorder model, and assigns each through the matching static inject method.
 */
package unnamed;

import com.taobao.taopai.business.SocialRecordVideoActivityRefactor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialRecordVideoMembersInjector implements MembersInjector<SocialRecordVideoActivityRefactor> {
    public final Provider<ClipSession> rProvider;
    public final Provider<MusicPlayerManager> vProvider;
    public final Provider<RecorderModel> wProvider;

    public SocialRecordVideoMembersInjector(Provider<ClipSession> provider, Provider<MusicPlayerManager> provider2, Provider<RecorderModel> provider3) {
        this.rProvider = provider;
        this.vProvider = provider2;
        this.wProvider = provider3;
    }

    /**
     * Static factory that returns the injector typed as MembersInjector.
     */
    public static MembersInjector<SocialRecordVideoActivityRefactor> create(Provider<ClipSession> provider, Provider<MusicPlayerManager> provider2, Provider<RecorderModel> provider3) {
        return new SocialRecordVideoMembersInjector(provider, provider2, provider3);
    }

    public static void injectRecordSession(SocialRecordVideoActivityRefactor taopaiParams, ClipSession recordSession) {
        taopaiParams.clipSession = recordSession;
    }

    public static void injectStatsTracker(SocialRecordVideoActivityRefactor taopaiParams, MusicPlayerManager videoStatsTracker) {
        // injectStatsTracker assigns the musicPlayer field.
        taopaiParams.musicPlayer = videoStatsTracker;
    }

    public static void injectViewModel(SocialRecordVideoActivityRefactor taopaiParams, RecorderModel recorderModel) {
        taopaiParams.recorderModel = recorderModel;
    }

    @Override
    public void injectMembers(SocialRecordVideoActivityRefactor taopaiParams) {
        // get() is called once per provider per injection; whether a value is shared or new
        // depends on how each provider is bound.
        injectRecordSession(taopaiParams, this.rProvider.get());
        injectStatsTracker(taopaiParams, this.vProvider.get());
        injectViewModel(taopaiParams, this.wProvider.get());
    }
}
