/*
 * The components live in a CopyOnWriteArrayList, so each broadcast loop walks a snapshot of the
 * list. A component added or removed while a call is being handed on does not disturb that loop
 * and is only seen by later calls. The manager itself adds no ordering or filtering beyond the
 * order in which components were added.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a client's components: each added component gets the client as its session, lookups go by
 * class (the first added component that is an instance of it), and every lifecycle call is handed
 * on to all components in the order they were added. ComponentLazyManager extends it with
 * components created on demand.
 */
public class ComponentManager implements WebPresenterView {
    public final MoziConferenceClient session;
    /**
     * Adding or removing copies the backing array, while iteration needs no lock and never throws
     * ConcurrentModificationException.
     */
    public final List<MoziComponent> components = new CopyOnWriteArrayList<>();

    public ComponentManager(@NonNull MoziConferenceClient session) {
        this.session = session;
    }

    /**
     * A null component is ignored, and so is one already present by equals, so a component gets
     * setSession only once. The session is set before the add, so the component has it by the time
     * any broadcast reaches it.
     */
    public void addComponent(MoziComponent component) {
        if (component != null && !components.contains(component)) {
            component.setSession(session);
            components.add(component);
        }
    }

    /**
     * Removal only drops the component from the list; it does not call onDestroy or clear its
     * session.
     */
    public void removeComponent(MoziComponent component) {
        if (component != null) {
            components.remove(component);
        }
    }

    /**
     * The first match in insertion order wins. If a subclass and its base class are both added,
     * asking for the base returns whichever was added first. The cast to T is unchecked, so a T
     * that does not fit the found component fails with ClassCastException at the caller's
     * assignment. A null class or no match gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<? extends MoziComponent> clazz) {
        if (clazz == null) {
            return null;
        }
        for (MoziComponent component : components) {
            if (clazz.isInstance(component)) {
                return (T) component;
            }
        }
        return null;
    }

    /**
     * Hands out the live list itself, so a caller's changes to it alter the managed components.
     */
    public List<MoziComponent> getComponents() {
        return components;
    }

    @Override
    public void onDestroy() {
        // Every component is told, but the list is not cleared, so the components stay registered
        // after this call.
        for (MoziComponent component : components) {
            component.onDestroy();
        }
    }

    @Override
    public void onItemChanged(RemoteStream2 remoteStream) {
        for (MoziComponent component : components) {
            component.onItemChanged(remoteStream);
        }
    }

    @Override
    public void onItemSelected(RemoteStream2 remoteStream) {
        for (MoziComponent component : components) {
            component.onItemSelected(remoteStream);
        }
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        for (MoziComponent component : components) {
            component.onJsonReceived(json);
        }
    }

    @Override
    public void refresh2() {
        for (MoziComponent component : components) {
            component.refresh2();
        }
    }

    @Override
    public void reportMetrics(Map<String, String> stringTags, Map<String, Double> tags) {
        for (MoziComponent component : components) {
            component.reportMetrics(stringTags, tags);
        }
    }

    @Override
    public void setConfig(@NonNull MoziConferenceClient moziConferenceClient) {
        // Each component gets the client passed here, which need not be the session they were
        // given in addComponent.
        for (MoziComponent component : components) {
            component.setConfig(moziConferenceClient);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        for (MoziComponent component : components) {
            component.setLoading(loading);
        }
    }

    @Override
    public void showProgress() {
        for (MoziComponent component : components) {
            component.showProgress();
        }
    }
}
