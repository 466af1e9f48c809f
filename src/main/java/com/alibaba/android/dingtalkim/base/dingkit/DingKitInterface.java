/*
 * Base plugin interface declared under the name dingkit_interface, whose default tab list is empty
 * and whose two event callbacks do nothing. getInstance() delegates to the static Companion, which
 * asks ServiceLocator for the service registered under DingKitInterface.class and casts the
 * result. These defaults apply wherever the located instance does not override a method.
 */
package com.alibaba.android.dingtalkim.base.dingkit;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;
import kotlin.jvm.JvmStatic;
import unnamed.TabItem;
import unnamed.TextListener;

@PluginDeclaration("dingkit_interface")
public class DingKitInterface extends BaseInterface {

    @NonNull
    public static final Companion companion = new Companion(0);

    public DingKitInterface() {
    }

    public DingKitInterface(boolean flag) {
        super(flag);
    }

    @JvmStatic
    @NonNull
    public static final DingKitInterface getInstance() {
        return companion.findInstance();
    }

    @NonNull
    public List<TabItem> getTabs() {
        // Returns Kotlin's shared read-only empty list, so a caller that wants to add tabs has to
        // copy it into a mutable list first.
        return EmptyList.INSTANCE;
    }

    public void onEventDismissed(@Nullable TextListener listener) {
    }

    public void onEventReceived(@Nullable TextListener listener) {
    }

    public final static class Companion {

        @JvmStatic
        @NonNull
        public final DingKitInterface findInstance() {
            // The lookup is keyed by the class object; a null result passes through the cast as
            // null, while a service of any other type makes the cast throw ClassCastException.
            Object service = ServiceLocator.getInstance().getService(DingKitInterface.class);
            return (DingKitInterface)service;
        }

        public Companion() {
        }

        /**
         * Both this overload and the int one build the same empty Companion; the marker and the
         * int argument are never read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
