/*
 * Callback that handles a call by method name and argument array and returns a boolean.
 */
package unnamed;

public interface MethodCallHandler  {
    boolean call(String methodName, Object[] params);
}
