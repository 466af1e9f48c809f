/*
 * Single-method callback that receives a BeautyParamKey and an untyped data value.
 */
package unnamed;

public interface EventCallback {
    void accept(BeautyParamKey type, Object data);
}
