/*
 * Tracks the latest audio volume of each remote member from MCS events. An observer attached to
 * the session's Mozi session in onCreate filters for kMcsRemoteAudioVolumeInfo events and parses
 * their JSON attribute into VolumeInfo entries. It then posts writes of those volumes into a
 * uid-keyed map. resolveMemberId reads from this map, and onDestroy detaches the observer again.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

import unnamed.ConfMemberResolver;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Volume info provider service.
 * <p>
 * The remote volume info is updated from kMcsRemoteAudioVolumeInfo events.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public final class RemoteVolumeServiceImpl extends BaseService implements ConfMemberResolver {

    @Deprecated
    @NonNull
    public static final String REMOTE_AUDIO_VOLUME_INFO_KEY = "remote_audio_volume_info";

    @NonNull
    public final McsClientObserverAdapter observer = new McsClientObserverAdapter() {
        @Override
        public void onMcsEvent(@Nullable McsEvent evt) {
            // Null events and events with any other code are dropped before any parsing is done.
            if (evt == null || evt.getCode() != McsCode.kMcsRemoteAudioVolumeInfo.getCode()) return;

            // A null result means that the attribute was empty or malformed, and in that case the
            // map is left unchanged.
            final List<VolumeInfo> info = parseVolumeInfo(evt.getAttr());
            if (info != null) {
                // The map writes go through ThreadExecutor.post instead of running on the event's
                // calling thread. A later event overwrites an earlier volume for the same uid.
                ThreadExecutor.post(() -> {
                    for (VolumeInfo volume : info) {
                        volumes.put(volume.uid, volume.volume);
                    }
                });
            }
        }
    };

    /**
     * This is a uid-to-volume map kept in first-insertion order. No shown code removes entries, so
     * every uid stays in the map once it has been seen.
     */
    @NonNull
    public final Map<String, Integer> volumes = new LinkedHashMap<>();

    /**
     * This returns the most recent stored volume for the member's uid. It returns null for a null
     * member or for a uid that no event has reported yet.
     */
    @Nullable
    @Override
    public Integer resolveMemberId(@Nullable ConfMember user) {
        if (user == null) return null;
        return volumes.get(user.getUid());
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        // The observer is registered here and removed in onDestroy. Both calls use the same
        // session, so onCreate must run before onDestroy.
        session.getMoziSession().addMcsListener(observer);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        session.getMoziSession().removeMcsListener(observer);
    }

    /**
     * Parses JSON of the form {"remote_audio_volume_info":[{"uid":...,"volume":...},...]}. It
     * returns null when the input is empty, when the key is missing or not an array, or when a
     * JSON error occurs. It returns a possibly empty list when none of the entries are usable.
     */
    public final List<VolumeInfo> parseVolumeInfo(String json) {
        if (TextUtils.isEmpty(json)) return null;

        final String array;
        try {
            // optJSONArray gives null instead of throwing when the key is missing or holds a
            // non-array, and that case is handled on the following line.
            final JSONArray volumeArray = new JSONObject(json).optJSONArray(REMOTE_AUDIO_VOLUME_INFO_KEY);
            if (volumeArray == null) return null;
            array = volumeArray.toString();
            if (TextUtils.isEmpty(array)) return null;
        } catch (JSONException e) {
            return null;
        }

        final List<VolumeInfo> info = new ArrayList<>();
        final JSONArray members;

        try {
            // The array text is parsed again in a second try block. A JSONException in either
            // stage makes the whole call return null rather than a partial list.
            members = new JSONArray(array);
            final int n = members.length();
            for (int i = 0; i < n; i++) {
                JSONObject member = members.optJSONObject(i);
                // optString returns an empty string when "uid" is missing, so such entries are
                // skipped by the emptiness check below.
                final String uid = member != null ? member.optString("uid") : null;
                // optInt yields 0 when "volume" is missing or unparsable, so vol is null only when
                // the element itself is not an object.
                final Integer vol = member != null ? member.optInt("volume") : null;

                if (TextUtils.isEmpty(uid) || vol == null) continue;

                // The volume is clamped to the range 0..100. For example, a reported 150 is stored
                // as 100 and a reported -5 is stored as 0.
                final VolumeInfo volume = new VolumeInfo(uid, RangesKt.coerceIn(vol.intValue(), Data.MIN_VOLUME, Data.MAX_VOLUME));
                info.add(volume);
            }
        } catch (JSONException e) {
            return null;
        }

        return info;
    }


    /**
     * Immutable pair of a uid and a clamped volume. getUserId and getVolumeLevel return the same
     * values as getUid and getVolume.
     */
    public static final class VolumeInfo {
        @NonNull
        public final String uid;
        public final int volume;

        public VolumeInfo(@NonNull String uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }

        @NonNull
        public final String getUid() {
            return uid;
        }

        @NonNull
        public final String getUserId() {
            return getUid();
        }


        public final int getVolume() {
            return volume;
        }

        public final int getVolumeLevel() {
            return getVolume();
        }

        /**
         * This builds a new instance from the arguments alone and ignores this instance's fields.
         */
        @NonNull
        public final VolumeInfo copy(@NonNull String uid, int volume) {
            return new VolumeInfo(uid, volume);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof VolumeInfo)) {
                return false;
            }
            VolumeInfo other = (VolumeInfo) o;
            if (!Objects.equals(uid, other.uid)) {
                return false;
            }
            return volume == other.volume;
        }

        @Override
        public int hashCode() {
            // The hash is built from the same two fields that equals compares, so equal instances
            // always hash alike.
            return Integer.hashCode(volume) + uid.hashCode() * 31;
        }

        @Override
        @NonNull
        public String toString() {
            return new StringBuilder("VolumeInfo(uid=").append(uid).append(", volume=").append(volume).append(')').toString();
        }
    }

    /**
     * These bounds are inclusive and are applied by coerceIn in parseVolumeInfo.
     */
    private static final class Data {

        static final int MIN_VOLUME = 0;

        static final int MAX_VOLUME = 100;
    }

    @NonNull
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Companion() {

    }

    }
}
