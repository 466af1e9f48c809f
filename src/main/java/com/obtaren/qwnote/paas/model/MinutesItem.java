/*
 * Keeps the current PortalTaskModel for one task identity and tells registered observers when it
 * is replaced. The uuid is taken once, from the model passed to the constructor. After that,
 * update accepts only models carrying the same uuid. Observers can be added or removed at any
 * time; update stores the new model first and then calls each observer with it.
 */
package com.obtaren.qwnote.paas.model;

import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import unnamed.Preconditions2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nMinutesItem.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesItem.kt\ncom/obtaren/qwnote/paas/model/MinutesItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,62:1\n1855#2,2:63\n*S KotlinDebug\n*F\n+ 1 MinutesItem.kt\ncom/obtaren/qwnote/paas/model/MinutesItem\n*L\n40#1:63,2\n*E\n")
public final class MinutesItem {

    @NonNull
    private static final Companion Companion = new Companion(null);

    @NonNull
    private volatile PortalTaskModel currentPortalTaskModel;

    @NonNull
    private final CopyOnWriteArraySet<Observer> observers;

    @NonNull
    private final String uuid;

    @SourceDebugExtension("SMAP\nMinutesItem.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesItem.kt\ncom/obtaren/qwnote/paas/model/MinutesItem$Companion\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,62:1\n1#2:63\n*E\n")
    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final String requireUuid(@NonNull PortalTaskModel portalTaskModel) {
            portalTaskModel.getClass();
            String str = portalTaskModel.uuid;
            if (str == null) {
                str = "";
            }
            if (!StringsKt.isBlank(str)) {
                return str;
            }
            Preconditions2.fail("PortalTaskModel uuid is empty");
            return null;
        }

        private Companion() {
        }
    }

    public interface Observer {
        void onPortalTaskChanged(@NonNull PortalTaskModel portalTaskModel);
    }

    public MinutesItem(@NonNull PortalTaskModel portalTaskModel) {
        portalTaskModel.getClass();
        this.uuid = Companion.requireUuid(portalTaskModel);
        this.observers = new CopyOnWriteArraySet<>();
        this.currentPortalTaskModel = portalTaskModel;
    }

    public final void addObserver(@NonNull Observer observer) {
        observer.getClass();
        this.observers.add(observer);
    }

    @NonNull
    public final String getUuid() {
        return this.uuid;
    }

    @NonNull
    public final PortalTaskModel portalTaskModel() {
        return this.currentPortalTaskModel;
    }

    public final void removeObserver(@NonNull Observer observer) {
        observer.getClass();
        this.observers.remove(observer);
    }

    /**
     * On a uuid mismatch, Preconditions2.fail is called and the method returns; the stored model
     * is unchanged and no observer is notified.
     */
    public final void update(@NonNull PortalTaskModel portalTaskModel) {
        portalTaskModel.getClass();
        if (!Intrinsics.areEqual(Companion.requireUuid(portalTaskModel), this.uuid)) {
            Preconditions2.fail("PortalTaskModel uuid does not match MinutesItem uuid");
            return;
        }
        // Stored before notifying, so an observer that calls portalTaskModel() from its callback
        // already gets the new model.
        this.currentPortalTaskModel = portalTaskModel;
        Iterator<Observer> it = this.observers.iterator();
        while (it.hasNext()) {
            it.next().onPortalTaskChanged(portalTaskModel);
        }
    }
}
