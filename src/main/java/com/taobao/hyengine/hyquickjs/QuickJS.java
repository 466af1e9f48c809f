/*
 * Exposes the native QuickJS engine to Java as static JNI methods that pass runtimes, contexts and
 * JS values back and forth as long handles. The class initializer loads the "quickjs" library and
 * records the outcome in LOADED. A runtime handle from createRuntime is passed to createContext,
 * and most other calls take that context handle. A static map from native context handle to
 * JsContext lets code that holds only the handle find its Java wrapper, through register,
 * getContext and unregister.
 */
package com.taobao.hyengine.hyquickjs;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.InterruptHandlers;
import unnamed.JsContext;
import unnamed.QuickJsContext;

public class QuickJS {

  /**
   * Stays false when loading the library fails. In that case any native call here throws
   * UnsatisfiedLinkError, so callers need to check this flag first.
   */
  public static Boolean LOADED = false;

  /**
   * Keyed by the native context handle. A plain HashMap with no locking, so a context registered
   * under an existing handle replaces the earlier one.
   */
  public static HashMap<Long, JsContext> contexts = new HashMap<>();

  /**
   * The key comes from the context's getNativeContext(), so the native context must already exist
   * when this is called.
   */
  public static void register(JsContext context) {
    contexts.put(context.getNativeContext(), context);
  }

  public static JsContext getContext(long nativeContext) {
    return contexts.get(nativeContext);
  }

  /**
   * Removes the entry for this handle; getContext returns null for that handle afterwards.
   */
  public static void unregister(long nativeContext) {
    contexts.remove(nativeContext);
  }

  static {
    try {
      // Any Throwable, including UnsatisfiedLinkError, is caught and printed, so class loading
      // succeeds either way and LOADED tells whether the library is usable.
      System.loadLibrary("quickjs");
      LOADED = true;
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static native boolean addTimerSupport(long contextPtr);

  public static native long createContext(long runtimePtr);

  public static native long createRuntime();

  public static native void destroyContext(long contextPtr);

  public static native void destroyRuntime(long runtimePtr);

  public static native void destroyValue(long contextPtr, long valuePtr);

  public static native long createValueArray(long contextPtr);

  public static native long createValueBoolean(long contextPtr, boolean value);

  public static native long createValueFloat64(long contextPtr, double value);

  public static native long createValueFunction(
          long contextPtr,
          JsContext jsContext,
          Object object,
          String name,
          String methodName,
          Type retType,
          Type[] params,
          boolean isStatic
  );

  public static native long createValueFunctionS(
          long contextPtr,
          JsContext jsContext,
          String className,
          String methodName,
          String desc,
          Type retType,
          Type[] params
  );

  public static native long createValueInt(long contextPtr, int value);

  public static native long createValueJavaObject(long contextPtr, Object object);

  public static native long createValueNull(long contextPtr);

  public static native long createValueObject(long contextPtr);

  public static native long[] createValuePromise(long contextPtr);

  public static native long createValueString(long contextPtr, String value);

  public static native long createValueUndefined(long contextPtr);

  public static native boolean defineValueProperty(
    long contextPtr,
    long propsPtr,
    String name,
    long valuePtr,
    int propsType
  );

  public static native boolean defineValueProperty(
    long contextPtr,
    long propsPtr,
    int index,
    long valuePtr,
    int propsType
  );

  /**
   * Runs source text in the given context and returns a value handle; fileName names the source
   * and evalFlag is passed to the engine unchanged.
   */
  public static native long evaluate(
    long contextPtr,
    String code,
    String fileName,
    int evalFlag
  );

  /**
   * Takes the runtime handle, not a context handle, unlike most methods here.
   */
  public static native int executePendingJob(long runtimePtr);

  public static native void executePendingTasks();

  public static native boolean executeTimeout(long contextPtr);

  public static native QuickJsContext getException(long contextPtr);

  public static native long getGlobalObject(long contextPtr);

  /**
   * The Boolean, Int and Float64 readers take only the value handle, while the string and
   * Java-object readers also need the context.
   */
  public static native boolean getValueBoolean(long valuePtr);

  public static native double getValueFloat64(long valuePtr);

  public static native int getValueInt(long valuePtr);

  public static native Object getValueJavaObject(long contextPtr, long valuePtr);

  /**
   * Looks a property up by string key; the overload below does the same by integer index.
   */
  public static native long getValueProperty(long contextPtr, long objectPtr, String key);

  public static native long getValueProperty(long contextPtr, long objectPtr, int index);

  public static native long getValuePropertyNames(long contextPtr, long objectPtr);

  public static native String getValueString(long contextPtr, long valuePtr);

  public static native int getValueTag(long valuePtr);

  public static native long invokeValueFunction(
      long contextPtr,
      long functionPtr,
      long thisPtr,
      long[] args
  );

  public static native boolean isValueArray(long contextPtr, long valuePtr);

  public static native boolean isValueFunction(long contextPtr, long valuePtr);

  public static native boolean printRuntimeObjects(long runtimePtr);

  public static native void setRuntimeInterruptHandler(long contextPtr, InterruptHandlers.InterruptHandler interruptHandler);

  public static native void setRuntimeMallocLimit(long contextPtr, int mallocLimit);

  public static native int setRuntimeMemoryPoolSize(long contextPtr, long memoryPoolSize);

  public static native boolean setValueProperty(
    long contextPtr,
    long objectPtr,
    String key,
    long valuePtr
  );

  public static native boolean setValueProperty(
    long contextPtr,
    long objectPtr,
    int index,
    long valuePtr
  );

  public static native void stdLoop(long contextPtr);

}
