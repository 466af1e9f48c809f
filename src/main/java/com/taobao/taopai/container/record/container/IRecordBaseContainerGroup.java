/*
 * Groups up to two child containers, a primary and a secondary, which subclasses supply through
 * the two factory methods. The getters create each child once, on first call, and add it to
 * `containers`. Every broadcast method then loops over that list: closing, saving state, activity
 * results, arguments, sequence setup, listener and parameters. A child that no getter has created
 * yet is missing from the list, so broadcasts made before then never reach it.
 */
package com.taobao.taopai.container.record.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.record.TPBusinessExtend;
import com.taobao.taopai.media.task.SequenceBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLaunchListener;

public abstract class IRecordBaseContainerGroup {

    /**
     * The list holds at most the two children made by the getters, in the order their getters were
     * first called.
     */
    public List<IRecordBaseContainer> containers = new ArrayList<>(2);
    public WeakReference<Context> contextRef;

    public TaopaiParams params;

    public static final String FRAGMENT_PARAM_KEY = "record_fragment_param";
    public static final String FRAGMENT_EXTEND_KEY = "record_fragment_extend";

    public TPBusinessExtend businessExtend;

    /**
     * May return null. The child is then left out of the list, and the next getter call asks the
     * factory again.
     */
    public abstract IRecordBaseContainer createPrimaryContainer();

    public abstract IRecordBaseContainer createSecondaryContainer();

    public IRecordBaseContainer primaryContainer;
    public IRecordBaseContainer secondaryContainer;

    /**
     * The primary container, made once (createPrimaryContainer) and then one of the children: the
     * recorder page shows it over its content.
     */
    public IRecordBaseContainer getContentFragment() {
        if (null == primaryContainer) {
            primaryContainer = createPrimaryContainer();
            // Guarding against null keeps the broadcast loops free of null entries.
            if (null != primaryContainer) {
                containers.add(primaryContainer);
            }
        }
        return primaryContainer;
    }

    /**
     * The secondary container, made once (createSecondaryContainer) and then one of the children:
     * the recorder page puts it in the container before its hub.
     */
    public IRecordBaseContainer getBeforeHubFragment() {
        if (null == secondaryContainer) {
            secondaryContainer = createSecondaryContainer();
            if (null != secondaryContainer) {
                containers.add(secondaryContainer);
            }
        }
        return secondaryContainer;
    }

    public void closeAll() {
        for (IRecordBaseContainer container : containers) {
            container.close();
        }
    }

    /**
     * All children write into one shared bundle, so if two use the same key, the child later in
     * the list overwrites the earlier one.
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        for (IRecordBaseContainer container : containers) {
            container.onSaveInstanceState(bundle);
        }
        return bundle;
    }

    /**
     * Each child receives every result, so each must check `requestCode` itself.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (IRecordBaseContainer container : containers) {
            container.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * `args` must not be null. The group keeps its own copy of the two values, and each child is
     * given the same bundle to read in its `onCreate`.
     */
    public void restoreArguments(Bundle args) {
        params = (TaopaiParams)args.getSerializable(FRAGMENT_PARAM_KEY);
        businessExtend = (TPBusinessExtend)args.getSerializable(FRAGMENT_EXTEND_KEY);
        for (IRecordBaseContainer container : containers) {
            container.setArguments(args);
        }
    }

    public void configureSequence(SequenceBuilder builder) {
        for (IRecordBaseContainer container : containers) {
            container.configureSequence(builder);
        }
    }

    public void setListener(ActivityLaunchListener listener) {
        for (IRecordBaseContainer container : containers) {
            container.setListener(listener);
        }
    }

    public void setParam(String paramName, Object param) {
        for (IRecordBaseContainer container : containers) {
            container.setParam(paramName, param);
        }
    }

}
