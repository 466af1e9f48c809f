/*
 * Dagger members injector for SocialRecordVideoActivityV2. It holds four Providers, and
 * injectMembers takes one value from each and stores it in a field of the activity. Each static
 * inject method assigns a single field, so it can also be called by itself. create is a static
 * factory that does the same as the constructor.
 */
package unnamed;

import com.taobao.taopai.business.SocialRecordVideoActivityV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialRecordVideoMembersInjector2 implements MembersInjector<SocialRecordVideoActivityV2> {
    public final Provider<RecordPresenter2> presenterProvider;
    public final Provider<ClipSession> clipSessionProvider;
    public final Provider<MusicPlayerManager> musicPlayerProvider;
    public final Provider<RecorderModel> recorderModelProvider;


    /**
     * The parameter order is clip session, music player, recorder model, presenter. create uses
     * the same order, which differs from the order in which the fields are declared.
     */
    public SocialRecordVideoMembersInjector2(
        Provider<ClipSession> clipSessionProvider,
        Provider<MusicPlayerManager> musicPlayerProvider,
        Provider<RecorderModel> recorderModelProvider,
        Provider<RecordPresenter2> presenterProvider
    ) {
        this.clipSessionProvider = clipSessionProvider;
        this.musicPlayerProvider = musicPlayerProvider;
        this.recorderModelProvider = recorderModelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SocialRecordVideoActivityV2> create(
        Provider<ClipSession> clipSessionProvider,
        Provider<MusicPlayerManager> musicPlayerProvider,
        Provider<RecorderModel> recorderModelProvider,
        Provider<RecordPresenter2> presenterProvider
    ) {
        return new SocialRecordVideoMembersInjector2(clipSessionProvider, musicPlayerProvider, recorderModelProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SocialRecordVideoActivityV2 instance) {
        // Each provider is queried exactly once per injection, in a fixed order: clipManager,
        // musicPlayer, recordController, recordView.
        injectClipManager(instance, clipSessionProvider.get());
        injectMusicPlayer(instance, musicPlayerProvider.get());
        // The RecorderModel goes into recordController and the RecordPresenter2 into recordView,
        // so the field names do not mirror the type names.
        injectRecordController(instance, recorderModelProvider.get());
        injectRecordView(instance, presenterProvider.get());
    }

    public static void injectClipManager(SocialRecordVideoActivityV2 instance, ClipSession value) {
        instance.clipManager = value;
    }

    public static void injectMusicPlayer(SocialRecordVideoActivityV2 instance, MusicPlayerManager value) {
        instance.musicPlayer = value;
    }

    public static void injectRecordView(SocialRecordVideoActivityV2 instance, RecordPresenter2 value) {
        instance.recordView = value;
    }

    public static void injectRecordController(SocialRecordVideoActivityV2 instance, RecorderModel value) {
        instance.recordController = value;
    }
}
