/*
 * Holds two integer constants, ONE and TWO, nested in Type.
 */
package com.amap.location.api.define;

public class LocationCommand {

    public static final class Type {
        public static final int ONE = 1;


        public static final int TWO = 2;
    }
}
