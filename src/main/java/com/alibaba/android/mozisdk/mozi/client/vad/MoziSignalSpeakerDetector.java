/*
 * Forwards active-speaker id lists from one mixed render view to registered SpeakersObserver
 * listeners. onItemSelected picks the view: the selected stream must wrap a MixedRenderView and
 * pass McsStreamHelper.containsCommonStream for the client's room id. setVoiceStream moves
 * vadObserver from the old view to the new one, so at most one view feeds the listeners at a time.
 * Of the view's callbacks, only speaker id changes reach listeners. The listener list is
 * copy-on-write, so observers may be added or removed while a dispatch is running.
 */
package com.alibaba.android.mozisdk.mozi.client.vad;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.mozi.client.helper.McsStreamHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConferenceNotification;
import unnamed.MixedRenderView;
import unnamed.MoziConferenceClient;
import unnamed.MoziStream;
import unnamed.RemoteStream2;
import unnamed.SpeakersObserver;

public class MoziSignalSpeakerDetector extends MoziComponent {

    private final List<SpeakersObserver> listeners = new CopyOnWriteArrayList<>();
    private MixedRenderView voiceStream;
    private MoziClient2 client;

    /**
     * Shared by every view this detector observes, so the same instance can be removed from the
     * old view when the selection changes.
     */
    private final MixedRenderView.Observer vadObserver = new MixedRenderView.Observer() {

        @Override
        public void onActiveSpeakersChanged(List<MixedRenderView.ActiveSpeaker> activeSpeakers) {
        }

        @Override
        public void onSpeakerIdsChanged(List<String> speakers) {
            // Nothing to forward when no observer is registered.
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            // Each observer gets the same list object the view passed in.
            for (SpeakersObserver speakersObserver : listeners) {
                speakersObserver.onSpeakersUpdated(speakers);
            }
        }

        @Override
        public void onEnded() {
        }

        @Override
        public void onUpdated() {
        }
    };
    public MoziSignalSpeakerDetector() {
    }

    @Override
    public void setConfig(MoziConferenceClient config) {
        this.client = config;
    }

    public void removeListener(SpeakersObserver observer) {
        if (observer != null) {
            listeners.remove(observer);
        }
    }

    public void addListener(SpeakersObserver observer) {
        // Duplicates are ignored, so an observer is called at most once per update.
        if (observer != null && !listeners.contains(observer)) {
            listeners.add(observer);
        }
    }

    @Override
    public void onItemSelected(RemoteStream2 stream) {
        if (stream == null) {
            return;
        }
        // Assumes every selected stream is a MoziStream; another RemoteStream2 type fails on this
        // cast.
        MoziStream moziStream = (MoziStream) stream;
        if (!(moziStream.getRemoteStream() instanceof MixedRenderView)) {
            return;
        }
        // With no client the room id passed on is the empty string.
        if (McsStreamHelper.containsCommonStream(stream, client != null ? client.getRoomId() : "")) {
            setVoiceStream((MixedRenderView) moziStream.getRemoteStream());
        }
    }

    private void setVoiceStream(MixedRenderView renderView) {
        // Detaching before swapping keeps the old view from calling listeners after the selection
        // moves.
        final ConferenceNotification oldStream = this.voiceStream;
        if (oldStream != null) {
            oldStream.removeObserver(vadObserver);
        }
        this.voiceStream = renderView;
        if (this.voiceStream != null) {
            this.voiceStream.addObserver(vadObserver);
        }
    }
}
