/*
 * Fastjson deserializer that reads each value as a JSON string and converts it with a function
 * chosen by the requested type. register installs this one instance for every type key in the map.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public class MapObjectDeserializer implements ObjectDeserializer {

    /**
     * register reads the keys only when called, so types added to the map later are not routed
     * here until register runs again.
     */
    public Map<Type, UnaryFunction<String, ?>> deserializers;

    public MapObjectDeserializer(Map<Type, UnaryFunction<String, ?>> dFuncs) {
        this.deserializers = dFuncs;
    }

    public void register(ParserConfig config) {
        Iterator<Map.Entry<Type, UnaryFunction<String, ?>>> iterator = deserializers.entrySet().iterator();

        while (iterator.hasNext()) {
            config.putDeserializer(iterator.next().getKey(), this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object arg2) {
        // The string is read before the lookup, so every value handled here must appear as a JSON
        // string.
        String strData = parser.parseString();
        T t = null;

        // Tries the exact type first. For a parameterized type such as List<String> it then falls
        // back to the function stored under the raw type List. A type found by neither lookup must
        // not reach this method.
        UnaryFunction<String, T> deserializer = (UnaryFunction<String, T>) deserializers.get(type);
        if (deserializer == null) {
            if (type instanceof ParameterizedType) {
                Type rawType = ((ParameterizedType) type).getRawType();
                deserializer = (UnaryFunction<String, T>) deserializers.get(rawType);
            }
        }

        t = deserializer.apply(strData);
        return t;
    }

}
