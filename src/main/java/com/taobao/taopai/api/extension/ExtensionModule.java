package com.taobao.taopai.api.extension;

/**
 * A host app's extension of an editor page, made for the page from its object locator and launch
 * uri by the factory the host installs (ExtensionModuleBootstrap); the page holds it.
 */
public interface ExtensionModule {
}
