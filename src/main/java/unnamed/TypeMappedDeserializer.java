/*
 * JSON object deserializer that parses each requested type as the class mapped to it in typeMap.
 * registerDeserializers installs this one instance for every key in the map.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public class TypeMappedDeserializer implements ObjectDeserializer {
    public final Map<Type, Class<?>> typeMap;

    public TypeMappedDeserializer(Map<Type, Class<?>> typeMap2) {
        this.typeMap = typeMap2;
    }

    public void registerDeserializers(ParserConfig config) {
        // Registers the same instance once per key, so a single object handles every mapped type.
        for (Type type2 : this.typeMap.keySet()) {
            config.putDeserializer(type2, this);
        }
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // Looks up the requested type and asks the parser to parse the input as the mapped class.
        // fieldName is not used.
        return parser.parseObject((Type) this.typeMap.get(type));
    }
}
