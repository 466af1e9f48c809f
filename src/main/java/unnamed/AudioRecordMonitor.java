/*
 * Tracks how reliably WebRTC audio recording delivers samples while at least one holder needs it.
 * Construction installs WebRTC callbacks that report recording errors and count each non-null
 * sample batch. Holders take a ReferenceHandle from requireReference, and the first one starts a
 * task that runs every 10 seconds. Each run reads and zeroes the counter and scores its window as
 * ok or bad. When the last handle is released, the task is cancelled and the ok share of all
 * windows is reported as a success rate. The shared singleton comes from a lazily loaded holder
 * class.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.mozi.voiceengine.WebRtcAudioRecord;

public final class AudioRecordMonitor {

    public static final String TAG = "MoziMMAudioMonitorHelper";

    /**
     * Minimum number of sample callbacks within one 10-second window for that window to count as
     * ok; exactly 800 still counts as bad.
     */
    public static final int SAMPLE_THRESHOLD = 800;

    public VoiceCollectStatistics statistics = new VoiceCollectStatistics();

    /**
     * The WebRTC samples callback writes this and monitorTask reads and zeroes it, so it is
     * atomic.
     */
    public AtomicInteger sampleCounter = new AtomicInteger(0);

    /**
     * Copy-on-write, so the handle list can be changed and sized from any thread without external
     * locking.
     */
    public List<ReferenceHandle> references = new CopyOnWriteArrayList<>();

    public class ReferenceHandle{

        public void release(){
            releaseReference(this);
        }
    }

    public static AudioRecordMonitor getInstance(){
        return AudioRecordMonitor.InstanceHolder.INSTANCE;
    }

    public AudioRecordMonitor(){

        registerCallbacks();
    }

    public final void registerCallbacks(){

        WebRtcAudioRecord.setErrorCallback(new WebRtcAudioRecord.WebRtcAudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {
                ClientMonitor.reportTagged(null, "audiorecord_init_error", errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordStartError(WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage) {
                ClientMonitor.reportTagged(null, "audiorecord_start_error", errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {
                ClientMonitor.reportTagged(null, "audiorecord_error", errorMessage);
            }
        });

        WebRtcAudioRecord.setOnAudioSamplesReady(new WebRtcAudioRecord.WebRtcAudioRecordSamplesReadyCallback() {
            @Override
            public void onWebRtcAudioRecordSamplesReady(WebRtcAudioRecord.AudioSamples samples) {
                if(samples == null){
                    return;
                }
                sampleCounter.incrementAndGet();
            }
        });
    }


    public final void releaseReference(ReferenceHandle handler){

        if(handler != null){
            references.remove(handler);
            DDLog.error(TAG, "releaseReference, current ref count: " + references.size());
            if(references.size() == 0){
                stopMonitoring();
            }
        }
    }

    public ReferenceHandle requireReference(){

        // Emptiness is checked before adding, so only the handle that takes the count from zero to
        // one starts the task.
        boolean needStart = references.isEmpty();
        ReferenceHandle handler = new ReferenceHandle();
        references.add(handler);
        DDLog.error(TAG, "requireReference, current ref count: " + references.size());

        if(needStart){
            startMonitoring();
        }

        return handler;
    }

    public void startMonitoring(){

        statistics.reset();
        // The first window is scored 10 seconds after start, and statistics are reset here so each
        // start-stop session reports on its own.
        ThreadExecutor.handler().postDelayed(monitorTask, 10 * 1000);
    }

    public Runnable monitorTask = new Runnable() {

        @Override
        public void run() {

            int count = sampleCounter.get();
            // Zeroing after reading makes each run see only the batches from its own window.
            sampleCounter.set(0); // reset

            if(count > SAMPLE_THRESHOLD){
                statistics.okNum++;
            }
            else{
                statistics.badNum++;
            }

            statistics.totalNum++;
            // Reposts itself, so it keeps running every 10 seconds until stopMonitoring removes
            // it.
            ThreadExecutor.handler().postDelayed(this, 10 * 1000);
        }
    };

    public void stopMonitoring(){

        ThreadExecutor.handler().removeCallbacks(monitorTask);
        DDLog.error(TAG, statistics.toString());

        // Example: 6 windows with 4 ok give about 0.667; with no completed window the rate is
        // reported as 1.
        double successRate = statistics.totalNum != 0 ? ((double)statistics.okNum) / statistics.totalNum : 1;
        HashMap<String,String> params = new HashMap<>();
        params.put("extra_audio_record_successrate", String.valueOf(successRate));
        ClientMonitor.reportWithParams(null, "audiorecord_successrate", params);
    }

    public static class InstanceHolder{

        public static final AudioRecordMonitor INSTANCE = new AudioRecordMonitor();
    }

    public static class VoiceCollectStatistics {

        public int totalNum;   // 统计次数
        public int okNum;      // 10s 内采集的 rawdata 数量超过阈值
        public int badNum;     // 10s 内采集的 rawdata 数量没有达到阈值

        public VoiceCollectStatistics() {}

        public void reset(){
            totalNum = 0;
            okNum = 0;
            badNum = 0;
        }

        @Override
        public String toString() {
            return StringUtil.concat(
                    "VoiceCollectStatistics{",
                    "totalNum=", String.valueOf(totalNum),
                    ", okNum=", String.valueOf(okNum),
                    ", badNum=", String.valueOf(badNum),
                    "}");
        }
    }

}
