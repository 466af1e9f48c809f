package com.taobao.taopai.embed;

import android.net.Uri;

import com.taobao.taopai.api.extension.ExtensionModule;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.tixel.api.function.BiFunction;

/**
 * Where a host app installs the factory of its page extensions. None is installed by default, so
 * the pages get no extension.
 */
public class ExtensionModuleBootstrap {

    public static volatile BiFunction<ObjectLocator, Uri, ExtensionModule> extensionModuleFactory;

    public static BiFunction<ObjectLocator, Uri, ExtensionModule> getExtensionModuleFactory() {
        return extensionModuleFactory;
    }
}
