/*
 * Callback that receives the new width and height together in one call.
 */
package unnamed;

public interface SizeListener {
    public void onSizeChanged(int width,int height);
}
