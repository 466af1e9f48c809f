package unnamed;

import android.annotation.Nullable;
import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The beauty filter's parameters for one client: a value set is kept, stored through the owner
 * (when there is one) and handed to the listeners (the filter that applies it); a value never set
 * is the owner's stored one, else the parameter's default.
 */
public class BeautyFilterConfig {
    public final MoziClient2 client;
    public final DynamicSoManager soManager;
    @Nullable
    public final BeautyConfigOwner owner;
    public final Map<BeautyParamKey, Object> values = new ConcurrentHashMap<>();
    public final List<EventCallback> listeners = new CopyOnWriteArrayList<>();

    /** The context the owner stores through: the client's, or the one given without a client. */
    @Nullable
    public final Context context;
    /** The effect these values are for, when it is given directly (a p2p camera's). */
    @Nullable
    public final BeautyEffect effect;

    public BeautyFilterConfig(MoziClient2 client, DynamicSoManager soManager, @Nullable BeautyConfigOwner owner) {
        this.client = client;
        this.soManager = soManager;
        this.owner = owner;
        this.context = null;
        this.effect = null;
    }

    /** For an effect without a client (P2PVideoEffectService's camera effect). */
    public BeautyFilterConfig(Context context, BeautyEffect effect, DynamicSoManager soManager,
            @Nullable BeautyConfigOwner owner) {
        this.client = null;
        this.soManager = soManager;
        this.owner = owner;
        this.context = context;
        this.effect = effect;
    }

    public void updateConfig(BeautyParamKey key, Object value) {
        if (key == null || value == null) {
            return;
        }
        values.put(key, value);
        Context context = client != null ? client.getContext() : this.context;
        if (owner != null && context != null) {
            owner.saveParam(context, key, value);
        }
        for (EventCallback listener : listeners) {
            listener.accept(key, value);
        }
    }

    public Object getConfig(BeautyParamKey key) {
        Object value = values.get(key);
        if (value != null) {
            return value;
        }
        Context context = client != null ? client.getContext() : this.context;
        if (owner != null && context != null) {
            value = owner.loadParam(context, key);
        }
        return value != null ? value : key.defValue();
    }

    public void addListener(EventCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventCallback listener) {
        listeners.remove(listener);
    }
}
