/*
 * Click listener that ignores clicks; noOpListener is one shared instance for places that need a
 * non-null listener.
 */
package unnamed;

import android.view.View;

/**
 * 一个没有实现的OnClickListener
 */
public final class NoOpClickListener2 implements View.OnClickListener {

    public static final View.OnClickListener noOpListener = new NoOpClickListener2();

    @Override
    public void onClick(View v) {
        //不作任何处理
    }
}
