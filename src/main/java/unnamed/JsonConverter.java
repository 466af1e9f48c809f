/*
 * Declares a converter that reports which classes it handles and builds objects of a requested
 * reflective Type.
 */
package unnamed;

import java.lang.reflect.Type;

import org.json.alipay.JSONException;

public interface JsonConverter {

    public boolean isSupported(Class<?> cls);

    public Object deserialize(Object obj, Type type) throws IllegalAccessException, InstantiationException, JSONException;

}
