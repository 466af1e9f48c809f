/*
 * Abstract image view for a tangle canvas: subclasses supply the editing lifecycle and a bridge
 * call that answers through a callback, while the bitmap, URI and listener hooks have do-nothing
 * defaults.
 */
package com.alibaba.lightapp.runtime.tangle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Map;

import unnamed.ResultCallback;
import android.annotation.Nullable;

/**
 * 展具视图的接口
 */
public abstract class ITangleCanvasView extends AppCompatImageView {

    public abstract void startEditing();

    public abstract void stopEditing();

    public abstract void reset();

    public abstract void release();

    public abstract void invokeBridge(String eventName, Map<String, String> params, ResultCallback<Boolean> callback);

    /**
     * Null unless a subclass overrides it, so callers must handle a missing bitmap.
     */
    public Bitmap getCanvasBitmap() {
        return null;
    }

    public String getContainerUri() {
        return null;
    }

    /**
     * The default ignores the listener, so onUpdate fires only in subclasses that override this.
     */
    public void setCanvasUpdateListener(CanvasUpdateListener listener) {}

    public ITangleCanvasView(Context context) {
        super(context);
    }

    public ITangleCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ITangleCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface CanvasUpdateListener{
        void onUpdate();
    }

}
