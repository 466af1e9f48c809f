package com.taobao.taopai.business.image.adaptive.impl;

import unnamed.EventLogger2;

/**
 * No-op logger. Events sent through it are discarded.
 */
public class DefaultStatistic implements EventLogger2 {

    @Override
    public void log(String page, String id, String... kvs) {

    }
}
