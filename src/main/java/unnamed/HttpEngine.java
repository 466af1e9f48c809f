/*
 * Abstracts an HTTP backend behind four request styles: a bare URL, a URL with method and params
 * strings, a prepared request object, and a URL task. Each style returns nothing and delivers its
 * results through the callback object passed in. start() takes no arguments.
 */
package unnamed;

import com.dingtalk.aladdin.jni.HttpInterfaceCallbackOpen;
import com.dingtalk.aladdin.jni.HttpInterfaceRequestCallbackOpen;
import com.dingtalk.aladdin.jni.HttpRequestOpen;
import com.dingtalk.aladdin.jni.UrlTaskOpen;

public interface HttpEngine {
    void fetch(String url, HttpInterfaceCallbackOpen callback);
    void fetchWithParams(String url, String method, String params, HttpInterfaceCallbackOpen callback);
    void execute(HttpRequestOpen req, HttpInterfaceRequestCallbackOpen callback);
    void executeTask(UrlTaskOpen task, HttpInterfaceRequestCallbackOpen callback);
    void start();
}
