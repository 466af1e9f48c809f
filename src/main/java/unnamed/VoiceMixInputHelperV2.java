/*
 * Drives a voice-input panel that shows a status text between two waveform views, using the
 * network, recording and volume callbacks of the base helper. Each network change selects one of
 * three looks. A weak network also posts noNetRunnable on rootView with a seven-second delay; it
 * switches to the no-network look unless a normal state arrives first and removes it. Volume
 * samples go into a fixed window of 25 slots, newest first, and both waveforms redraw from it.
 * Tapping the root view stops input, resets the waveforms and reports finish to the callback.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.net.NetState;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.AbsRichEditMixVoiceInputHelper;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputViewModel;
import com.alibaba.android.dingtalkbase.widgets.views.waveform.WaveformView;

import java.util.Collections;
import java.util.List;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

public final class VoiceMixInputHelperV2 extends AbsRichEditMixVoiceInputHelper {

    @NonNull
    public final Context context;

    @NonNull
    public final View rootView;

    /**
     * cornerRadius and colorBackgroundWidth are converted from these same dp values with dp2px,
     * using the context's display density.
     */
    public final float cornerRadiusDp;

    public final float colorBackgroundWidthDp;

    public final int cornerRadius;

    public final int colorBackgroundWidth;

    @NonNull
    public TextView statusText;
    public WaveformView leftWaveform;
    public WaveformView rightWaveform;

    /**
     * Always holds 25 samples: onVolumeChanged removes one and adds one, and onRecordingChanged
     * refills it with 25 zeros.
     */
    @NonNull
    public final ArrayDeque<Integer> volumes;
    public final int normalTextColor;
    public final int errorTextColor;
    public final int activeWaveColor;
    public final int inactiveWaveColor;

    /**
     * Last state applied by onNetStateChanged. A repeated equal state is ignored.
     */
    @NonNull
    public NetState currentNetState;

    /**
     * Set true by onVoiceInputReset and false by onRecordingChanged.
     */
    public boolean isListening;

    // Switches to the no-network state when an unstable network lasts too long
    @NonNull
    public final Runnable noNetRunnable;

    public VoiceMixInputHelperV2(@NonNull Context context, @NonNull View view) {
        super();
        this.context = context;
        this.rootView = view;
        this.cornerRadiusDp = 1.5f;
        this.colorBackgroundWidthDp = 130.0f;
        this.cornerRadius = AndTools.dp2px(context, 1.5f);
        this.colorBackgroundWidth = AndTools.dp2px(context, 130.0f);
        View viewFindViewById = view.findViewById(R.id.voice_panel_text);
        this.statusText = (TextView) viewFindViewById;
        this.leftWaveform = (WaveformView) view.findViewById(R.id.voice_panel_left_waveform);
        this.rightWaveform = (WaveformView) view.findViewById(R.id.voice_panel_right_waveform);
        // Starting with 25 zeros gives the waveforms a full, silent window before any volume
        // arrives.
        this.volumes = new ArrayDeque<>(Collections.nCopies(25, 0));
        this.normalTextColor = context.getResources().getColor(R.color.ui_common_level2_base_color);
        this.errorTextColor = context.getResources().getColor(R.color.ui_common_red1_color);
        this.activeWaveColor = context.getResources().getColor(R.color.ui_common_blue1_color);
        this.inactiveWaveColor = context.getResources().getColor(R.color.ui_common_level4_base_color);
        // Both waveforms get the same bar style, corner radius and background width, so they
        // match.
        this.leftWaveform.setBarStyle(DimenConsts.BAR_WIDTH, DimenConsts.BAR_GAP, 0.6f);
        WaveformView waveformView = this.leftWaveform;
        float f2 = this.cornerRadius;
        waveformView.setCornerRadius(f2);
        this.leftWaveform.setColorBackgroundWidth(this.colorBackgroundWidth);
        this.rightWaveform.setBarStyle(DimenConsts.BAR_WIDTH, DimenConsts.BAR_GAP, 0.6f);
        this.rightWaveform.setCornerRadius(f2);
        this.rightWaveform.setColorBackgroundWidth(this.colorBackgroundWidth);
        this.leftWaveform.setGradientColor(this.activeWaveColor);
        this.rightWaveform.setGradientColor(this.activeWaveColor);
        // Any tap on the panel ends voice input through onRootClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                onRootClick(VoiceMixInputHelperV2.this, view2);
            }
        });
        // Sets the listening look before any network state has been reported.
        showListening();
        this.currentNetState = NetState.NORMAL;
        this.noNetRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                onNoNetTimeout(VoiceMixInputHelperV2.this);
            }
        };
    }

    /**
     * Static bridges that forward to onNoNetTimeout and onRootClick.
     */
    public static void invokeNoNetTimeout(VoiceMixInputHelperV2 voiceMixInputHelperV2) {
        onNoNetTimeout(voiceMixInputHelperV2);
    }

    public static void invokeRootClick(VoiceMixInputHelperV2 voiceMixInputHelperV2, View view) {
        onRootClick(voiceMixInputHelperV2, view);
    }

    public static final void onRootClick(VoiceMixInputHelperV2 voiceMixInputHelperV2, View view) {
        voiceMixInputHelperV2.stopVoiceInput();
    }

    /**
     * Removes any pending no-net switch first, so it cannot fire after input stops. It then resets
     * recording state and notifies the callback if one is set. onRecordingChanged in this class
     * does not read the true argument.
     */
    private final void stopVoiceInput() {
        this.rootView.removeCallbacks(this.noNetRunnable);
        onRecordingChanged(true);
        VoiceCallbackHolder.Callback callback = this.callback;
        if (callback != null) {
            callback.onFinish();
        }
    }

    private final void showNetworkUnavailable() {
        this.statusText.setText(this.context.getString(R.string.dt_im_chat_voicetyping_v2_network_unavailable));
        this.statusText.setTextColor(this.errorTextColor);
        this.leftWaveform.setGradientColor(this.inactiveWaveColor);
        this.rightWaveform.setGradientColor(this.inactiveWaveColor);
    }

    /**
     * Also removes a pending no-net switch, so returning to normal within the seven seconds keeps
     * the no-network look from appearing.
     */
    private final void showListening() {
        this.statusText.setText(this.context.getString(R.string.dt_im_chat_voicetyping_v2_listening));
        this.statusText.setTextColor(this.normalTextColor);
        this.leftWaveform.setGradientColor(this.activeWaveColor);
        this.rightWaveform.setGradientColor(this.activeWaveColor);
        this.rootView.removeCallbacks(this.noNetRunnable);
    }

    private final void showNetworkUnstable() {
        this.statusText.setText(this.context.getString(R.string.dt_im_chat_voicetyping_v2_network_unstable));
        this.statusText.setTextColor(this.normalTextColor);
        this.leftWaveform.setGradientColor(this.activeWaveColor);
        this.rightWaveform.setGradientColor(this.activeWaveColor);
        // Example: WEAK_NET at time t shows the unstable text, and at t plus 7000 ms noNetRunnable
        // reports NO_NET, unless NORMAL arrived earlier and showListening removed it.
        this.rootView.postDelayed(this.noNetRunnable, 7000L);
    }

    /**
     * Goes through onNetStateChanged, so when the state is already NO_NET the repeated value is
     * ignored.
     */
    public static final void onNoNetTimeout(VoiceMixInputHelperV2 voiceMixInputHelperV2) {
        Logger11.d("RichEditMixVoiceInputHelperV2", "voice mix no net");
        voiceMixInputHelperV2.onNetStateChanged(NetState.NO_NET);
    }

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.AbsRichEditMixVoiceInputHelper
    public void onNetStateChanged(@NonNull NetState netState) {
        NetState netState2 = this.currentNetState;
        // A weak network does not replace an already reported missing network
        if (netState == netState2 || (netState == NetState.WEAK_NET && netState2 == NetState.NO_NET)) {
            return;
        }
        // Example: NO_NET then WEAK_NET keeps the unavailable look, while NO_NET then NORMAL goes
        // back to listening. showNetworkUnavailable does not remove a pending switch, but when
        // that switch fires the state is already NO_NET and the call is ignored.
        switch (netState) {
            case NORMAL:
                showListening();
                break;
            case WEAK_NET:
                showNetworkUnstable();
                break;
            case NO_NET:
                showNetworkUnavailable();
                break;
            default:
                break;
        }
        // The state is stored after the look is applied, and the default branch changes no look
        // but still records the state.
        this.currentNetState = netState;
    }

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.AbsRichEditMixVoiceInputHelper
    public void onVoiceInputReset() {
        VoiceCallbackHolder.Callback callback = this.callback;
        if (callback != null) {
            callback.onHide();
        }
        VoiceInputViewModel voiceInputViewModel = this.viewModel;
        if (voiceInputViewModel != null) {
            VoiceInputPanel.VoiceInputListener voiceInputListener = voiceInputViewModel.listener;
            if (voiceInputListener != null) {
                voiceInputListener.onStart();
            }
        }
        this.leftWaveform.setVisibility(View.VISIBLE);
        this.statusText.setVisibility(View.VISIBLE);
        this.rightWaveform.setVisibility(View.VISIBLE);
        showListening();
        this.currentNetState = NetState.NORMAL;
        this.isListening = true;
    }

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.AbsRichEditMixVoiceInputHelper
    public void onRecordingChanged(boolean isRecording) {
        VoiceInputViewModel voiceInputViewModel = this.viewModel;
        if (voiceInputViewModel != null) {
            VoiceInputPanel.VoiceInputListener voiceInputListener = voiceInputViewModel.listener;
            if (voiceInputListener != null) {
                voiceInputListener.onStop();
            }
        }
        // The deque is refilled rather than left empty because onVolumeChanged calls removeLast,
        // which throws NoSuchElementException on an empty Kotlin ArrayDeque.
        this.volumes.clear();
        ArrayDeque<Integer> arrayDeque = this.volumes;
        List<Integer> listNCopies = Collections.nCopies(25, 0);
        arrayDeque.addAll(listNCopies);
        this.leftWaveform.reset();
        this.rightWaveform.reset();
        this.leftWaveform.clear();
        this.rightWaveform.clear();
        this.isListening = false;
    }

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.AbsRichEditMixVoiceInputHelper
    public void onVolumeChanged(int volume) {
        // Shifts the window by dropping the oldest sample at the end and putting the new one at
        // the front. Example: on 25 zeros, volume 40 gives 40 followed by 24 zeros, still 25
        // items.
        this.volumes.removeLast();
        this.volumes.addFirst(Integer.valueOf(volume));
        // toList gives each waveform its own copy, so later changes to volumes do not alter
        // samples already handed over.
        this.leftWaveform.setWaveSamplesWithMode(CollectionsKt.toList(this.volumes), 25000L, true);
        this.rightWaveform.setWaveSamplesWithMode(CollectionsKt.toList(this.volumes), 25000L, true);
    }
}
