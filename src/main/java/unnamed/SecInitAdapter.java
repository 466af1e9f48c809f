/*
 * Adapts the security component's initialization interface to SecurityInitializer.
 * attachApplication starts asynchronous initialization with the host app. applyConfig registers a
 * listener that passes the completion result to the given callback through InitFinishForwarder.
 */
package unnamed;

import android.app.Application;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import org.jetbrains.annotations.NotNull;

/**
 * SecInitAdapter 在初始化完成后执行回调。
 */
public final class SecInitAdapter implements SecurityInitializer {
    @NotNull
    public final IInitializeComponent initComponent;

    /**
     * @param initComponent 安全组件初始化的接口。
     */
    public SecInitAdapter(@NotNull IInitializeComponent initComponent) {
        this.initComponent = initComponent;
    }

    @Override
    public void applyConfig(@NotNull ResultCallback9 resultCallback9) throws SecException {
        // A SecException from registration is not caught here and reaches the caller.
        this.initComponent.registerInitFinishListener(new InitFinishForwarder(resultCallback9));
    }

    /**
     * @param application 安全组件初始化需要的宿主应用。
     */
    @Override
    public void attachApplication(@NotNull Application application) {
        this.initComponent.initializeAsync(application);
    }
}
