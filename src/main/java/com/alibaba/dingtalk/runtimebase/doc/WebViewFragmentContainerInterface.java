/*
 * Declares the doc web-view container service, which callers fetch through getInstance from
 * ServiceLocator. Every method here returns null or does nothing, so any real behaviour comes from
 * whichever subclass the locator returns. The only state the base class keeps is the container
 * callback, written by setContainer and read by getContainer.
 */
package com.alibaba.dingtalk.runtimebase.doc;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import unnamed.BooleanCallback;
import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

@PluginDeclaration("module_doc_fragment_container_interface")
public abstract class WebViewFragmentContainerInterface extends BaseInterface {

    /**
     * Option key names; the first four match the parameter names of createFragmentWithOptions.
     */
    public static final String URL = "url";
    public static final String ACTIVITY_ROOT = "activityRoot";
    public static final String FULL_SCREEN = "fullScreen";
    public static final String BOTTOM_PADDING = "bottomPadding";
    public static final String ADD_DOC_CONTAINER = "add_doc_container";
    public static final String PADDING = "padding";

    /**
     * Looks up the registered implementation on each call, with no caching here.
     */
    public static WebViewFragmentContainerInterface getInstance() {
        return ServiceLocator.getInstance().getService(WebViewFragmentContainerInterface.class);
    }

    /**
     * 传递一个url，创建一个Fragment
     *
     * @param url         加载的url
     * @param activityRoot 是否是在activity的根部
     * @param fullScreen  是否全屏
     * @param bottomPadding bottompadding
     * @return 返回生成的Fragment
     */
    public DingtalkBaseFragment createFragmentWithOptions(String url, boolean activityRoot, boolean fullScreen, int bottomPadding){
        // The base version builds no fragment, so callers of any create or getWebView method must
        // handle null.
        return null;
    }

    public DingtalkBaseFragment createFragmentByUrl(String url, boolean fullScreen) {
        return null;
    }

    public DingtalkBaseFragment createFragment(Bundle bundle, boolean fullScreen) {
        return null;
    }

    public void setBottomPadding(int height) {}

    public WebViewWrapper getWebView() {
        return null;
    }

    public WebViewWrapper getWebViewByUrl(String url) {
        return null;
    }

    /**
     * Public and also reachable through setContainer, so either path can replace the callback that
     * getContainer returns.
     */
    public BooleanCallback container;

    public BooleanCallback getContainer(){
        return container;
    }

    public void setDocTitle(String docTitle) {}

    public void setDocUrl(String docUrl) {}

    public void reload() {}

    public void hide() {}

    public void setContainer(BooleanCallback container) {
        this.container = container;
    }

    public void setPadding(DocContainerPadding padding) {}
}
