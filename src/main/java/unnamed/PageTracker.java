package unnamed;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.tracking.Trackers;
import com.ut.mini.UTAnalytics;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Usage tracking for one page: the page name and spm-cnt given to the constructor go with every
 * page visit and every button event it sends. A page calls the appear method when it resumes and
 * the disappear method when it pauses; callers use whichever name they were written with.
 */
public class PageTracker {
    public final String pageName;
    public final String spmCnt;

    public PageTracker(String pageName, String spmCnt) {
        this.pageName = pageName;
        this.spmCnt = spmCnt;
    }

    /** Starts a visit of pageName: the page's properties are the entry params and spm-cnt. */
    public void onPageAppear(Object page, TaopaiParams params) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
        TPUTUtil.setPageName(page, pageName);
        Map<String, String> properties = TPUTUtil.buildParamsMap(params);
        properties.put("spm-cnt", spmCnt);
        TPUTUtil.setPageProperties(page, properties);
    }

    /** Ends the visit started by onPageAppear. */
    public void onPageDisappear(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    public void onPageResume(Object page, TaopaiParams params) {
        onPageAppear(page, params);
    }

    public void onPagePause(Object page) {
        onPageDisappear(page);
    }

    public void onPageEnter(Object page, TaopaiParams params) {
        onPageAppear(page, params);
    }

    public void onPageLeave(Object page) {
        onPageDisappear(page);
    }

    public void pageEnter(Object page, TaopaiParams params) {
        onPageAppear(page, params);
    }

    public void pageLeave(Object page) {
        onPageDisappear(page);
    }

    public void pageAppear(Object page, TaopaiParams params) {
        onPageAppear(page, params);
    }

    public void pageDisappear(Object page) {
        onPageDisappear(page);
    }

    public void visitPage(Object page, TaopaiParams params) {
        onPageAppear(page, params);
    }

    public void hidePage(Object page) {
        onPageDisappear(page);
    }

    /** Adds the arguments every event of this page carries; subclasses add theirs. */
    public void appendCommonArgs(Map<String, String> kvArgs) {
    }

    /** A button click on this page, with spm-cnt and no other arguments. */
    public void sendButton(String controlName) {
        TPUTUtil.CommonMap<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put("spm-cnt", spmCnt);
        appendCommonArgs(properties);
        TPUTUtil.sendControlEvent(pageName, "Button", controlName, properties);
    }

    /** A button click on this page, carrying the entry params and spm-cnt. */
    public void sendButtonWithParams(String controlName, TaopaiParams params) {
        Map<String, String> properties = TPUTUtil.buildParamsMap(params);
        properties.put("spm-cnt", spmCnt);
        appendCommonArgs(properties);
        TPUTUtil.sendControlEvent(pageName, "Button", controlName, properties);
    }

    public void sendEvent(String controlName, TaopaiParams params) {
        sendButtonWithParams(controlName, params);
    }

    /** A button click on this page, carrying the entry params, the given properties and spm-cnt. */
    public void sendEventWithProperties(String controlName, TaopaiParams params, Map<String, String> extra) {
        Map<String, String> properties = TPUTUtil.buildParamsMap(params);
        properties.putAll(extra);
        properties.put("spm-cnt", spmCnt);
        appendCommonArgs(properties);
        TPUTUtil.sendControlEvent(pageName, "Button", controlName, properties);
    }

    /** Reports an error of this page; the detail is built only when the report is sent. */
    public void sendMessage(String errorCode, String errorMessage, Callable<String> detail) {
        Trackers.reportErrorLazy(errorCode, errorMessage, detail);
    }
}
