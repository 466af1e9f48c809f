/*
 * Writes raw PCM audio bytes to test.pcm in the app's external Music directory and, on stop,
 * converts that file into test.wav beside it. Calls go start, then any number of writes, then
 * stop. sampleRate and channels saved by start are reused for the conversion. A failed open leaves
 * outputStream null, which makes write and stop return at once.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.PcmToWavConverter;

public class RecordToFileHelper {//录音接口流转文件
    public static final String TAG = "RecordToFailHelper";
    public FileOutputStream outputStream;

    /**
     * Kept from start because convertToWav runs later and needs them for the converter.
     */
    public int sampleRate;
    public int channels;

    public void start(Context context, int sampleRate, int channels ){//开始录音
        this.sampleRate = sampleRate;
        this.channels = channels;
        File recordFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "test.pcm");
        if (!recordFile.mkdirs()) {//不存在创建文件夹
            Log.e(TAG, "Directory not created");
        }
        // Any earlier recording is removed so each start begins a fresh file.
        if (recordFile.exists()) {//存在删除文件夹
            recordFile.delete();
        }

        String playPath=recordFile.getAbsolutePath();
        try {
            // A failed open is only logged; write and stop then do nothing.
            outputStream = new FileOutputStream(recordFile);
        } catch (FileNotFoundException e) {
            outputStream = null;
            DDLog.logThrowable(TAG, e);
        }

    }

    //写入录音
    public void write(byte[] bytes, int length){
        if (outputStream == null) {
            return;
        }
        try {
            // Only the first length bytes are written, so a reused buffer larger than the captured
            // chunk is fine.
            outputStream.write( bytes, 0, length);
        } catch (IOException e) {
            DDLog.logThrowable(TAG, e);
            Log.i(TAG,"record error:"+e.getMessage() );
        }
    }


    //停止录音
    public void stop(Context context){
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
            // Conversion runs only after close succeeds, so the PCM file is complete. If close
            // throws, no WAV is produced.
            convertToWav(context);
        } catch (IOException e) {
            DDLog.logThrowable(TAG, e);
        }
    }

    //转化为wav
    public final void convertToWav(Context context) {
        // PCM to WAV conversion

        PcmToWavConverter pcmToWavConverter = new PcmToWavConverter(channels, sampleRate, 2);

        // Same path that start wrote to, rebuilt here rather than stored.
        File pcmFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "test.pcm");
        File wavFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "test.wav");

        if (!wavFile.mkdirs()) {
            Log.e(TAG, "wavFile Directory not created");
        }

        // Removes the previous WAV so the converter writes a new file.
        if (wavFile.exists()) {
            wavFile.delete();
        }

        //执行转换
        pcmToWavConverter.convert(pcmFile.getAbsolutePath(), wavFile.getAbsolutePath());
        Log.e(TAG, "wavFile Directory finish");
    }

}
