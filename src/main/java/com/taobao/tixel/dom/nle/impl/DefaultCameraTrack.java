/*
 * A camera track that adds an orientation code, settable through generic integer property id 33.
 * Any other id goes to AbstractTrack.
 */
package com.taobao.tixel.dom.nle.impl;

import com.taobao.tixel.dom.nle.CameraTrack;

public class DefaultCameraTrack extends AbstractTrack implements CameraTrack {
    /**
     * The default code is 1. Id 33 stores any int without checking it.
     */
    private int orientation = 1;

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    private boolean setOrientation(int value) {
        this.orientation = value;
        return true;
    }

    @Override
    public boolean setIntegerProperty(int property, int value) {
        switch (property) {
            case 33:
                return setOrientation(value);
            default:
                return super.setIntegerProperty(property, value);
        }
    }
}
