/*
 * Declares the meeting-minutes service. Its calls cover state and info queries, alert and
 * permission requests, and start, pause and text subscription, each reporting through
 * ResultCallback6. Three listener kinds receive pushed text and summaries, state and info changes,
 * and changes to the local item list.
 */
package com.alibaba.android.mozisdk.conf.service.minutes;

import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziMinutesSummaryChangeMessage;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziMinutesTextChangeMessage;

import java.util.List;

import unnamed.BizService;
import unnamed.ResultCallback6;

public interface MinutesService extends BizService {

    enum MinutesState {
        None,
        Active,
        Paused,
    }

    /**
     * Options for starting minutes; a null minutesType or an empty ownerId is left out of the
     * outgoing request, and recordAudio is overridden by the running session's setting when
     * minutes are already active.
     */
    class MinutesRequest {
        public String ownerId;
        public Integer minutesType;
        public boolean recordAudio;
    }

    class MinutesInfo {
        public String creator;
        public String ownerId;
        public boolean recordAudio;
    }

    /**
     * One transcript line; index holds the message index from the push payload and is used to find
     * the line again for updates, and text starts empty so it is not null.
     */
    class MinutesItemText {
        public long index;
        public String text = "";

        @Override
        public String toString() {
            return "MinutesItemText{" +
                    "index=" + index +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    interface MinutesListener {
        void onTextChanged(MoziMinutesTextChangeMessage message);
        void onSummaryChanged(MoziMinutesSummaryChangeMessage message);
    }

    interface StateListener {
        void onStateChanged(MinutesState state);
        void onInfoChanged(MinutesInfo minutesInfo);
        @Deprecated
        void onLegacyChanged();
        @Deprecated
        void onLegacyInfoChanged(MinutesInfo info);
    }

    /**
     * Both callbacks pass a position in the list returned by getItems, not the message index.
     */
    interface ItemListener {
        void onItemAdded(int index);

        void onItemUpdated(int index);
    }

    MinutesState getState();
    MinutesInfo getActiveInfo();
    boolean hasShownAlert();
    List<MinutesItemText> getItems();
    void reportAlerted(ResultCallback6 callback);
    void requestPermission(ResultCallback6 callback);
    void startMinutes(MinutesRequest request, ResultCallback6 callback);
    void pauseMinutes(ResultCallback6 callback);
    void subMinutesText(ResultCallback6 callback);
    void fetchText(ResultCallback6<String> callback);
    void addMinutesListener(MinutesListener listener);
    void removeMinutesListener(MinutesListener listener);
    void addStateListener(StateListener listener);
    void removeStateListener(StateListener listener);
    void addItemListener(ItemListener listener);
    void removeItemListener(ItemListener listener);
}
