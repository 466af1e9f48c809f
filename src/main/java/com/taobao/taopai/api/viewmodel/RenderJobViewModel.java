package com.taobao.taopai.api.viewmodel;

import androidx.databinding.BaseObservable;

/**
 * The state of a render (export) job that pages show and locate for their fragments: how long
 * the video render has taken.
 */
public class RenderJobViewModel extends BaseObservable {
    public float videoRenderTime;
}
