/*
 * Converts the core connector snapshot (home catalog, optional search, detail and notice) into
 * display models, mapping each core enum or sealed state to its display counterpart.
 * toSnapshotDisplay is the entry point. It always translates home and translates the other three
 * parts only when they are present. It passes the configure display through untouched;
 * toConfigureDisplay builds that display separately from a form load state. Nested lists of
 * groups, rows, tabs and pages are converted element by element in source order, and every failure
 * payload goes through toFailureDisplay. The translator holds no instance state, and two fixed
 * snapshots, pending and service-failed, are built once at class load and shared.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.collections.CollectionsKt;

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorAuthKindDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorAuthState;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorConfigureErrorDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorConnectionActionDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailOperationDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailSetupDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailStatusDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorFailureDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorRowActionDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay;

import com.alibaba.dalrinia.core.ConnectorsAuthKind;
import com.alibaba.dalrinia.core.ConnectorsConnectionAction;
import com.alibaba.dalrinia.core.ConnectorsDetailOperation;
import com.alibaba.dalrinia.core.ConnectorsDetailSetup;
import com.alibaba.dalrinia.core.ConnectorsDetailStatus;
import com.alibaba.dalrinia.core.ConnectorsFailure;
import com.alibaba.dalrinia.core.ConnectorsFailureKind;
import com.alibaba.dalrinia.core.ConnectorsLanguage;
import com.alibaba.dalrinia.core.ConnectorsOutcome;
import com.alibaba.dalrinia.core.ConnectorsRowAction;
import com.alibaba.dalrinia.core.ConnectorsState;
import com.alibaba.dalrinia.core.ConnectorsState2;
import com.alibaba.dalrinia.core.ConnectorsTab;
import com.alibaba.dalrinia.core.FormLoadState;
import com.alibaba.dalrinia.core.UnsignedValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.UInt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Translates core connector state into display models. Every enum or sealed-type mapping sends
 * unmatched values to BranchErrors.noWhenBranchMatched(). The return null after that call is what
 * the method yields if the call returns.
 */
@SourceDebugExtension("SMAP\nConnectorsSnapshotTranslation.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConnectorsSnapshotTranslation.kt\ncn/dalrinia/mobile/android/biz/sidebarfeatures/connectors/ConnectorsSnapshotTranslation\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,229:1\n1#2:230\n1549#3:231\n1620#3,3:232\n1549#3:235\n1620#3,3:236\n1549#3:239\n1620#3,3:240\n1549#3:243\n1620#3,2:244\n1549#3:246\n1620#3,3:247\n1622#3:250\n1549#3:251\n1620#3,3:252\n1549#3:255\n1620#3,3:256\n1549#3:259\n1620#3,3:260\n*S KotlinDebug\n*F\n+ 1 ConnectorsSnapshotTranslation.kt\ncn/dalrinia/mobile/android/biz/sidebarfeatures/connectors/ConnectorsSnapshotTranslation\n*L\n55#1:231\n55#1:232,3\n83#1:235\n83#1:236,3\n87#1:239\n87#1:240,3\n88#1:243\n88#1:244,2\n93#1:246\n93#1:247,3\n88#1:250\n109#1:251\n109#1:252,3\n110#1:255\n110#1:256,3\n173#1:259\n173#1:260,3\n*E\n")
public final class ConnectorSnapshotTranslator {

    /**
     * Shared placeholder with the MARKET tab selected, catalog phase Pending, no groups or pages,
     * a count of 0 and every flag false; getPreviewSnapshot returns this same object on each call.
     */
    @NonNull
    public static final ConnectorSnapshotDisplay previewSnapshot;
    /**
     * Same shape as previewSnapshot, except that the catalog phase is Failed with the SERVICE
     * failure kind.
     */
    @NonNull
    public static final ConnectorSnapshotDisplay failureSnapshot;

    /**
     * Shared translator used inside toHomeDisplay; since the class keeps no instance state, it
     * gives the same results as any other instance.
     */
    @NonNull
    public static final ConnectorSnapshotTranslator INSTANCE = new ConnectorSnapshotTranslator(0);

    static {
        // One immutable empty list serves as the groups and the pages of both snapshots.
        List emptyList = EmptyList.INSTANCE;
        // Tab bar: MARKET is selected with a null count and INSTALLED is unselected with a count
        // of 0, which is what toTab yields for a missing and a zero count.
        ConnectorTab[] init = new ConnectorTab[2];
        init[0] = new ConnectorTab(ConnectorTabDisplay.MARKET, (Integer) null, true);
        init[1] = new ConnectorTab(ConnectorTabDisplay.INSTALLED, (Integer) 0, false);
        previewSnapshot = new ConnectorSnapshotDisplay(
                new ConnectorHomeDisplay(ConnectorTabDisplay.MARKET, 0, CatalogPhase.Pending.INSTANCE, emptyList, false, false, false, CollectionsKt.listOf(init),
                        emptyList), (ConnectorSearchDisplay) null, (ConnectorDetailDisplay) null, (ConnectorConfigureDisplay) null,
                (ConnectorNoticeDisplay) null);
        // A second array is built so that the failure snapshot does not share its tab list with
        // the preview snapshot.
        ConnectorTab[] init2 = new ConnectorTab[2];
        init2[0] = new ConnectorTab(ConnectorTabDisplay.MARKET, (Integer) null, true);
        init2[1] = new ConnectorTab(ConnectorTabDisplay.INSTALLED, (Integer) 0, false);
        failureSnapshot = new ConnectorSnapshotDisplay(new ConnectorHomeDisplay(ConnectorTabDisplay.MARKET, 0, new CatalogPhase.Failed(ConnectorFailureDisplay.SERVICE), emptyList,
                false, false, false, CollectionsKt.listOf(init2), emptyList), (ConnectorSearchDisplay) null, (ConnectorDetailDisplay) null,
                (ConnectorConfigureDisplay) null, (ConnectorNoticeDisplay) null);
    }

    public ConnectorSnapshotTranslator() {
    }

    /**
     * Home is always translated, while search, detail and notice are translated only when present
     * and stay null otherwise. The configure display is not derived from the snapshot: the caller
     * supplies it and it is passed through as is, null included.
     */
    @NonNull
    public final ConnectorSnapshotDisplay toSnapshotDisplay(@NonNull ConnectorsSnapshot connectorsSnapshot, @Nullable ConnectorConfigureDisplay connectorConfigureDisplay) {
        // Null check: a null snapshot fails here with NullPointerException before any translation
        // starts.
        connectorsSnapshot.getClass();
        ConnectorHomeDisplay home = toHomeDisplay(connectorsSnapshot.home);
        ConnectorSearchDisplay search = connectorsSnapshot.search == null ? null : toSearchDisplay(connectorsSnapshot.search);
        ConnectorDetailDisplay detail = connectorsSnapshot.detail == null ? null : toDetailDisplay(connectorsSnapshot.detail);
        ConnectorNoticeDisplay notice = connectorsSnapshot.notice == null ? null : toNoticeDisplay(connectorsSnapshot.notice);
        return new ConnectorSnapshotDisplay(home, search, detail, connectorConfigureDisplay, notice);
    }

    /**
     * Builds the home display from the selected tab, installed count, catalog phase, top-level
     * groups, paging flags, tab bar and one display per catalog page. If any tab value, including
     * a page's tab, reaches a default branch, the whole home result is null and the lists built so
     * far are discarded.
     */
    public final ConnectorHomeDisplay toHomeDisplay(ConnectorsHomeState connectorsHomeState) {
        ConnectorTabDisplay connectorTabDisplay;
        // Switching on a null tab throws NullPointerException instead of reaching the default
        // branch; the same holds for every enum switch in this class.
        switch (connectorsHomeState.tab) {
            case INSTALLED:
                connectorTabDisplay = ConnectorTabDisplay.INSTALLED;
                break;
            case ENTERPRISE:
                connectorTabDisplay = ConnectorTabDisplay.ENTERPRISE;
                break;
            case MARKET:
                connectorTabDisplay = ConnectorTabDisplay.MARKET;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        // The count handed to the display is the installed count, not the number of groups or
        // rows.
        int totalCount = connectorsHomeState.installedCount;
        CatalogPhase phase = toCatalogPhase(connectorsHomeState.phase);
        Iterable<ConnectorGroup> groups = connectorsHomeState.groups;
        // Presized to the source size when the source is a Collection and to 10 otherwise; this
        // affects only capacity, not content.
        ArrayList<ConnectorGroupDisplay> groupDisplays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
        for (ConnectorGroup group : groups) {
            groupDisplays.add(toGroupDisplay(group));
        }
        boolean hasMore = connectorsHomeState.hasMore;
        boolean loadingMore = connectorsHomeState.loadingMore;
        boolean refreshing = connectorsHomeState.refreshing;
        Iterable<ConnectorsTabItem> tabs = connectorsHomeState.tabs;
        ArrayList<ConnectorTab> tabDisplays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tabs, 10));
        for (ConnectorsTabItem tabItem : tabs) {
            tabDisplays.add(toTab(tabItem));
        }
        Iterable<ConnectorsCatalogPage> pages = connectorsHomeState.pages;
        ArrayList<ConnectorCatalogPageDisplay> pageDisplays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pages, 10));
        // Each page is rebuilt with the same steps as the top-level catalog (tab, phase, groups,
        // then its own paging flags), and pages keep their source order.
        for (ConnectorsCatalogPage connectorsCatalogPage : pages) {
            ConnectorTabDisplay pageTabDisplay;
            switch (connectorsCatalogPage.tab) {
                case INSTALLED:
                    pageTabDisplay = ConnectorTabDisplay.INSTALLED;
                    break;
                case ENTERPRISE:
                    pageTabDisplay = ConnectorTabDisplay.ENTERPRISE;
                    break;
                case MARKET:
                    pageTabDisplay = ConnectorTabDisplay.MARKET;
                    break;
                default:
                    BranchErrors.noWhenBranchMatched();
                    return null;
            }
            String selectedCategory = connectorsCatalogPage.selectedCategory;
            // Calls go through the shared INSTANCE rather than this; because the translator holds
            // no state, the results are identical.
            ConnectorSnapshotTranslator translator = INSTANCE;
            CatalogPhase pagePhase = translator.toCatalogPhase(connectorsCatalogPage.phase);
            Iterable<ConnectorGroup> pageGroups = connectorsCatalogPage.groups;
            ArrayList<ConnectorGroupDisplay> pageGroupDisplays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pageGroups, 10));
            for (ConnectorGroup group : pageGroups) {
                pageGroupDisplays.add(translator.toGroupDisplay(group));
            }
            boolean pageHasMore = connectorsCatalogPage.hasMore;
            boolean pageLoadingMore = connectorsCatalogPage.loadingMore;
            pageDisplays.add(new ConnectorCatalogPageDisplay(pageTabDisplay, selectedCategory, pagePhase, pageGroupDisplays,
                    pageHasMore, pageLoadingMore));
        }
        return new ConnectorHomeDisplay(connectorTabDisplay, totalCount, phase, groupDisplays, hasMore, loadingMore, refreshing, tabDisplays, pageDisplays);
    }

    /**
     * Search results arrive both grouped and as a flat row list. Each list is converted on its
     * own, in source order, and rows go through the same toRowDisplay used inside groups. The
     * query text and hasMore are copied as is.
     */
    public final ConnectorSearchDisplay toSearchDisplay(ConnectorSearch connectorSearch) {
        String query = connectorSearch.query;
        SearchPhase phase = toSearchPhase(connectorSearch.phase);
        Iterable<ConnectorGroup> groups = connectorSearch.groups;
        ArrayList<ConnectorGroupDisplay> groupDisplays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
        for (ConnectorGroup group : groups) {
            groupDisplays.add(toGroupDisplay(group));
        }
        Iterable<ConnectorsRow> rows = connectorSearch.rows;
        ArrayList<ConnectorRow> rowDisplays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
        for (ConnectorsRow row : rows) {
            rowDisplays.add(toRowDisplay(row));
        }
        boolean hasMore = connectorSearch.hasMore;
        ConnectorSearchDisplay connectorSearchDisplay = new ConnectorSearchDisplay(query, phase, groupDisplays, rowDisplays, hasMore);
        return connectorSearchDisplay;
    }

    /**
     * Copies the identifying strings and booleans as is, maps the phase through toConnectorState,
     * and maps five enums (status, auth kind, connection action, setup and operation) name for
     * name. A default branch in any of the five makes the whole result null, so toSnapshotDisplay
     * then carries a null detail, the same as when the detail is absent.
     */
    public final ConnectorDetailDisplay toDetailDisplay(ConnectorsDetail connectorsDetail) {
        String connectorId = connectorsDetail.connectorId;
        String name = connectorsDetail.name;
        String description = connectorsDetail.description;
        String iconUrl = connectorsDetail.iconUrl;
        // The phase is a ConnectorsFailure value, and only its Failed case carries a failure kind.
        ConnectorState connectorState = toConnectorState(connectorsDetail.phase);
        ConnectorDetailStatusDisplay statusDisplay;
        switch (connectorsDetail.status) {
            case NOT_INSTALLED:
                statusDisplay = ConnectorDetailStatusDisplay.NOT_INSTALLED;
                break;
            case DISABLED:
                statusDisplay = ConnectorDetailStatusDisplay.DISABLED;
                break;
            case NOT_CONNECTED:
                statusDisplay = ConnectorDetailStatusDisplay.NOT_CONNECTED;
                break;
            case ENABLED:
                statusDisplay = ConnectorDetailStatusDisplay.ENABLED;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        ConnectorAuthKindDisplay authKindDisplay;
        switch (connectorsDetail.authKind) {
            case OAUTH:
                authKindDisplay = ConnectorAuthKindDisplay.OAUTH;
                break;
            case API_KEY:
                authKindDisplay = ConnectorAuthKindDisplay.API_KEY;
                break;
            case NONE:
                authKindDisplay = ConnectorAuthKindDisplay.NONE;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        boolean busy = connectorsDetail.busy;
        boolean connecting = connectorsDetail.connecting;
        ConnectorConnectionActionDisplay connectionActionDisplay;
        switch (connectorsDetail.connectionAction) {
            case HIDDEN:
                connectionActionDisplay = ConnectorConnectionActionDisplay.HIDDEN;
                break;
            case CONNECT:
                connectionActionDisplay = ConnectorConnectionActionDisplay.CONNECT;
                break;
            case DISCONNECT:
                connectionActionDisplay = ConnectorConnectionActionDisplay.DISCONNECT;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        boolean disconnecting = connectorsDetail.disconnecting;
        boolean canRetryConnect = connectorsDetail.canRetryConnect;
        ConnectorDetailSetupDisplay setupDisplay;
        switch (connectorsDetail.setup) {
            case READY:
                setupDisplay = ConnectorDetailSetupDisplay.READY;
                break;
            case AUTHORIZATION_REQUIRED:
                setupDisplay = ConnectorDetailSetupDisplay.AUTHORIZATION_REQUIRED;
                break;
            case AUTHORIZATION_FAILED:
                setupDisplay = ConnectorDetailSetupDisplay.AUTHORIZATION_FAILED;
                break;
            case CONFIGURATION_REQUIRED:
                setupDisplay = ConnectorDetailSetupDisplay.CONFIGURATION_REQUIRED;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        ConnectorDetailOperationDisplay operationDisplay;
        switch (connectorsDetail.operation) {
            case IDLE:
                operationDisplay = ConnectorDetailOperationDisplay.IDLE;
                break;
            case ENABLING:
                operationDisplay = ConnectorDetailOperationDisplay.ENABLING;
                break;
            case DISABLING:
                operationDisplay = ConnectorDetailOperationDisplay.DISABLING;
                break;
            case RESETTING:
                operationDisplay = ConnectorDetailOperationDisplay.RESETTING;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        boolean systemIntegration = connectorsDetail.systemIntegration;
        boolean canUninstall = connectorsDetail.canUninstall;
        return new ConnectorDetailDisplay(connectorId, name, description, iconUrl, connectorState, statusDisplay, authKindDisplay, busy, connecting, connectionActionDisplay, disconnecting, canRetryConnect, setupDisplay, operationDisplay, systemIntegration, canUninstall);
    }

    /**
     * Three cases: the Unspecified singleton gives Idle, the Other singleton gives Ready, and
     * Failed gives a Failed state whose kind is translated by toFailureDisplay. Singletons are
     * matched by equality and Failed by type.
     */
    public final ConnectorState toConnectorState(ConnectorsFailure phase) {
        if (ObjectChecks.areEqual(phase, ConnectorsFailure.Unspecified.INSTANCE)) {
            return ConnectorState.Idle.INSTANCE;
        }
        if (ObjectChecks.areEqual(phase, ConnectorsFailure.Other.INSTANCE)) {
            return ConnectorState.Ready.INSTANCE;
        }
        if (phase instanceof ConnectorsFailure.Failed) {
            return new ConnectorState.Failed(toFailureDisplay(((ConnectorsFailure.Failed) phase).kind));
        }
        BranchErrors.noWhenBranchMatched();
        return null;
    }

    /**
     * The sequence number is copied unchanged for every kind. Failure is the only kind whose
     * payload is translated, through toFailureDisplay. Each other kind maps to one fixed
     * auth-state singleton, and InstallFailed and EnableFailed are matched by type alone, so no
     * data from them reaches the display.
     */
    public final ConnectorNoticeDisplay toNoticeDisplay(ConnectorsNotice connectorsNotice) {
        ConnectorAuthState connectorAuthState;
        long sequence = connectorsNotice.sequence;
        ConnectorsState kind = connectorsNotice.kind;
        if (kind instanceof ConnectorsState.Failure) {
            // Returns at once because this state is built with a payload; the singleton cases
            // instead fall through to the shared constructor call at the end.
            return new ConnectorNoticeDisplay(sequence, new ConnectorAuthState.FailureState(toFailureDisplay(((ConnectorsState.Failure) kind).failure)));
        } else if (ObjectChecks.areEqual(kind, ConnectorsState.Installing.INSTANCE)) {
            connectorAuthState = ConnectorAuthState.RefreshingState.INSTANCE;
        } else if (ObjectChecks.areEqual(kind, ConnectorsState.Idle.INSTANCE)) {
            connectorAuthState = ConnectorAuthState.LoadingState.INSTANCE;
        } else if (ObjectChecks.areEqual(kind, ConnectorsState.Stopped.INSTANCE)) {
            connectorAuthState = ConnectorAuthState.IdleState.INSTANCE;
        } else if (ObjectChecks.areEqual(kind, ConnectorsState.Starting.INSTANCE)) {
            connectorAuthState = ConnectorAuthState.SuccessState.INSTANCE;
        } else if (ObjectChecks.areEqual(kind, ConnectorsState.Ready.INSTANCE)) {
            connectorAuthState = ConnectorAuthState.StoppedState.INSTANCE;
        } else if (ObjectChecks.areEqual(kind, ConnectorsState.Enabling.INSTANCE)) {
            connectorAuthState = ConnectorAuthState.DisconnectedState.INSTANCE;
        } else if (kind instanceof ConnectorsState.InstallFailed) {
            connectorAuthState = ConnectorAuthState.ConnectingState.INSTANCE;
        } else if (ObjectChecks.areEqual(kind, ConnectorsState.Connected.INSTANCE)) {
            connectorAuthState = ConnectorAuthState.ReadyState.INSTANCE;
        } else if (kind instanceof ConnectorsState.EnableFailed) {
            connectorAuthState = ConnectorAuthState.CancelledState.INSTANCE;
        } else {
            BranchErrors.noWhenBranchMatched();
            return null;
        }
        return new ConnectorNoticeDisplay(sequence, connectorAuthState);
    }

    /**
     * Rows are converted in order through toRowDisplay, so an empty row list gives a group with an
     * empty list.
     */
    public final ConnectorGroupDisplay toGroupDisplay(ConnectorGroup connectorGroup) {
        // The group record's two strings in their converter order: id, then title.
        String id = connectorGroup.name;
        String title = connectorGroup.uri;
        Iterable<ConnectorsRow> rows = connectorGroup.rows;
        ArrayList<ConnectorRow> rowDisplays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
        for (ConnectorsRow row : rows) {
            rowDisplays.add(toRowDisplay(row));
        }
        return new ConnectorGroupDisplay(id, title, rowDisplays);
    }

    /**
     * Strings, busy and iconUrl are copied as is; the action is mapped name for name and also
     * decides the enabled flag.
     */
    public final ConnectorRow toRowDisplay(ConnectorsRow connectorsRow) {
        String id = connectorsRow.id;
        String name = connectorsRow.name;
        String description = connectorsRow.description;
        String detail = connectorsRow.detail;
        ConnectorRowActionDisplay connectorRowActionDisplay;
        switch (connectorsRow.action) {
            case INSTALL:
                connectorRowActionDisplay = ConnectorRowActionDisplay.INSTALL;
                break;
            case ENABLE:
                connectorRowActionDisplay = ConnectorRowActionDisplay.ENABLE;
                break;
            case DISABLE:
                connectorRowActionDisplay = ConnectorRowActionDisplay.DISABLE;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        // a row whose action is DISABLE is currently enabled
        boolean enabled = true;
        // Example: INSTALL and ENABLE both give enabled false, and only DISABLE gives true. This
        // check runs after the switch, so it never sees an unmatched action.
        if (connectorsRow.action != ConnectorsRowAction.DISABLE) {
            enabled = false;
        }
        boolean busy = connectorsRow.busy;
        String iconUrl = connectorsRow.iconUrl;
        return new ConnectorRow(id, name, description, detail, connectorRowActionDisplay, enabled, busy, iconUrl);
    }

    /**
     * Maps the tab enum, converts the optional unsigned count to a nullable Integer and copies the
     * selected flag.
     */
    public final ConnectorTab toTab(ConnectorsTabItem connectorsTabItem) {
        ConnectorTabDisplay connectorTabDisplay;
        switch (connectorsTabItem.tab) {
            case INSTALLED:
                connectorTabDisplay = ConnectorTabDisplay.INSTALLED;
                break;
            case ENTERPRISE:
                connectorTabDisplay = ConnectorTabDisplay.ENTERPRISE;
                break;
            case MARKET:
                connectorTabDisplay = ConnectorTabDisplay.MARKET;
                break;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
        UInt count = connectorsTabItem.count;
        Integer num = null;
        // A missing count stays null rather than becoming 0, which keeps no count distinct from a
        // zero count, as in the two static snapshots.
        if (count != null) {
            num = Integer.valueOf(UnsignedValues.unboxUInt(count));
        }
        return new ConnectorTab(connectorTabDisplay, num, connectorsTabItem.selected);
    }

    /**
     * Kotlin default-argument bridge: when bit 0 of the mask is set, the caller omitted the tag
     * and the default locale's language tag is used instead.
     */
    public static /* synthetic */ ConnectorsLanguage resolveLanguage$default(ConnectorSnapshotTranslator connectorSnapshotTranslator, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            str = Locale.getDefault().toLanguageTag();
            str.getClass();
        }
        return connectorSnapshotTranslator.resolveLanguage(str);
    }

    /**
     * Any tag whose lowercase form starts with zh selects ZH_CN, and every other tag selects
     * EN_US. Examples: zh-TW and ZH-Hant give ZH_CN, while en-GB, fr-FR and an empty tag give
     * EN_US.
     */
    @NonNull
    public final ConnectorsLanguage resolveLanguage(@NonNull String str) {
        str.getClass();
        // Locale.ROOT keeps the lowercasing independent of the device locale's own case rules.
        String lowerTag = str.toLowerCase(Locale.ROOT);
        if (lowerTag.startsWith("zh")) {
            return ConnectorsLanguage.ZH_CN;
        }
        return ConnectorsLanguage.EN_US;
    }

    /**
     * Returns the instance built at class load, the same object on every call.
     */
    @NonNull
    public final ConnectorSnapshotDisplay getPreviewSnapshot() {
        return previewSnapshot;
    }

    /**
     * Returns the shared failure instance built at class load, the same object on every call.
     */
    @NonNull
    public final ConnectorSnapshotDisplay getFailureSnapshot() {
        return failureSnapshot;
    }

    /**
     * Ready builds a fresh display wholly from the loaded form and attaches the given error.
     * Failed keeps the identifying strings of the previous display, drops its fields and clears
     * the error, whatever error argument was passed. The boolean argument is false in both
     * branches.
     */
    @NonNull
    public final ConnectorConfigureDisplay toConfigureDisplay(@NonNull FormLoadState formLoadState, @NonNull ConnectorConfigureDisplay connectorConfigureDisplay, @Nullable ConnectorConfigureErrorDisplay connectorConfigureErrorDisplay) {
        formLoadState.getClass();
        connectorConfigureDisplay.getClass();
        if (formLoadState instanceof FormLoadState.Ready) {
            FormStruct form = ((FormLoadState.Ready) formLoadState).form;
            // The form record's four strings in their converter order: connector id, connector
            // name, description, form version.
            String connectorId = form.id;
            String connectorName = form.name;
            String description = form.title;
            String formVersion = form.description;
            ConnectorConfigurePhase.Ready ready = ConnectorConfigurePhase.Ready.INSTANCE;
            Iterable<ConnectorsConfigureField> fields = form.fields;
            ArrayList<ConnectorField> fieldDisplays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fields, 10));
            for (ConnectorsConfigureField connectorsConfigureField : fields) {
                // Fields are copied one-to-one in order; the help text is the field's description and the
                // saved value its value.
                fieldDisplays.add(new ConnectorField(connectorsConfigureField.id, connectorsConfigureField.label, connectorsConfigureField.helpText,
                        connectorsConfigureField.placeholder, connectorsConfigureField.required, connectorsConfigureField.savedValue));
            }
            ConnectorConfigureDisplay readyDisplay =
                    new ConnectorConfigureDisplay(connectorId, connectorName, description, formVersion, ready, fieldDisplays, false, connectorConfigureErrorDisplay);
            return readyDisplay;
        } else if (formLoadState instanceof FormLoadState.Failed) {
            ConnectorConfigureDisplay failedDisplay =
                    new ConnectorConfigureDisplay(connectorConfigureDisplay.connectorId, connectorConfigureDisplay.connectorName,
                            connectorConfigureDisplay.description, connectorConfigureDisplay.formVersion,
                            new ConnectorConfigurePhase.Failed(toFailureDisplay(((FormLoadState.Failed) formLoadState).failure)),
                            EmptyList.INSTANCE, false, (ConnectorConfigureErrorDisplay) null);
            return failedDisplay;
        } else {
            BranchErrors.noWhenBranchMatched();
            return null;
        }
    }

    /**
     * Pending, Cancelled and Succeeded are singletons matched by equality, and Failed is matched
     * by type and carries its translated failure kind. Used both for the home catalog and for each
     * catalog page.
     */
    public final CatalogPhase toCatalogPhase(ConnectorsOutcome connectorsOutcome) {
        if (ObjectChecks.areEqual(connectorsOutcome, ConnectorsOutcome.Pending.INSTANCE)) {
            return CatalogPhase.Pending.INSTANCE;
        } else if (ObjectChecks.areEqual(connectorsOutcome, ConnectorsOutcome.Cancelled.INSTANCE)) {
            return CatalogPhase.Cancelled.INSTANCE;
        } else if (ObjectChecks.areEqual(connectorsOutcome, ConnectorsOutcome.Succeeded.INSTANCE)) {
            return CatalogPhase.Succeeded.INSTANCE;
        } else if (connectorsOutcome instanceof ConnectorsOutcome.Failed) {
            return new CatalogPhase.Failed(toFailureDisplay(((ConnectorsOutcome.Failed) connectorsOutcome).failure));
        } else {
            BranchErrors.noWhenBranchMatched();
            return null;
        }
    }

    /**
     * Follows the same pattern as toCatalogPhase: four singletons are matched by equality, and
     * Failed is matched by type with its failure translated.
     */
    public final SearchPhase toSearchPhase(ConnectorsState2 connectorsState2) {
        if (ObjectChecks.areEqual(connectorsState2, ConnectorsState2.Connecting.INSTANCE)) {
            return SearchPhase.Connecting.INSTANCE;
        } else if (ObjectChecks.areEqual(connectorsState2, ConnectorsState2.Reconnecting.INSTANCE)) {
            return SearchPhase.Reconnecting.INSTANCE;
        } else if (ObjectChecks.areEqual(connectorsState2, ConnectorsState2.Connected.INSTANCE)) {
            return SearchPhase.Connected.INSTANCE;
        } else if (ObjectChecks.areEqual(connectorsState2, ConnectorsState2.Disconnected.INSTANCE)) {
            return SearchPhase.Disconnected.INSTANCE;
        } else if (connectorsState2 instanceof ConnectorsState2.Failed) {
            return new SearchPhase.Failed(toFailureDisplay(((ConnectorsState2.Failed) connectorsState2).failure));
        } else {
            BranchErrors.noWhenBranchMatched();
            return null;
        }
    }

    /**
     * Maps each of the thirteen core failure kinds to the display kind of the same name; every
     * failure payload in this class is translated here.
     */
    public final ConnectorFailureDisplay toFailureDisplay(ConnectorsFailureKind connectorsFailureKind) {
        switch (connectorsFailureKind) {
            case CONFIGURATION_REQUIRED:
                return ConnectorFailureDisplay.CONFIGURATION_REQUIRED;
            case OPEN_FAILED:
                return ConnectorFailureDisplay.OPEN_FAILED;
            case DENIED:
                return ConnectorFailureDisplay.DENIED;
            case EXPIRED:
                return ConnectorFailureDisplay.EXPIRED;
            case WRONG_REGION:
                return ConnectorFailureDisplay.WRONG_REGION;
            case OFFLINE:
                return ConnectorFailureDisplay.OFFLINE;
            case TIMED_OUT:
                return ConnectorFailureDisplay.TIMED_OUT;
            case UNAUTHENTICATED:
                return ConnectorFailureDisplay.UNAUTHENTICATED;
            case FORBIDDEN:
                return ConnectorFailureDisplay.FORBIDDEN;
            case RATE_LIMITED:
                return ConnectorFailureDisplay.RATE_LIMITED;
            case NOT_FOUND:
                return ConnectorFailureDisplay.NOT_FOUND;
            case CONFLICT:
                return ConnectorFailureDisplay.CONFLICT;
            case SERVICE:
                return ConnectorFailureDisplay.SERVICE;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
    }

    public ConnectorSnapshotTranslator(int marker) {
    }
}
