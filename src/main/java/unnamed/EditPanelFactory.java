/*
 * Builds RecordPresenter2 instances for Dagger from seven providers: a view, TaopaiParams, a
 * recorder model, a clip session, a camera controller, a launch listener and a filter manager.
 * create wraps the providers in a new factory. newInstance builds a presenter directly from
 * resolved values, and get() also calls it.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.common.model.TaopaiParams;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() call reads each provider again and builds a new RecordPresenter2.
 */
public final class EditPanelFactory implements Factory<RecordPresenter2> {
    public final Provider<View> view;
    public final Provider<TaopaiParams> params;
    public final Provider<RecorderModel> sessionProvider;
    public final Provider<ClipSession> clipSessionProvider;
    public final Provider<CameraController> cameraControllerProvider;
    public final Provider<ActivityLaunchListener> launchListenerProvider;
    public final Provider<RecordFilterManager> filterManagerProvider;

    /**
     * Stores the providers without calling them, so nothing is built until get() runs.
     */
    public EditPanelFactory(Provider<View> view, Provider<TaopaiParams> params, Provider<RecorderModel> sessionProvider, Provider<ClipSession> clipSessionProvider, Provider<CameraController> cameraControllerProvider, Provider<ActivityLaunchListener> launchListenerProvider, Provider<RecordFilterManager> filterManagerProvider) {
        this.view = view;
        this.params = params;
        this.sessionProvider = sessionProvider;
        this.clipSessionProvider = clipSessionProvider;
        this.cameraControllerProvider = cameraControllerProvider;
        this.launchListenerProvider = launchListenerProvider;
        this.filterManagerProvider = filterManagerProvider;
    }

    @Override
    public RecordPresenter2 get() {
        // Providers are called left to right in constructor order, and their values reach
        // RecordPresenter2 in that same order. Any change to the parameter order here must also be
        // made in newInstance and create.
        return newInstance(view.get(), params.get(), sessionProvider.get(), clipSessionProvider.get(), cameraControllerProvider.get(), launchListenerProvider.get(), filterManagerProvider.get());
    }

    /**
     * Returns a new factory on each call, the same as calling the constructor.
     */
    public static EditPanelFactory create(Provider<View> view, Provider<TaopaiParams> params, Provider<RecorderModel> sessionProvider, Provider<ClipSession> clipSessionProvider, Provider<CameraController> cameraControllerProvider, Provider<ActivityLaunchListener> launchListenerProvider, Provider<RecordFilterManager> filterManagerProvider) {
        return new EditPanelFactory(view, params, sessionProvider, clipSessionProvider, cameraControllerProvider, launchListenerProvider, filterManagerProvider);
    }

    /**
     * All seven arguments are resolved values and are passed to the RecordPresenter2 constructor
     * unchanged and in the same order.
     */
    public static RecordPresenter2 newInstance(View view, TaopaiParams params, RecorderModel sessionProvider, ClipSession clipSession, CameraController cameraController, ActivityLaunchListener launchListener, RecordFilterManager filterManager) {
        return new RecordPresenter2(view, params, sessionProvider, clipSession, cameraController, launchListener, filterManager);
    }
}
