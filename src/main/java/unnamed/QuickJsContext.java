/*
 * Holds a QuickJS context handle and a JSValue built from it, plus a name, a source text and an
 * enabled flag. The getters take a JsContext argument they never read. getName, getLabel and
 * getTitle all return name, and a() is passed straight on to the JSValue.
 */
package unnamed;

import com.taobao.hyengine.hyquickjs.QuickJS;
import com.taobao.hyengine.hyquickjs.jsi.js.JSValue;

public class QuickJsContext implements f13 {

    public long handle;

    public String name;

    public boolean enabled;

    public JSValue jsValue = null;

    public String source;

    public QuickJsContext(long context, long value, boolean enabled, String name, String source) {
        this.enabled = enabled;
        this.name = name;
        this.source = source;

        this.handle = context;
        jsValue = JSValue.t(QuickJS.b(context), value);
    }

    @Override
    public void a() {
        jsValue.a();
    }

    public String getName(JsContext bridgeContext) {
        return this.name;
    }

    public String getLabel(JsContext bridgeContext) {
        return this.name;
    }

    public String getSource(JsContext bridgeContext) {
        return this.source;
    }

    public JSValue getJsValue(JsContext bridgeContext) {
        return this.jsValue;
    }

    public String getTitle(JsContext bridgeContext) {
        return this.name;
    }
}
