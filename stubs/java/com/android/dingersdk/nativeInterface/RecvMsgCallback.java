/* Stand-in for the recorder's native SDK: the callbacks DingerAudioTools reports through. */
package com.android.dingersdk.nativeInterface;

public interface RecvMsgCallback {
    void LogCallback(String msg);

    void EventCallback(int event, String msg);

    void OnSendData(int cmd, byte[] data, int len);

    void MsgCallback(int cmd, int magic, String msg);

    void StreamDataCallback(byte[] data, int seq, String msg);
}
