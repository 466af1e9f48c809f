package com.alibaba.android.dingtalkbase.splash;

import java.io.Serializable;

/**
 * One entry of a splash's eventUrls list (SplashDataObject, parsed from the splash config and
 * kept with it). Nothing in the app reads an entry's fields, so it holds none.
 */
public class SimpleEventTrackerModel implements Serializable {
}
