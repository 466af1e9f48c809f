/*
 * Declares the Dagger component for the recording screen. It injects TPRecordVideoActivity and
 * hands callers the project, model, params, camera controller, filter manager, clip session, music
 * player, project directory and content-fetcher function. Its builder takes seven runtime
 * instances, each bound with @BindsInstance, so they enter the graph as given rather than being
 * built by the modules. get() then assembles the component from them.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.api.media.CompositionRecorder;

import dagger.BindsInstance;
import dagger.Component;

import java.io.File;

import unnamed.AudioListener;
import unnamed.CameraController;
import unnamed.ClipSession;
import unnamed.ContentFetcher;
import unnamed.ExtensionModule;
import unnamed.MusicPlayerManager;
import unnamed.RecorderModel;
import unnamed.Renderer;
import unnamed.TaopaiModule2;
import unnamed.UnaryFunction;

@Component(modules = {RecorderModule.class, TaopaiModule2.class, ExtensionModule.class, BusinessModule.class, BusinessActivityModule.class})
public interface RecordComponent {
    void injectRecordVideoActivity(TPRecordVideoActivity activity);

    Project getProject();

    RecorderModel getModel();

    TaopaiParams getParams();

    CameraController getRepository();

    FilterManager getBeautyFilterManager();

    ClipSession getEventBus();

    // This is still a provision method, so every implementation must return the graph's
    // MusicPlayerManager despite the deprecation.
    @java.lang.Deprecated MusicPlayerManager getSessionStore();

    File getProjectDir();

    UnaryFunction<ContentFetcher.Key, ContentFetcher> getBridge();

    @Component.Builder
    interface RecordBuilder {
        @BindsInstance
        RecordBuilder withProject(Project project);

        @BindsInstance
        RecordBuilder withRepository(CameraController repository);

        @BindsInstance
        RecordBuilder withActivity(BaseActivity activity);

        /**
         * The int array is bound by type alone, with no qualifier, so any int[] dependency
         * anywhere in this graph receives this exact array.
         */
        @BindsInstance
        RecordBuilder withSizes(int[] sizes);

        @BindsInstance
        RecordBuilder withRecorder(CompositionRecorder recorder);

        @BindsInstance
        RecordBuilder withCaptureConfig(Renderer captureConfig);

        @BindsInstance
        RecordBuilder withSettings(AudioListener settings);

        RecordComponent get();
    }
}
