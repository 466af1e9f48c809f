/*
 * Wraps one mutable boolean, hit, with a getter and toString; the no-argument constructor starts
 * it false.
 */
package com.dingtalk.gaea.jni;

public final class StorageHit {

    public boolean hit;

    public StorageHit() {
        hit = false;
    }

    public StorageHit(boolean hit) {
        this.hit = hit;
    }

    public boolean isHit() {
        return hit;
    }

    @Override
    public String toString() {
        return "StorageHit{" +
                "hit=" + hit +
                "}";
    }
}
