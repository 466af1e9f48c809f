package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.oral.handler.OralParaHandler;
import com.alibaba.android.dingtalkbase.translate.handler.RealTimeVoiceTranslateParaHandler;
import com.alibaba.android.dingtalkbase.translate.handler.RealTimeVoiceTranslatePushHandler;

/**
 * Creates the real-time translation and oral handlers
 */
public final class RealTimeTranslateHandlers {

    /**
     * Both constructors are empty, so INSTANCE holds no state. initHandlers creates new handler
     * objects on every call and keeps no reference to them.
     */
    @NonNull
    public static final RealTimeTranslateHandlers INSTANCE = new RealTimeTranslateHandlers(0);
    
    public RealTimeTranslateHandlers() {
    }
    
    /**
     * Initialize all handlers
     */
    public final void initHandlers() {
        // Create push handler
        new RealTimeVoiceTranslatePushHandler();
        
        // Create parameter handler
        new RealTimeVoiceTranslateParaHandler();
        
        // Create oral module PARA handler
        new OralParaHandler();
    }

    public RealTimeTranslateHandlers(int marker) {
    }
}
