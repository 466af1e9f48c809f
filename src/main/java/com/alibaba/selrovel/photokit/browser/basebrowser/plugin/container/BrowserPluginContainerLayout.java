/*
 * A LinearLayout that collects views handed over by browser plugins. addPlugin attaches a plugin
 * with this layout as its listener, and each later onUpdate asks the given factory for a view and
 * appends it.
 */
package com.alibaba.selrovel.photokit.browser.basebrowser.plugin.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import android.annotation.Nullable;
import unnamed.BrowserPlugin;
import unnamed.UpdateListener;
import unnamed.ViewFactory3;

public class BrowserPluginContainerLayout extends LinearLayout implements UpdateListener {

    public BrowserPluginContainerLayout(Context context) {
        super(context);
    }

    public BrowserPluginContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserPluginContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onUpdate(@Nullable ViewFactory3 factory) {
        // Null factories and updates that arrive before the layout has layout params are dropped,
        // not queued.
        if (factory == null) {
            return;
        }
        if (getLayoutParams() == null) {
            return;
        }
        View actionView = factory.createView(getContext());
        if (actionView != null) {
            // Views are only appended, never replaced, so each update with a factory that returns
            // a view adds another child.
            addView(actionView);
        }
    }

    /** The plugin hands this bar its views from now on. */
    public void addPlugin(BrowserPlugin plugin) {
        if (plugin != null) {
            plugin.attach(this);
        }
    }
}
