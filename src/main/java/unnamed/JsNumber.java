/*
 * Holds a QuickJS number as either an int or a double, chosen by the integral flag. The value
 * constructors only store the value; attach later creates the native value in the given context.
 * The handle constructor reads the native value tag to fill the matching field.
 */
package unnamed;

import com.taobao.hyengine.hyquickjs.QuickJS;
import com.taobao.hyengine.hyquickjs.jsi.js.JSValue;

public class JsNumber extends JSValue {
    /**
     * JS中的数字分int(int32)和double(float64)两种
     */
    public int    intValue    = 0;
    public double doubleValue = 0;
    public boolean integral = false;


    public JsNumber(double value){
        this.integral = false;
        this.doubleValue = value;
    }

    public JsNumber(int value){
        this.integral = true;
        this.intValue = value;
    }

    public JsNumber(JsContext context,long handle){
        super(context,handle);
        int type = QuickJS.getValueTag(getHandle());
        // A tag other than the two checked leaves integral false and doubleValue 0.
        if(type == 0){
            integral = true;
            intValue = QuickJS.getValueInt(getHandle());
        }else if(type == 7){
            integral = false;
            doubleValue = QuickJS.getValueFloat64(getHandle());
        }
    }

    @Override
    public void attach(JsContext context) {
        this.context = context;
        if(integral){
            setHandle(QuickJS.createValueInt(context.getNativeContext(),intValue));
        }else{
            setHandle(QuickJS.createValueFloat64(context.getNativeContext(), doubleValue));
        }
    }

    public String toString(){
        if(integral){
            return String.valueOf(intValue);
        }else{
            return String.valueOf(doubleValue);
        }
    }

    /**
     * A double value goes to ExceptionHelper3.fail; 0 is returned only if that call returns
     * normally.
     */
    public int asInt(){
        if(integral){
            return intValue;
        }
        ExceptionHelper3.fail("JSNumber is not integer");
        return 0;
    }

    public boolean isIntegral(){
        return integral;
    }

    /**
     * Widens an int value, so this works for both kinds.
     */
    public double asDouble(){
        if(integral){
            return intValue;
        }else{
            return doubleValue;
        }
    }
}
