package com.taobao.taopai.business.image.external;

/**
 * Shared values of the image flow.
 */
public final class Constants {

    private Constants() {
    }

    /** What the user did in the editor this time, for the usage report. */
    public static final class Statictis {
        public static boolean hasCrop;
        public static boolean hasGraffiti;
        public static boolean hasSticker;

        private Statictis() {
        }
    }
}
