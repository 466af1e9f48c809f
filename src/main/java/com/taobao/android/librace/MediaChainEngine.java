/*
 * Owns one native render engine, addressed by the long handle. The constructors load the native
 * libraries and create the engine. Callers then feed input as a GL texture, YUV textures, a pixel
 * buffer or a bitmap, set beauty, filter, effect and material options, and call render to draw
 * into the output texture. Most wrappers first run checkState, which reports a failure once handle
 * is not positive. A debug broadcast receiver queues environment-variable changes that render
 * applies before drawing, and release frees the textures, the native engine and the receiver
 * together.
 */
package com.taobao.android.librace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.taobao.android.librace.exception.InitializationException;
import com.taobao.android.librace.platform.IVoiceListener;
import com.taobao.android.librace.platform.RaceInitParam;
import com.taobao.android.librace.platform.RaceTouchEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.BroadcastRegistry;
import unnamed.Failures;

public class MediaChainEngine {
    public static final String BIZ_ID = "TAOBAO";
    public static final String TAG = "MediaChainEngine";

    /**
     * Receives a process type and a JSON string from native code after setBizCallBack registers
     * the listener.
     */
    @Keep
    public interface BizCallBackListener{
        @Keep
        void onBizCallBack(int processType,String jsondata);
    }

    /**
     * 0 until initEngine succeeds and again after release; any positive value means a live native
     * engine.
     */
    public long handle;
    public Context context;
    /**
     * Created on the first setInputBitmap call and released by release.
     */
    public Texture2D inputTexture = null;
    /**
     * One wrapper reused by every getOutputTexture call.
     */
    public Texture2D outputTexture = null;
    /**
     * Textures from createTexture, released together in release.
     */
    public ArrayList<BaseHandle> handles = new ArrayList<>();

    public static native int nGetVersion(int type, int version);
    private native long nInitWithParam(Context context, RaceInitParam param);
    private native void nSetBizCallBack(long handle, BizCallBackListener callBackListener);
    private native void nSetTouchEvent(long handle, RaceTouchEvent touchEvent);
    private native void nSetVoiceListener(long handle, IVoiceListener listener);
    public native void nSetInputTexture(long handle, int tex, int width, int height, boolean hasAlpha, int rotate);
    public native void nSetInputYuvTexture(long handle, int texY, int texU, int texV, int width, int height, int strideY, int strideUV);
    private native void nSetInputPixelBuffer(long handle, ByteBuffer[] planes, int[] strides, int width, int height, int bitdepth, int colorFormat, int cropLeft, int cropTop);
    private native void nSetOutputNV12Data(long handle);
    private native boolean nIsOutputNV12Data(long handle);
    private native void nSetInputFlip(long handle, int flip);
    private native void nSetRenderAndFaceFlip(long handle, int renderFlip, int faceFlip);
    private native void nSetScreenViewport(long handle, int x, int y, int width, int height);
    private native void nUpdateOesTextureMatrix(long handle, float[] mtx);
    private native void nUpdateOutTexture(long handle, int tex, int width, int height);
    private native void nRemoveOutTexture(long handle);
    private native int nAutoGenOutTexture(long handle);
    private native void nGetOutSize(long handle, int[] size);

    private native void nEnableFitBlur(long handle, boolean enable, int iteration, int kernelRadius, int scaleResult, int downSampleScale);
    private native void nSetEnvVar(long handle, String name, String value);
    private native void nResumeAll(long handle);
    private native void nPauseAll(long handle);
    private native void nReplayAll(long handle);

    private native void nSetCurrentPts(long handle, long pts);

    private native void nUpdateFaceShape(long handle, int key, float value);
    private native float nGetFaceShape(long handle, int key);
    private native void nSetFaceShapeClipEdge(long handle, int edge);
    private native void nSetEngineParam(long handle, int key, String value);
    private native String nGetEngineParam(long handle, int key);

    private native void nSetBeautyParams(long handle, int key, float value);
    private native float nGetBeautyParams(long handle, int key);
    private native void nEnableBeautyType(long handle, int beautyType, boolean enable, boolean persistent);

    private native void nSetEffect(long handle, int key);
    private native void nSetFilter(long handle, String name, boolean persistent);

    private native long nGetScene(long handle);

    private native void nRelease(long handle);

    private native void nRender(long handle);
    private native void nResetAllGLState(long handle);

    private native void nSetBitmap(long handle, Bitmap img, String key, float width, float height, float zRotate, float zOrder);
    private native void nSetBitmapByFilePath(long handle, String path, String format, float width, float height, float scale, float alpha);
    private native void nRemoveBitmap(long handle, String key);
    private native void nRemoveAllBitmap(long handle);
    private native boolean nIsBitmapExit(long handle, String key);

    private native boolean nAddMaterial(long handle, String key, String value);
    private native boolean nRemoveMaterial(long handle, String key ,String value);

    private native void nSetOutputRect(long handle, int left, int top, int wxandHeight, int wxWidth);

    /**
     * libraryLoaded caches a successful load; loadError is what the constructors pass to
     * InitializationException.
     */
    public static boolean libraryLoaded;
    public static Throwable loadError;
    /**
     * A true result is cached here, but a failure is not, so each later call retries through
     * RaceLoader.
     */
    public static boolean ensureLoaded() {
        if (libraryLoaded) {
            return true;
        }
        return (libraryLoaded = RaceLoader.ensureLoaded());
    }

    /**
     * Static and takes no engine handle.
     */
    public static void updateBizData(int type, String jsonString) {
        nUpdateBizData(type, jsonString);
    }
    public static native void nUpdateBizData(int type, String jsonString);

    /**
     * Returns 0 when the native libraries cannot be loaded, without throwing.
     */
    public static int getVersion(int libraryNum, int structVersion) {
        return ensureLoaded() ? nGetVersion(libraryNum, structVersion) : 0;
    }

    /**
     * Set while registered for debug broadcasts, null otherwise.
     */
    public DebugReceiver receiver;

    /**
     * Throws when the libraries do not load or nInitWithParam yields no positive handle, so a
     * constructed engine is always initialized.
     */
    public MediaChainEngine(Context context, RaceInitParam initParam) throws InitializationException {
        if (!ensureLoaded()) {
            throw new InitializationException(loadError);
        }
        initEngine(context, initParam);
        if(!isInitialized()) {
            throw new InitializationException("race engine initialize failure");
        }
    }

    /**
     * Shorthand with withContext set to false.
     */
    public MediaChainEngine(Context context, boolean toScreen) throws InitializationException {
        this(context, false, toScreen);
    }

    /**
     * Builds a default RaceInitParam carrying only the two flags, then takes the same init path as
     * the other constructor.
     */
    public MediaChainEngine(Context context, boolean withContext, boolean toScreen) throws InitializationException {
        if (!ensureLoaded()) {
            throw new InitializationException(loadError);
        }
        RaceInitParam initParam = new RaceInitParam();
        initParam.withContext = withContext;
        initParam.toScreen = toScreen;
        initEngine(context, initParam);
        if(!isInitialized()) {
            throw new InitializationException("race engine initialize failure");
        }
    }

    /**
     * May run on a live engine: an existing receiver is unregistered first, a new native engine is
     * created, and a fresh receiver is registered only if that succeeds.
     */
    public final void initEngine(Context context, RaceInitParam initParam) {
        if(ensureLoaded()) {
            if (receiver != null) {
                registerReceiver(false);
            }
            // Storing the application context keeps no Activity reachable from the engine, and
            // registerReceiver uses it for the broadcast registry.
            this.context = context.getApplicationContext();
            handle = nInitWithParam(this.context, initParam);
            if (isInitialized()) {
                registerReceiver(true);
            }

            // An empty or null biz line or scene becomes "N/A", and the pair goes to billing as
            // key and value; this runs even when native init failed.
            String bizLine = TextUtils.isEmpty(initParam.bizLine) ? "N/A" : initParam.bizLine;
            String bizScene = TextUtils.isEmpty(initParam.bizScene) ? "N/A" : initParam.bizScene;
            Billing.BillSetParam(this.context, bizLine, bizScene);
        }
    }

    public final boolean isInitialized() {
        return handle > 0;
    }

    /**
     * Registering creates a new DebugReceiver for the PixelAI_RACE_OPEN action; unregistering
     * drops the current one and clears the field.
     */
    public final void registerReceiver(boolean toRegister) {
        BroadcastRegistry broadcastRegistry = BroadcastRegistry.getInstance(context);
        if (toRegister) {
            receiver = new DebugReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("PixelAI_RACE_OPEN");
            broadcastRegistry.register(receiver, filter);
        } else {
            broadcastRegistry.unregister(receiver);
            receiver = null;
        }
    }

    /**
     * The texture is built on the engine handle and tracked in handles, so release frees it along
     * with the engine.
     */
    public Texture2D createTexture() {
        checkState();

        Texture2D texture = new Texture2D(handle);
        handles.add(texture);
        return texture;
    }

    /**
     * Rotation defaults to 0.
     */
    public void setInputTexture(int tex, int width, int height, boolean hasAlpha) {
        setInputTexture(tex, width, height, hasAlpha, 0);
    }

    public void setInputTexture(int tex, int width, int height, boolean hasAlpha, int rotate) {
        checkState();

        nSetInputTexture(handle, tex, width, height, hasAlpha, rotate);
    }

    public void setInputFlip(int flip){
        checkState();

        nSetInputFlip(handle,flip);
    }

    public void setInputYuvTexture(int texY, int texU, int texV, int width, int height, int strideY, int strideUV) {
        checkState();
        // Each call resets the input flip to 2, overriding any earlier setInputFlip value.
        setInputFlip(2);   //yuv必须设置为翻转
        nSetInputYuvTexture(handle, texY, texU, texV, width, height, strideY, strideUV);
    }

    /**
     * All buffer fields go to native as they stand; the crop offsets default to 0 in PixelBuffer.
     */
    public void setInputPixelBuffer(PixelBuffer buffer) {
        checkState();

        nSetInputPixelBuffer(handle, buffer.planes, buffer.strides, buffer.width, buffer.height, buffer.bitDepth,
                             buffer.colorFormat, buffer.cropLeft, buffer.cropTop);
    }

    /**
     * Only the first bitmap registers the input texture with native, using its width and height,
     * no alpha and rotation 0. Later bitmaps are only uploaded into the same texture, so the size
     * given to native stays that of the first bitmap.
     */
    public void setInputBitmap(Bitmap bitmap) {
        checkState();

        if (inputTexture == null) {
            inputTexture = new Texture2D(handle);
            inputTexture.initWithBitmap(bitmap);
            nSetInputTexture(handle, inputTexture.getTextureId(), bitmap.getWidth(), bitmap.getHeight(), false, 0);
        } else {
            inputTexture.uploadBitmap(bitmap);
        }
    }

    /**
     * @param matrix OES的matrix
     */
    public void updateMatrixAndRender(float[] matrix) {
        // The matrix is updated before render, so the frame drawn uses the new OES transform.
        checkState();

        nUpdateOesTextureMatrix(handle, matrix);
        render();
    }

    /**
     * @param matrix OES的matrix
     */
    public void updateOesTextureMatrix(float[] matrix) {
        checkState();

        nUpdateOesTextureMatrix(handle, matrix);
    }

    /**
     * Queued debug env vars are applied before nRender, so they take effect on this frame.
     */
    public void render() {
        checkState();

        if (null != receiver)
            receiver.flushPending();
        nRender(handle);
    }

    public void  setOutputRect(int left,int top,int wxWidth,int wxAndHeight){
        checkState();
        nSetOutputRect(handle,left,top,wxWidth,wxAndHeight);
    }

    public void updateOutTexture(int gltexid, int width, int height) {
        checkState();

        nUpdateOutTexture(handle, gltexid, width, height);
    }

    public void removeOutTexture() {
        checkState();

        nRemoveOutTexture(handle);
    }

    /**
     * Returns null when native yields no positive texture id. Otherwise it returns the same
     * outputTexture wrapper, re-initialized with the current id and output size, so holders of an
     * earlier result see the new values.
     */
    public Texture2D getOutputTexture() {
        checkState();

        int textureId = nAutoGenOutTexture(handle);
        if(textureId <= 0) {
            return null;
        }

        if(outputTexture == null) {
            outputTexture = new Texture2D(handle);
        }

        int[] size = new int[2];
        nGetOutSize(handle, size);
        outputTexture.initWithTextureId(textureId, size[0], size[1], false);
        return outputTexture;
    }

    /**
     * Enable or disable fit blur
     */
    public void enableFitBlur(boolean enable, int iteration, int kernelRadius, int scaleResult, int downSampleScale) {
        checkState();

        nEnableFitBlur(handle, enable, iteration, kernelRadius, scaleResult, downSampleScale);
    }

    public void pauseAll() {
        checkState();

        nPauseAll(handle);
    }

    public void resumeAll() {
        checkState();

        nResumeAll(handle);
    }

    public void replayAll() {
        checkState();

        nReplayAll(handle);
    }

    public float getFaceShape(int key) {
        checkState();

        return nGetFaceShape(handle, key);
    }

    public void updateFaceShape(int key, float value) {
        checkState();

        nUpdateFaceShape(handle, key, value);
    }

    public void setFaceShapeClipEdge(int edge) {
        checkState();

        nSetFaceShapeClipEdge(handle, edge);
    }

    public void setEngineParam(int key, String value) {
        checkState();

        nSetEngineParam(handle, key, value);
    }

    public String getEngineParam(int key) {
        checkState();

        return nGetEngineParam(handle, key);
    }

    public void setBeautyParams(int key, float value) {
        checkState();

        nSetBeautyParams(handle, key, value);
    }

    public float getBeautyParams(int key) {
        checkState();

        return nGetBeautyParams(handle, key);
    }

    /**
     * This overload passes false for the persistent flag.
     */
    public void enableBeautyType(int type, boolean enable) {
        enableBeautyType(type, enable, false);
    }

    public void enableBeautyType(int type, boolean enable, boolean isCurrentSelect) {
        checkState();

        nEnableBeautyType(handle, type, enable, isCurrentSelect);
    }

    /**
     * Same as setFilter(name, false).
     */
    public void setFilter(String name) {
        checkState();

        nSetFilter(handle, name, false);
    }

    public void setFilter(String name, boolean isCurrentSelect) {
        checkState();

        nSetFilter(handle, name, isCurrentSelect);
    }

    public void setEffect(int key) {
        checkState();

        nSetEffect(handle, key);
    }

    public void setBizCallBack(BizCallBackListener callBackListener) {
        checkState();

        nSetBizCallBack(handle, callBackListener);
    }

    public void setCurrentPts(long pts) {
        checkState();

        nSetCurrentPts(handle, pts);
    }

    public void setOutputNV12Data(){
        checkState();

        nSetOutputNV12Data(handle);
    }
    public boolean isOutputNV12Data(){
        checkState();

        return nIsOutputNV12Data(handle);
    }

    public void setTouchEvent(RaceTouchEvent e) {
        nSetTouchEvent(handle, e);
    }

    public void setVoiceListener(IVoiceListener listener) {
        nSetVoiceListener(handle, listener);
    }

    public void setEnvVar(String key, String value) {
        checkState();

        nSetEnvVar(handle, key, value);
    }

    public void setBitmap(Bitmap bitmap, String tag, float x, float y, float width, float height) {
        checkState();

        nSetBitmap(handle, bitmap, tag, x, y, width, height);
    }

    public void removeBitmap(String tag) {
        checkState();

        nRemoveBitmap(handle, tag);
    }

    public void removeAllBitmap() {
        checkState();

        nRemoveAllBitmap(handle);
    }

    public boolean isBitmapExist(String tag) {
        checkState();

        return nIsBitmapExit(handle, tag);
    }

    /**
     * A single-argument material is sent as its key with an empty value; removeMaterial(key) does
     * the same.
     */
    public boolean addMaterial(String value) {
        checkState();

        return nAddMaterial(handle, value, "");
    }

    public boolean addMaterial(String key, String value) {
        checkState();

        return nAddMaterial(handle, key, value);
    }

    public boolean removeMaterial(String key) {
        checkState();

        return nRemoveMaterial(handle, key, "");
    }

    public boolean removeMaterial(String key, String value) {
        checkState();

        return nRemoveMaterial(handle, key, value);
    }

    public void setBitmapByFilePath(String path, String tag, float x, float y, float width, float height) {
        checkState();

        nSetBitmapByFilePath(handle, path, tag, x, y, width, height);
    }

    public void reserved() {
    }

    public Context getContext() {
        return context;
    }

    public long getHandle() {
        return handle;
    }

    public void setRenderAndFaceFlip(int renderFlip, int faceFlip){
        checkState();

        nSetRenderAndFaceFlip(handle,renderFlip,faceFlip);
    }

    public void setScreenViewport(int x, int y, int width, int height) {
        checkState();

        nSetScreenViewport(handle, x, y, width, height);
    }

    public void resetAllGLState() {
        checkState();

        nResetAllGLState(handle);
    }

    /**
     * The returned RaceNode is built on the engine handle and then given the scene pointer as its
     * own handle. It is not added to handles, so release does not free it.
     */
    public RaceNode getScene() {
        checkState();

        long node = nGetScene(handle);
        RaceNode result = new RaceNode(handle);
        result.handle = node;
        return result;
    }

    /**
     * Does nothing when not initialized, so repeated calls do no harm.
     */
    public void release() {
        if(isInitialized()) {
            // Textures are released before nRelease frees the native engine they were created on.
            if(inputTexture != null) {
                inputTexture.release();
                inputTexture = null;
            }

            if(outputTexture != null) {
                outputTexture.release();
                outputTexture = null;
            }

            for(BaseHandle ptr: handles) {
                ptr.release();
            }

            nRelease(handle);
            // Zeroing handle makes isInitialized false, so later wrappers fail checkState and a
            // second release does nothing.
            handle = 0;

            // The receiver is unregistered last, after the native engine is gone.
            registerReceiver(false);
        }
    }

    /**
     * Guard used by most wrappers; Failures.fail is reached only when handle is not positive.
     */
    public final void checkState() {
        if(isInitialized()) {
            return;
        }
        Failures.fail("race engine is illegal state");
    }

    /**
     * The deprecated methods below only log an error and do nothing else.
     */
    @Deprecated
    public void removedIntInt(int buffer,int time){
        Log.e(TAG,"方法弃用不要调用");
    }

    @Deprecated
    public void removedIntString(int time, String val){
        Log.e(TAG,"方法弃用不要调用");
    }

    @Deprecated
    public void setAliNNNegative(boolean enable, boolean forman, boolean send){
        Log.e(TAG, "setAliNNNegative: method removed please check!!!");
    }

    @Deprecated
    public void updateInputBitmapAndRunAlg(Bitmap bitmap) {
        Log.e(TAG, "updateInputDataAndRunAlg: method removed please check!!!");
    }
    @Deprecated
    public void updateInputBytesAndRunAlg(byte[] bytes, int width, int height, int stride, int flip , int matrix, int rotate, int type) {
        Log.e(TAG, "updateInputDataAndRunAlg: method removed please check!!!");
    }
    @Deprecated
    public void removedRunAlg(){
        Log.e(TAG, "runAlg: method removed please check!!!");
    }
    @Deprecated
    public void enableFacePointDebug(boolean b) {
        Log.e(TAG, "enableFacePointDebug: method removed please check!!!");
    }

    /**
     * Receives debug broadcasts and queues env var updates, applied on the next render.
     */
    public class DebugReceiver extends BroadcastReceiver {
        public MediaChainEngine engine;

        public DebugReceiver(MediaChainEngine engine) {
            this.engine = engine;
        }

        /**
         * post and flushPending synchronize on the receiver, so broadcasts can enqueue actions
         * while render drains the list from another thread.
         */
        public synchronized void post(Runnable action) {
            pendingActions.add(action);
        }

        public synchronized void flushPending() {
            for(Runnable action: pendingActions) {
                // Actions run in arrival order while the lock is held; each one calls
                // engine.setEnvVar, which passes through checkState.
                action.run();
            }
            // The list is cleared after running, so each queued change applies once.
            pendingActions.clear();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if("PixelAI_RACE_OPEN".equals(intent.getAction())) {
                // Each of these extras with a value becomes one queued setEnvVar call under the
                // same name.
                String[] keys = new String[]{"MakeupDebug", "FaceShapeDebug"};
                for(int i = 0; i < keys.length; ++i) {
                    final String name = keys[i];
                    final String value = intent.getStringExtra(name);
                    // Only an extra that is exactly the empty string is skipped.
                    if(!"".equals(value)) {
                        Runnable action = new Runnable() {
                            @Override
                            public void run() {
                                engine.setEnvVar(name, value);
                            }
                        };
                        post(action);
                    }
                }
            }
        }

        public ArrayList<Runnable> pendingActions = new ArrayList<>();
    }
}
