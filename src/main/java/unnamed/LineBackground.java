/*
 * Paints backgrounds behind lines of a text Layout. The abstract base holds padding and
 * minimum-height settings and turns a line number into vertical bounds: the visible line top minus
 * vertical padding is the upper edge, and the visible line bottom plus vertical padding is the
 * lower edge. adjustTop then trims bands that are too tall. SingleDrawableLineBackground paints
 * one drawable on one line. DualDrawableLineBackground paints cap drawables on the first and last
 * lines and a middle drawable across each line in between, with the caps mirrored for
 * right-to-left paragraphs.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;

import com.alibaba.android.dingtalkbase.roundbg.LayoutLineUtils;

public abstract class LineBackground
{
  /**
   * Extra width the dual-drawable subclass adds beyond each line's left or right edge.
   */
  public int horizontalPadding;
  /**
   * A value of zero or less turns off height trimming in adjustTop.
   */
  public int minHeight;
  public int verticalPadding;
  
  public LineBackground() {}
  
  // Limits the height to minHeight plus twice the vertical padding, keeping the bottom edge.
  public int adjustTop(int top, int bottom)
  {
    int i = minHeight;
    if (i > 0)
    {
      int j = verticalPadding;
      // Example: minHeight 20, verticalPadding 4, top 100, bottom 140. The height 40 exceeds 28,
      // so 140 - 20 - 8 = 112 is returned and the band is 28 high.
      if (bottom - top > j * 2 + i) {
        return bottom - i - j * 2;
      }
    }
    return top;
  }
  
  public abstract void draw(@NonNull Canvas paramCanvas, @NonNull Layout paramLayout, int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  
  public int getLineBottom(@NonNull Layout paramLayout, int paramInt)
  {
    // Yields the band's upper edge: the visible line top shifted up by verticalPadding. draw
    // passes it as the top argument of adjustTop.
    return LayoutLineUtils.getVisibleLineTop(paramLayout, paramInt) - verticalPadding;
  }
  
  public int getLineTop(@NonNull Layout paramLayout, int paramInt)
  {
    // Yields the band's lower edge: the visible line bottom shifted down by verticalPadding.
    return LayoutLineUtils.getVisibleLineBottom(paramLayout, paramInt) + verticalPadding;
  }
  
  public void setHorizontalPadding(int paramInt)
  {
    horizontalPadding = paramInt;
  }
  
  public void setMinHeight(float paramFloat)
  {
    // Fractional values are truncated, so 20.7 becomes 20.
    minHeight = ((int)paramFloat);
  }
  
  public void setVerticalPadding(int paramInt)
  {
    verticalPadding = paramInt;
  }
  
  public LineBackground(int paramInt) {}
  
  public static class DualDrawableLineBackground
    extends LineBackground
  {
    public Drawable startDrawable;
    public Drawable middleDrawable;
    public Drawable endDrawable;
    
    public DualDrawableLineBackground()
    {
      super(0);
    }
    
    /**
     * Picks the drawable by the order of the two x values. When x1 exceeds x2, endDrawable fills
     * x2..x1; otherwise startDrawable fills x1..x2. Either way the bounds run from left to right.
     */
    public final void drawEndCap(Canvas paramCanvas, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      if (paramInt1 > paramInt3)
      {
        Drawable localDrawable = endDrawable;
        if (localDrawable != null)
        {
          localDrawable.setBounds(paramInt3, paramInt2, paramInt1, paramInt4);
          endDrawable.draw(paramCanvas);
        }
      }
      else
      {
        Drawable localDrawable = startDrawable;
        if (localDrawable != null)
        {
          localDrawable.setBounds(paramInt1, paramInt2, paramInt3, paramInt4);
          startDrawable.draw(paramCanvas);
        }
      }
    }
    
    /**
     * Mirror of drawEndCap with the drawables swapped: reversed x values get startDrawable,
     * ordered ones get endDrawable.
     */
    public final void drawStartCap(Canvas paramCanvas, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      if (paramInt1 > paramInt3)
      {
        Drawable localDrawable = startDrawable;
        if (localDrawable != null)
        {
          localDrawable.setBounds(paramInt3, paramInt2, paramInt1, paramInt4);
          startDrawable.draw(paramCanvas);
        }
      }
      else
      {
        Drawable localDrawable = endDrawable;
        if (localDrawable != null)
        {
          localDrawable.setBounds(paramInt1, paramInt2, paramInt3, paramInt4);
          endDrawable.draw(paramCanvas);
        }
      }
    }
    
    /**
     * Gives the x where the last line's band begins. For direction 1 it is the line's left edge
     * minus padding, for -1 its right edge plus padding, and 0 for any other value.
     */
    public final int getEndX(@NonNull Layout paramLayout, int paramInt1, int paramInt2)
    {
      if (paramInt2 == 1) {
        return (int)paramLayout.getLineLeft(paramInt1) - horizontalPadding;
      }
      if (paramInt2 == -1) {
        return (int)paramLayout.getLineRight(paramInt1) + horizontalPadding;
      }
      return 0;
    }
    
    /**
     * Gives the far x of the first line's band. It is the right edge plus padding for direction 1,
     * the left edge minus padding for -1, and 0 otherwise.
     */
    public final int getStartX(@NonNull Layout paramLayout, int paramInt1, int paramInt2)
    {
      if (paramInt2 == 1) {
        return (int)paramLayout.getLineRight(paramInt1) + horizontalPadding;
      }
      if (paramInt2 == -1) {
        return (int)paramLayout.getLineLeft(paramInt1) - horizontalPadding;
      }
      return 0;
    }
    
    @Override
    public void draw(@NonNull Canvas paramCanvas, @NonNull Layout paramLayout, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      // Nothing is drawn unless all three drawables are set.
      if ((startDrawable != null) && (middleDrawable != null) && (endDrawable != null))
      {
        // getParagraphDirection returns 1 for left-to-right and -1 for right-to-left, which
        // chooses the edge getStartX and getEndX use.
        int i = paramLayout.getParagraphDirection(paramInt1);
        int j = getStartX(paramLayout, paramInt1, i);
        int k = getLineTop(paramLayout, paramInt1);
        int m = adjustTop(getLineBottom(paramLayout, paramInt1), k);
        // First line: the band runs from the caller's start x to the line's far edge. Example,
        // left-to-right with start x 30, line right 200 and padding 5: startDrawable covers
        // 30..205.
        drawEndCap(paramCanvas, paramInt3, m, j, k);
        int line = paramInt1 + 1;
        // Lines strictly between the first and last get the middle drawable across their full
        // width plus horizontal padding. When the two lines are adjacent or equal, the loop does
        // not run.
        while (line < paramInt2)
        {
          j = getLineTop(paramLayout, line);
          m = adjustTop(getLineBottom(paramLayout, line), j);
          middleDrawable.setBounds((int)paramLayout.getLineLeft(line) - horizontalPadding, m, (int)paramLayout.getLineRight(line) + horizontalPadding, j);
          middleDrawable.draw(paramCanvas);
          line += 1;
        }
        int n = getEndX(paramLayout, paramInt2, i);
        j = getLineTop(paramLayout, paramInt2);
        m = adjustTop(getLineBottom(paramLayout, paramInt2), j);
        // Last line: the band runs from the line's near edge to the caller's end x. When the first
        // and last line are the same, both caps land on that one line.
        drawStartCap(paramCanvas, n, m, paramInt4, j);
      }
    }
    
    public void setDrawables(Drawable paramDrawable1, Drawable paramDrawable2, Drawable paramDrawable3)
    {
      startDrawable = paramDrawable1;
      middleDrawable = paramDrawable2;
      endDrawable = paramDrawable3;
    }
    
    public DualDrawableLineBackground(int paramInt)
    {
      super(0);
    }
  }
  
  public static class SingleDrawableLineBackground
    extends LineBackground
  {
    public Drawable drawable;
    
    public SingleDrawableLineBackground()
    {
      super(0);
    }
    
    @Override
    public void draw(@NonNull Canvas paramCanvas, @NonNull Layout paramLayout, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      // Paints only the line passed first, from one x value to the other.
      if (drawable != null)
      {
        paramInt2 = getLineBottom(paramLayout, paramInt1);
        paramInt1 = getLineTop(paramLayout, paramInt1);
        paramInt2 = adjustTop(paramInt2, paramInt1);
        // min and max let the x values arrive in either order; for example, 120 and 40 give bounds
        // 40..120.
        int min = Math.min(paramInt3, paramInt4);
        int max = Math.max(paramInt3, paramInt4);
        drawable.setBounds(min, paramInt2, max, paramInt1);
        drawable.draw(paramCanvas);
      }
    }
    
    public void setDrawable(Drawable paramDrawable)
    {
      drawable = paramDrawable;
    }
    
    public SingleDrawableLineBackground(int paramInt)
    {
      super(0);
    }
  }
}
