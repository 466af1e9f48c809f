/*
 * Derives display and playback values from a MinutesDetail, reading mostly its portal task model
 * and falling back from one source to the next when a value is null. Duration, size and audio URL
 * each try a different chain of fields and end in 0 or an empty string, so callers never get null
 * from them. The tab helpers search the detail's tab list by tab id, and sourceType classifies the
 * recording from its business and scene type codes.
 */
package com.obtaren.qwnote.paas.detail.model;

import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailPageTabModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesRecordModel;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryPlayInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nMinutesDetailModels.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesDetailModels.kt\ncom/obtaren/qwnote/paas/detail/model/MinutesDetailModelsKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 4 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,539:1\n1747#2,3:540\n288#2,2:543\n1#3:545\n215#4,2:546\n*S KotlinDebug\n*F\n+ 1 MinutesDetailModels.kt\ncom/obtaren/qwnote/paas/detail/model/MinutesDetailModelsKt\n*L\n81#1:540,3\n86#1:543,2\n479#1:546,2\n*E\n")
public final class MinutesDetailModelsKt {
    private static final int BUSINESS_UPLOAD = 2;

    @NonNull
    private static final String MEDIA_AUDIO = "audio";

    @NonNull
    public static final String MINUTES_DETAIL_TAB_CONTENT = "content";

    @NonNull
    public static final String MINUTES_DETAIL_TAB_NOTES = "note";

    @NonNull
    public static final String MINUTES_DETAIL_TAB_SUMMARY = "summary";
    private static final int SCENE_TYPE_CLOUD = 0;
    private static final int SCENE_TYPE_LOCAL = 1;

    /**
     * Tries the task duration, then the play info duration, then the first av record's duration,
     * and returns 0 when all are missing; for example, with no task or play info duration and a
     * first record of 5000, the result is 5000.
     */
    public static final long audioDurationMs(@NonNull MinutesDetail minutesDetail) {
        minutesDetail.getClass();
        PortalTaskModel portalTaskModel = minutesDetail.getPortalTaskModel();
        Long l = portalTaskModel.duration;
        if (l != null) {
            return l.longValue();
        }
        QueryPlayInfo queryPlayInfo = portalTaskModel.playInfo;
        Long l2 = null;
        Long l3 = queryPlayInfo == null ? null : queryPlayInfo.duration;
        if (l3 != null) {
            return l3.longValue();
        }
        List<MinutesRecordModel> list = portalTaskModel.avList;
        MinutesRecordModel minutesRecordModel = (MinutesRecordModel) kotlin.collections.CollectionsKt.firstOrNull((List) (list == null ? EmptyList.INSTANCE : list));
        if (minutesRecordModel != null) {
            l2 = minutesRecordModel.duration;
        }
        if (l2 != null) {
            return l2.longValue();
        }
        return 0L;
    }

    public static final long audioSizeBytes(@NonNull MinutesDetail minutesDetail) {
        minutesDetail.getClass();
        PortalTaskModel portalTaskModel = minutesDetail.getPortalTaskModel();
        // Unlike the duration lookup, the play info value is tried before the task's own size; the
        // result is 0 when both are null.
        QueryPlayInfo queryPlayInfo = portalTaskModel.playInfo;
        Long lValueOf = queryPlayInfo == null ? null : queryPlayInfo.size;
        if (lValueOf == null) {
            lValueOf = portalTaskModel.size;
        }
        return lValueOf == null ? 0L : lValueOf.longValue();
    }

    /**
     * Returns null for null input; otherwise returns a new sorted map with the same keys, each
     * value replaced by that word's deepCopy.
     */
    static final TreeMap<Long, MinutesWord> deepCopyWords(TreeMap<Long, MinutesWord> treeMap) {
        if (treeMap == null) {
            return null;
        }
        TreeMap<Long, MinutesWord> treeMap2 = new TreeMap<>();
        for (Map.Entry<Long, MinutesWord> entry : treeMap.entrySet()) {
            long jLongValue = ((Number) entry.getKey()).longValue();
            MinutesWord value = entry.getValue();
            treeMap2.put(Long.valueOf(jLongValue), value.deepCopy());
        }
        return treeMap2;
    }

    public static final boolean hasExportableAudio(@NonNull MinutesDetail minutesDetail) {
        minutesDetail.getClass();
        // Requires mediaType to be exactly "audio"; an isIncognitoMode of null counts the same as
        // false.
        return Intrinsics.areEqual(minutesDetail.getPortalTaskModel().mediaType, MEDIA_AUDIO) && !Intrinsics.areEqual(minutesDetail.getPortalTaskModel().isIncognitoMode, Boolean.TRUE);
    }

    public static final boolean hasTab(@NonNull MinutesDetail minutesDetail, @NonNull String str) {
        minutesDetail.getClass();
        str.getClass();
        Iterable iterable = minutesDetail.getTabs();
        // An empty tab collection returns false at once; otherwise the first tab whose tabId
        // equals the given id returns true.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((MinutesDetailPageTabModel) it.next()).tabId, str)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isSummaryTabGenerating(@NonNull MinutesDetail minutesDetail) {
        Object next;
        minutesDetail.getClass();
        Iterator it = minutesDetail.getTabs().iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Intrinsics.areEqual(((MinutesDetailPageTabModel) next).tabId, MINUTES_DETAIL_TAB_SUMMARY)) {
                break;
            }
        }
        // Only the first tab with the summary id is checked: a missing tab means false, while a
        // found tab with a null or blank tabUrl, such as " ", means true.
        MinutesDetailPageTabModel minutesDetailPageTabModel = (MinutesDetailPageTabModel) next;
        if (minutesDetailPageTabModel == null) {
            return false;
        }
        String str = minutesDetailPageTabModel.tabUrl;
        return str == null || kotlin.text.StringsKt.isBlank(str);
    }

    @NonNull
    public static final String remoteAudioUrl(@NonNull MinutesDetail minutesDetail) {
        minutesDetail.getClass();
        PortalTaskModel portalTaskModel = minutesDetail.getPortalTaskModel();
        // Non-audio media always give an empty string, whatever URLs are present.
        if (!Intrinsics.areEqual(portalTaskModel.mediaType, MEDIA_AUDIO)) {
            return "";
        }
        QueryPlayInfo queryPlayInfo = portalTaskModel.playInfo;
        String strMobileAudioUrl = queryPlayInfo == null ? null : queryPlayInfo.mobileAudioUrl;
        if (strMobileAudioUrl != null && !kotlin.text.StringsKt.isBlank(strMobileAudioUrl)) {
            return strMobileAudioUrl;
        }
        List<MinutesRecordModel> list = portalTaskModel.avList;
        MinutesRecordModel minutesRecordModel = (MinutesRecordModel) kotlin.collections.CollectionsKt.firstOrNull((List) (list != null ? list : EmptyList.INSTANCE));
        // The first record's fileUrl is returned without a blank check, so an empty fileUrl comes
        // back as is; no record or a null fileUrl gives an empty string.
        String str = minutesRecordModel == null ? null : minutesRecordModel.fileUrl;
        return str == null ? "" : str;
    }

    @NonNull
    public static final MinutesSourceType sourceType(@NonNull MinutesDetail minutesDetail) {
        minutesDetail.getClass();
        PortalTaskModel portalTaskModel = minutesDetail.getPortalTaskModel();
        Integer num = portalTaskModel.businessType;
        // Business type 2 splits by scene type: 1 gives A1_LOCAL, 0 gives A1_CLOUD, and any other
        // or null scene gives IMPORTED_AUDIO; for example, business type 2 with a null scene type
        // reaches the last return as IMPORTED_AUDIO.
        if (num != null && num.intValue() == 2) {
            Integer num2 = portalTaskModel.sceneType;
            if (num2 != null && num2.intValue() == 1) {
                return MinutesSourceType.A1_LOCAL;
            }
        }
        Integer num3 = portalTaskModel.businessType;
        if (num3 != null && num3.intValue() == 2) {
            Integer num4 = portalTaskModel.sceneType;
            if (num4 != null && num4.intValue() == 0) {
                return MinutesSourceType.A1_CLOUD;
            }
        }
        Integer num5 = portalTaskModel.businessType;
        // Any business type other than 2, including null, is APP_RECORDING.
        return (num5 == null || num5.intValue() != 2) ? MinutesSourceType.APP_RECORDING : MinutesSourceType.IMPORTED_AUDIO;
    }
}
