/*
 * Declares what a compositor must provide on top of Renderer and CompositorHost: initialize,
 * setLayer, release, and lookup of an extension built by a factory that takes an ExtensionHost.
 */
package com.taobao.taopai.stage;

import unnamed.CompositorHost;
import unnamed.Renderer;
import unnamed.Transformer;

public abstract class AbstractCompositor implements Renderer, CompositorHost {

	public static final int MAGIC_NUMBER=1487;

	public abstract void initialize();

	@Override
	@Deprecated
	public abstract void resize(int width,int height);

	public abstract void setLayer(int layer);

	public abstract void release();

	public abstract <T extends AbstractExtension> T getExtension(Transformer<ExtensionHost, T> factory);

}
