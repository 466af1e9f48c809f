package com.taobao.tixel.dom.nle;

/**
 * The live camera's track in a document.
 */
public interface CameraTrack extends Track {

    int getOrientation();
}
