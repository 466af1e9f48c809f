/*
 * Click listener that ignores the clicked view and passes its fixed payload to handler.onValue on
 * every click.
 */
package unnamed;

import android.view.View;

public final class PayloadClickListener implements View.OnClickListener {
    public final ValueCallback2 handler;
    public final Object payload;

    public PayloadClickListener(ValueCallback2 handler2, Object obj) {
        this.handler = handler2;
        this.payload = obj;
    }

    @Override
    public void onClick(View view) {
        handler.onValue(payload);
    }
}
