/*
 * Drives a native algorithm instance attached to a parent engine handle. The constructor creates
 * it with the listener, open loads a model list, and updateInputData feeds image frames tagged
 * with a task name. runAlg runs the algorithm, and results come back through the listener as a
 * task name, a return code and a result string. open and close return the native status codes
 * unchanged.
 */
package com.taobao.android.librace;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlgoInterface extends BaseHandle {

    public interface CallBackListener{
        @Keep
        void onCallBack(String taskName,int retCode,String algResult);
    }
    public CallBackListener listener;

    public AlgoInterface(long parent,CallBackListener listener){
        this.parentHandle = parent;
        this.listener = listener;
        handle = nInit(parent,this.listener);
    }

    @Override
    public void release(){
        if(isValid()){
            nRelease(handle);
        }
        // The same reset as in BaseHandle: once the handle is -1, isValid is false and finalize
        // will not free the instance again.
        handle = -1;
    }

    public int close(int type){
        return nClose(handle,type);
    }

    public int open(List<String> modelList){
        return nOpen(handle,modelList);
    }

    public void runAlg(int type){
        nRunAlg(handle,type);
    }

    public void setParams(String taskName,HashMap<String,String> queryMap){
        // Each map entry becomes its own native call under the same task name, so an empty map
        // sends nothing.
        for (Map.Entry<String, String> item : queryMap.entrySet()) {
            nSetParams(handle,taskName,item.getKey(),item.getValue());
        }
    }

    /**
     * 传入算法数据
     * @param bizId 业务方ID
     * @param dataArray 数据内容
     * @param width 宽度
     * @param height 高度
     * @param stride 行差异
     * @param rotation 自转角度
     * @param format 图像数据格式
     * @param taskName 任务id
     * @param left bounding box左边界
     * @param top bounding box上边界
     * @param bounding_width 选定区域的宽度
     */
    public void updateInputData(int bizId, byte[] dataArray, int width, int height, int stride, int rotation, int format, String taskName, int left, int top, int bounding_width){
        // The bounding box (left, top, bounding_width) is passed straight through, and format
        // reaches native as pixelType.
        nUpdateAlgInputData(handle, bizId, dataArray, width, height, stride, rotation, format, taskName, left, top, bounding_width);
    }

    private native long nInit(long handle, Object listener);
    private native void nRelease(long handle);
    private native int nClose(long handle, int type);
    private native int nOpen(long handle, List<String> modelList);
    private native void nRunAlg(long handle, int inputType);
    private native void nSetParams(long handle, String taskName,String key,String value);
    private native void nUpdateAlgInputData(long handle, int bizId, byte[] dataArray, int width,  int height, int stride, int rotation, int pixelType, String taskName, int left, int top, int bounding_width);
}
