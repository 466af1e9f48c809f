package unnamed;

import com.taobao.hyengine.hyquickjs.QuickJS;
import com.taobao.hyengine.hyquickjs.jsi.js.JSValue;

/**
 * Wraps a JS string that is either held as Java text or read back from the native value.
 */
public class JSStringValue extends JSValue {
    public String text;

    public JSStringValue(String text) {
        this.text = text;
    }

    public JSStringValue(JsContext pContext, long handle) {
        super(pContext, handle);
        text = null;
    }

    @Override
    public void attach(JsContext jsContext) {
        this.context = jsContext;
        setHandle(QuickJS.createValueString(jsContext.getNativeContext(), text));
    }

    @Override
    public String toJavaString(JsContext pContext) {
        return getStringValue();
    }

    @Override
    public String toString() {
        return getStringValue();
    }

    /**
     * Java-side text wins; null text, as set by the handle constructor, reads the string through
     * QuickJS.
     */
    public String getStringValue() {
        return text != null ? text : QuickJS.getValueString(getContext().getNativeContext(), getHandle());
    }
}
