/*
 * Concrete image provider whose overrides, like its parent's, do nothing or return 0 or null, so a
 * CompositorContext holding it answers every forwarded call with these defaults.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.taobao.taopai.business.project.Project;

/**
 * 纯图设置，一些不需要实现的方法定义成空处理
 */
public class DefaultImageSupply extends AbstractImageSupply {

    @Override
    public void flush() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public Object getTag() {
        return null;
    }

    /**
     * Returns 0 for any bufferingMode.
     */
    @Override
    public int resolveIndex(int bufferingMode) {
        return 0;
    }

    @Override
    public void finish() {

    }

    @Override
    public void bindProject(Project project) {

    }

    @Override
    public void release() {

    }

    /**
     * toggle and undo have no effect, so an editor that calls them through the context sees no
     * change.
     */
    @Override
    public void toggle() {

    }

    @Override
    public void undo() {

    }
}
