/*
 * Implements DealAction with all four callbacks left empty, so drawing, starting, updating or
 * finishing a snapshot action has no effect.
 */
package com.alibaba.mobileim.kit.photodeal.dealaction;

import android.graphics.Canvas;

import unnamed.DealAction;

public class SnapshotAction implements DealAction {

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void start(Object... param) {

    }

    @Override
    public void update(Object... param) {

    }

    @Override
    public void finish(Object... param) {

    }
}
