/*
 * Integer mode constants used as candidates in focus-mode and related mode choices.
 */
package com.taobao.taopai.camera.v1;

public class CameraMetadata1 {

    public static final int MODE_3 = 3;

    public static final int MODE_4 = 4;

    public static final int MODE_5 = 5;
}
