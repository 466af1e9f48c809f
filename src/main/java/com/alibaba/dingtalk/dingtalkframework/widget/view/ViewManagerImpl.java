/*
 * Binds views to configuration during layout inflation. createLayoutFactory returns a Factory2
 * that, for tags carrying a bind attribute, builds a replacement view class by reflection. If that
 * view is ForceGoneAware, it is forced gone unless the slot named by the bind id says visible. A
 * SlotChangeListener registered with SlotManager re-checks this on each slot change. applyHook and
 * removeHook attach and detach the same binding on existing views, keeping the bind id and
 * listener in view tags. setEnabled creates or drops the resource cache.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;
import com.alibaba.dingtalk.dingtalkframework.api.view.HookResources;
import com.alibaba.dingtalk.dingtalkframework.api.view.ViewManager;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import java.lang.reflect.Constructor;
import java.util.HashSet;

import java.util.Collections;
import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.ForceGoneAware;
import unnamed.SlotChangeListener;
import unnamed.ViewVisibility;

public class ViewManagerImpl extends ViewManager {
    /**
     * The tag keys under which a bound view keeps its bind id and its listener; applyHook and
     * removeHook read both to detect and undo a binding.
     */
    public static final int TAG_BIND_ID_KEY = 1073741822;
    public static final int TAG_GONE_LISTENER_KEY = 1073741823;

    /**
     * The resource cache returned by getResourceCache; setEnabled creates it when enabling and
     * sets it to null when disabling.
     */
    public ArrayMap<String, SparseArray<HookResources.MDSResInfo>> resInfos;
    public boolean enabled = false;

    /**
     * Short tag names that belong to android.view or android.widget. createViewInstance adds the
     * package prefix only for names in these sets and treats any other name as fully qualified.
     */
    public static final HashSet<String> viewClassNames;
    public static final HashSet<String> widgetClassNames;

    public static View createViewFromImpl(ViewManagerImpl impl, String name, Context context, AttributeSet attrs) {
        return impl.createViewInstance(name, context, attrs);
    }

    public static boolean resolveBindVisibilityStatic(ViewManagerImpl impl, Context context, String bindId) {
        return impl.resolveBindVisibility(context, bindId);
    }

    static {
        viewClassNames = new HashSet<String>();
        viewClassNames.add("View");
        widgetClassNames = new HashSet<String>();
        widgetClassNames.add("AbsoluteLayout");
        widgetClassNames.add("ActionMenuView");
        Collections.addAll(widgetClassNames,
                "AdapterViewFlipper", "AnalogClock",
                "AutoCompleteTextView", "Button");
        Collections.addAll(widgetClassNames,
                "CalendarView", "CheckBox",
                "CheckedTextView", "Chronometer");
        Collections.addAll(widgetClassNames,
                "DatePicker", "DialerFilter",
                "DigitalClock", "EditText");
        Collections.addAll(widgetClassNames,
                "ExpandableListView", "FrameLayout",
                "Gallery", "GridLayout");
        Collections.addAll(widgetClassNames,
                "GridView", "HorizontalScrollView",
                "ImageButton", "ImageSwitcher");
        Collections.addAll(widgetClassNames,
                "ImageView", "LinearLayout",
                "ListView", "MediaController");
        Collections.addAll(widgetClassNames,
                "MultiAutoCompleteTextView", "NumberPicker",
                "ProgressBar", "QuickContactBadge");
        Collections.addAll(widgetClassNames,
                "RadioButton", "RadioGroup",
                "RatingBar", "RelativeLayout");
        Collections.addAll(widgetClassNames,
                "ScrollView", "SearchView",
                "SeekBar", "SlidingDrawer");
        Collections.addAll(widgetClassNames,
                "Space", "Spinner",
                "StackView", "Switch");
        Collections.addAll(widgetClassNames,
                "TabHost", "TableLayout",
                "TableRow", "TabWidget");
        Collections.addAll(widgetClassNames,
                "TextClock", "TextSwitcher",
                "TextView", "TimePicker");
        Collections.addAll(widgetClassNames,
                "ToggleButton", "Toolbar",
                "TwoLineListItem", "VideoView");
        Collections.addAll(widgetClassNames,
                "ViewAnimator", "ViewFlipper",
                "ViewSwitcher", "ZoomButton");
        widgetClassNames.add("ZoomControls");
    }

    @Override
    public ArrayMap<String, SparseArray<HookResources.MDSResInfo>> getResourceCache() {
        return resInfos;
    }

    @Override
    public LayoutInflater.Factory2 createLayoutFactory() {
        return new LayoutInflater.Factory2() {

            // Goes through every attribute written as "@" plus a decimal resource id and calls
            // getString for those of type string. The result is thrown away, so the only effect is
            // the lookup itself. Values that are not numeric ids fail to parse and are skipped.
            public final void preloadStringResources(Context context, AttributeSet attrs) {
                final int count = attrs.getAttributeCount();
                for (int i = 0; i < count; i++) {
                    String attr = attrs.getAttributeValue(i);
                    if (attr != null && attr.startsWith("@")) {
                        try {
                            int resId = Integer.parseInt(attr.substring(1));
                            if ("string".equals(context.getResources().getResourceTypeName(resId))) {
                                context.getString(resId);
                            }
                        } catch (Exception ignore) {
                            // preload resource failed
                        }
                    }
                }
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // Returning null makes LayoutInflater create the view itself, so tags without a
                // bind attribute inflate as usual.
                if (TextUtils.isEmpty(name) || context == null || attrs == null) {
                    return null;
                }

                // Preloading follows the enabled flag of the shared ViewManager instance, not this
                // object's field.
                if (ViewManager.getInstance().isEnabled()) {
                    preloadStringResources(context, attrs);
                }

                final String bindId = attrs.getAttributeValue("http://android.widget.example/", "bind");
                if (TextUtils.isEmpty(bindId)) {
                    return null;
                }

                // If the replacement class is missing or cannot be built, view is null and null is
                // returned. The inflater then creates the ordinary view with no binding.
                final View view = createViewFromImpl(ViewManagerImpl.this, name, context, attrs);
                // Views that are not ForceGoneAware are returned without visibility binding.
                if (view instanceof ForceGoneAware) {
                    ((ForceGoneAware) view).setForceGone(!resolveBindVisibility(context, bindId));
                    // On every slot change the visibility is read again for the same context and
                    // bind id.
                    final SlotChangeListener listener = new SlotChangeListener() {
                        @Override
                        public void onSlotChanged() {
                            ((ForceGoneAware) view).setForceGone(!resolveBindVisibilityStatic(ViewManagerImpl.this, context, bindId));
                        }
                    };
                    // These tags let applyHook recognise an existing binding and let removeHook
                    // find the listener to unregister.
                    view.setTag(TAG_BIND_ID_KEY, bindId);
                    view.setTag(TAG_GONE_LISTENER_KEY, listener);
                    SlotManager.getInstance().registerSlot(listener);
                }
                return view;
            }

            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return onCreateView(name, context, attrs);
            }
        };
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean shouldHook(ViewVisibility config) {
        // Only an explicit TRUE counts; a null config or a null visible value does not.
        return config != null && Boolean.TRUE.equals(config.getVisible());
    }

    @Override
    public void applyHook(final Context context, final View view, final String bindId) {
        if (view instanceof ForceGoneAware) {
            Object o = view.getTag(TAG_BIND_ID_KEY);
            // The same bind id is already attached, so returning here avoids registering a second
            // listener.
            if (o instanceof String && TextUtils.equals((CharSequence) o, bindId)) {
                return;
            }

            // Any earlier binding is cleared first, which unregisters its listener, so rebinding
            // leaves a single listener.
            removeHook(view);

            ((ForceGoneAware) view).setForceGone(!resolveBindVisibility(context, bindId));
            // Visibility was applied once just above, and this listener applies it again on every
            // slot change. Example: if the slot for bindId is missing or its visible value is not
            // TRUE, resolveBindVisibility returns false and the view is forced gone.
            final SlotChangeListener listener = new SlotChangeListener() {
                @Override
                public void onSlotChanged() {
                    ((ForceGoneAware) view).setForceGone(!resolveBindVisibilityStatic(ViewManagerImpl.this, context, bindId));
                }
            };
            view.setTag(TAG_BIND_ID_KEY, bindId);
            view.setTag(TAG_GONE_LISTENER_KEY, listener);
            SlotManager.getInstance().registerSlot(listener);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // Each enable starts a fresh, empty cache and discards anything cached before.
            resInfos = new ArrayMap<String, SparseArray<HookResources.MDSResInfo>>();
        } else {
            resInfos = null;
        }
    }

    @Override
    public void removeHook(View view) {
        if (view instanceof ForceGoneAware) {
            ((ForceGoneAware) view).setForceGone(false);
            // Forced-gone is lifted even when no listener tag is present, so a view whose hook is
            // removed goes back to its normal visibility.
            view.setTag(TAG_BIND_ID_KEY, null);
            Object o = view.getTag(TAG_GONE_LISTENER_KEY);
            if (o instanceof SlotChangeListener) {
                SlotManager.getInstance().removeSlot((SlotChangeListener) o);
                view.setTag(TAG_GONE_LISTENER_KEY, null);
            }
        }
    }

    /**
     * Example: "TextView" becomes android.widget.TextView$$Replace, "View" becomes
     * android.view.View$$Replace, and "a.b.Custom" becomes a.b.Custom$$Replace. The class needs a
     * public (Context, AttributeSet) constructor; any failure returns null.
     */
    public final View createViewInstance(String name, Context context, AttributeSet attrs) {
        String viewClassName;
        if (viewClassNames.contains(name)) {
            viewClassName = "android.view." + name + "$$Replace";
        } else if (widgetClassNames.contains(name)) {
            viewClassName = "android.widget." + name + "$$Replace";
        } else {
            viewClassName = name + "$$Replace";
        }

        try {
            Class<?> clazz = Class.forName(viewClassName);
            Constructor<?> constructor = clazz.getConstructor(Context.class, AttributeSet.class);
            return (View) constructor.newInstance(context, attrs);
        } catch (Throwable e) {// ignore
        }

        return null;
    }

    /**
     * Visibility comes from the context's own settings: the context must implement Configurable,
     * and the slot named by bindId is read as a ViewVisibility of kind "view". An empty bindId, a
     * context that is not Configurable, null settings or a missing slot all give false, which
     * callers turn into forced gone.
     */
    public final boolean resolveBindVisibility(Context context, String bindId) {
        if (!TextUtils.isEmpty(bindId) && context instanceof Configurable) {
            ConfigItem settings = ((Configurable) context).getSettings2();
            if (settings != null) {
                ViewVisibility config = SlotUtils.getSlot(settings, bindId, SlotUtils.resolveContext(context), "view", ViewVisibility.class, false);
                if (config != null) {
                    return Boolean.TRUE.equals(config.getVisible());
                }
            }
        }
        return false;
    }
}
