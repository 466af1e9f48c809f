/*
 * Base for sync listeners: the constructor builds a TypeFilter for one model type and class under
 * the given name, then registers the instance with SyncHandlerRegistry; getTypeFilter hands that
 * filter out.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.wukong.sync.SyncDataHandler;

public abstract class SyncDataSubscriber<T> implements SyncListener<T> {

    @NonNull
    public SyncDataHandler.TypeFilter filter;

    public SyncDataSubscriber(@NonNull String name, int modelType,
                              @Nullable Class<T> modelClass) {
        this.filter = new SyncDataHandler.TypeFilter();
        this.filter.putModelType(modelType, modelClass);
        this.filter.setName(name);
        // This runs before subclass constructors, so subclass fields are still unset when
        // registration happens.
        SyncHandlerRegistry.INSTANCE.registerHandler((SyncListener<Object>) this, true);
    }

    @NonNull
    @Override
    public SyncDataHandler.TypeFilter getTypeFilter() {
        return this.filter;
    }

    @Override
    public boolean isPackaged() {
        return false;
    }
}
