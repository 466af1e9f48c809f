/*
 * Abstract base that lets a request model carry an ImageStateModel through a getter and setter. It
 * defines no equality, and the subclasses shown leave the state out of equals and hashCode.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load.model;

import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;

public abstract class BaseParamStateModel {
    public ImageStateModel stateModel;

    public ImageStateModel getStateModel() {
        return stateModel;
    }

    public void setStateModel(ImageStateModel stateModel) {
        this.stateModel = stateModel;
    }
}
