/*
 * Holds a rectangle's float edges; all four stay zero unless left < right and top < bottom.
 */
package unnamed;

public class FloatRect
{
    public float left;
    public float right;
    public float bottom;
    public float top;

    public FloatRect(float left, float right, float top, float bottom) {
        if (left >= right || bottom <= top) return;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }
}
