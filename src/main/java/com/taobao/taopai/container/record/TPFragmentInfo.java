/*
 * Finds the registered navigation target whose name matches, creates an instance of its class by
 * reflection, and sorts it into one of three kinds: a container group, a single fragment container
 * or a dialog container. Only the field for that kind is filled, and `type` records which one it
 * is. `close`, `prepare` and `putParam` then switch on `type` and forward to that one instance. If
 * no target matches, or creating the instance fails, the object keeps `TYPE_FRAGMET`, a null name,
 * a container id of 0 and all three container fields null.
 */
package com.taobao.taopai.container.record;

import android.os.Bundle;

import com.taobao.taopai.container.base.ContainerManager;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;
import com.taobao.taopai.container.record.container.IRecordBaseContainerGroup;
import com.taobao.taopai.container.record.container.IRecordBaseDialogContainer;

import unnamed.ActivityLaunchListener;
import unnamed.NavigationTarget;

public class TPFragmentInfo {

    public enum TYPE {
        TYPE_DIALOG, TYPE_GROUP, TYPE_FRAGMET
    }

    public TYPE type = TYPE.TYPE_FRAGMET;

    public int containerId;

    public String fragmentName;

    public boolean exitFlag;

    public IRecordBaseDialogContainer dialogContainer;
    public IRecordBaseContainer fragmentContainer;
    public IRecordBaseContainerGroup groupContainer;

    public TPFragmentInfo(String name) {
        NavigationTarget target = null;
        // The first target with an equal name wins, so with duplicate names any later entry is
        // never used.
        for (NavigationTarget item : ContainerManager.getInstance().getContainers()) {
            if (item.name.equals(name)) {
                target = item;
                break;
            }
        }
        if (target != null) {
            try {
                // Each `newInstance()` call builds a new object, so the instance tested here is
                // thrown away and a fresh one is kept. The class needs a no-argument constructor
                // that this code can reach.
                boolean isBaseContainerGroup = target.targetClass.newInstance() instanceof IRecordBaseContainerGroup;
                if (isBaseContainerGroup) {
                    groupContainer = (IRecordBaseContainerGroup) target.targetClass.newInstance();
                    type = TYPE.TYPE_GROUP;
                } else {
                    boolean isBaseContainer = target.targetClass.newInstance() instanceof IRecordBaseContainer;
                    if (isBaseContainer) {
                        fragmentContainer = (IRecordBaseContainer) target.targetClass.newInstance();
                        type = TYPE.TYPE_FRAGMET;
                    } else {
                        // A class that is neither a group nor a base container is cast to a dialog
                        // container without a check. The catch blocks below only cover
                        // `InstantiationException` and `IllegalAccessException`.
                        dialogContainer = (IRecordBaseDialogContainer) target.targetClass.newInstance();
                        type = TYPE.TYPE_DIALOG;
                    }

                }
                // Name and container id are set only after an instance was made, so a failed
                // lookup leaves both at their defaults.
                setName(name);
                setContainerId(target.requestCode);

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    public void close() {
        switch (type) {
        case TYPE_DIALOG: {
            getDialogContainer().close();
            break;
        }
        case TYPE_FRAGMET: {
            getFragmentContainer().close();
            break;
        }
        case TYPE_GROUP: {
            // A group closes every child it has created so far, and each child removes its own
            // fragment.
            getGroupContainer().closeAll();
            break;
        }
        }

    }

    public TYPE getType() {
        return type;
    }

    public String getName() {
        return fragmentName;
    }

    public int getContainerId() {
        return containerId;
    }

    public IRecordBaseDialogContainer getDialogContainer() {
        return dialogContainer;
    }

    public IRecordBaseContainer getFragmentContainer() {
        return fragmentContainer;
    }

    public IRecordBaseContainerGroup getGroupContainer() {
        return groupContainer;
    }

    public boolean isExitFlag() {
        return exitFlag;
    }

    public void setName(String name) {
        this.fragmentName = name;
    }

    public void setExitFlag(boolean exitFlag) {
        this.exitFlag = exitFlag;
    }

    /**
     * Must be called after the constructor chose a kind. For a group, only children already
     * created through `getContentFragment` or `getBeforeHubFragment` receive the bundle and
     * listener.
     */
    public void prepare(Bundle args, ActivityLaunchListener listener) {
        switch (type) {
            case TYPE_DIALOG:

                getDialogContainer().restoreArguments(args);
                getDialogContainer().setListener(listener);

                break;
            case TYPE_FRAGMET:
                // A plain fragment reads this bundle in its own `onCreate`, so it should be set
                // before the fragment is added.
                getFragmentContainer().setArguments(args);
                getFragmentContainer().setListener(listener);
                break;
            case TYPE_GROUP:
                getGroupContainer().restoreArguments(args);
                getGroupContainer().setListener(listener);
                break;
        }
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * The base container classes ignore `setParam`, so a parameter takes effect only in subclasses
     * that override it. A group passes it to each of its children.
     */
    public void putParam(String action, Object param) {
        switch (type) {
            case TYPE_DIALOG:
                getDialogContainer().setParam(action, param);
                break;
            case TYPE_FRAGMET:
                getFragmentContainer().setParam(action, param);
                break;
            case TYPE_GROUP:
                getGroupContainer().setParam(action, param);
                break;
        }

    }

}
