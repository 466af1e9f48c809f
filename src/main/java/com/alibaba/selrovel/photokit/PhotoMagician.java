/*
 * Static entry point that sets up the photo kit and hands out its shared services. initialize
 * starts Doraemon, registers fetchers for the "SENDER" and "SHOWER" artifacts, records the device
 * memory class and then initializes PhotokitFactory. getMessageSender and getMessageShower only
 * look those artifacts up, so they depend on initialize having run first. setImageDecoder and
 * applyImageStrategyConfig adjust the shared image pipeline afterwards.
 */
package com.alibaba.selrovel.photokit;

import android.app.ActivityManager;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.impl.MessageSenderFetcher;
import com.alibaba.selrovel.photokit.impl.MessageShowerFetcher;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategyConfig;

import unnamed.PhotokitFactory;
import unnamed.ShowerView;

public class PhotoMagician {
    
    /**
     * Per-app heap limit in megabytes; stays 0 until initialize runs, and is 0 if the activity
     * service lookup returns null.
     */
    public static int memoryClassMb;
    
    public static int queryMemoryClass(Context ctx) {
        // "activity" is the string value of Context.ACTIVITY_SERVICE.
        ActivityManager am = ((ActivityManager)ctx.getSystemService("activity"));
        if (am != null) {
            return am.getMemoryClass();
        } else {
            return 0;
        }
    }
    
    public static MessageSender getMessageSender() {
        return (MessageSender) Doraemon.getArtifact("SENDER");
    }
    
    public static ShowerView getMessageShower() {
        return (ShowerView) Doraemon.getArtifact("SHOWER");
    }
    
    public static void initialize(Context context) {
        // Doraemon must be initialized before fetchers are registered, and the fetchers must be
        // registered before any getArtifact call for "SENDER" or "SHOWER".
        Doraemon.init(context);
        Doraemon.registerArtifactFetcher("SENDER", new MessageSenderFetcher(context));
        Doraemon.registerArtifactFetcher("SHOWER", new MessageShowerFetcher(context));
        memoryClassMb = queryMemoryClass(context);
        PhotokitFactory.initialize(context);
    }

    public static void setImageDecoder(ImageDecoder decoder) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        magician.setDecoder(decoder);
    }
    
    public static void applyImageStrategyConfig(TFSImageStrategyConfig cfg) {
        // A null config is ignored and the strategy keeps its current config.
        if (cfg != null) {
            TFSImageStrategy.getInstance().setConfig(cfg);
        }
    }
}
