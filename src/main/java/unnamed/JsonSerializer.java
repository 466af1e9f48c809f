/*
 * Turns an object into a JSON string in two steps. convert runs the object through the
 * ReflectionAccessor list filled in the static block, and toJson then chooses an encoding by the
 * kind of the converted value. The first accessor that supports the class and returns non-null
 * decides the result, so list order sets priority.
 */
package unnamed;

import com.alipay.sdk.m.g.a_2;
import com.alipay.sdk.m.g.b;
import com.alipay.sdk.m.g.c;
import com.alipay.sdk.m.g.d;
import com.alipay.sdk.m.g.h;
import com.alipay.sdk.m.g.l;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class JsonSerializer {
    public static List<ReflectionAccessor> accessors = new ArrayList<>();

    static {
        accessors.add(new l());
        accessors.add(new d());
        accessors.add(new c());
        accessors.add(new h());
        accessors.add(new b());
        accessors.add(new a_2());
        accessors.add(new com.alipay.sdk.m.g.g());
    }

    public static String toJson(Object instance)throws IllegalAccessException{
        if(instance == null){
            return null;
        }
        instance = convert(instance);
        // Checked in order: primitive-like values go through org.json.alipay.b.d on their string
        // form, collections are wrapped in org.json.alipay.a_2 and maps in org.json.alipay.b, each
        // then turned to text with toString. Anything else reaches
        // ExceptionHelper2.throwWithMessage.
        if(TypeChecks.isPrimitiveLike(instance.getClass())){
            return org.json.alipay.b.d(instance.toString());
        }
        if (Collection.class.isAssignableFrom(instance.getClass())){
            List<Object> list = (List) instance;
            return new org.json.alipay.a_2(list).toString();
        }
        if (Map.class.isAssignableFrom(instance.getClass())){
            Map<String, Object> map = (Map) instance;
            return new org.json.alipay.b(map).toString();
        }
        ExceptionHelper2.throwWithMessage("Unsupported Class : ", instance.getClass());
        return null;
    }

    public static Object convert(Object o) throws IllegalAccessException{
        if(o == null){
            return null;
        }
        // An accessor that supports the class but returns null does not end the search; the later
        // accessors are still tried.
        for(ReflectionAccessor accessor:accessors){
            if(accessor.supports(o.getClass())){
                Object ret = accessor.getValue(o);
                if(ret != null){
                    return ret;
                }
            }
        }
        ExceptionHelper2.throwWithMessage("Unsupported Class : ", o.getClass());
        return null;

    }


}
