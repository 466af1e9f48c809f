/*
 * Turns a type string into a View, then attaches an event handler and a data binder to it, using
 * three registries filled by register. The type maps to a view class, and that exact class is the
 * key for the handler and binder classes. Those classes are instantiated by reflection, a new one
 * per bind call. Any failure is printed and swallowed. createView returns null for an unknown type
 * or a failed construction. The constructor registers "text" for TextView and "image" for
 * ImageView.
 */
package com.taobao.taopai.dsl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.dsl.node.ImageViewEventHandler;
import com.taobao.taopai.dsl.node.TextViewEventHandler;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import unnamed.ValueCallback2;
import unnamed.ViewBinder;
import unnamed.ViewEventHandler;
import unnamed.ImageViewBinder;
import unnamed.TextStyleRenderer;

public class TPBaseViewFactory implements ViewFactory {

    public Map<String, Class<? extends View>> viewClasses = new HashMap<>();
    public Map<Class<? extends View>, Class<? extends ViewEventHandler>> eventHandlerClasses = new HashMap<>();
    public Map<Class<? extends View>, Class<? extends ViewBinder>> bindHandlerClasses = new HashMap<>();

    public TPBaseViewFactory() {
        registerDefaults();
    }

    @Override
    public void bindData(View view, JSONObject data) {
        // The lookup uses the view's exact runtime class, so a subclass finds nothing. A null
        // class then throws inside the try and nothing is bound.
        Class<? extends ViewBinder> _bindHandlerClass = bindHandlerClasses.get(view.getClass());
        try {
            // The binder must have a public constructor taking a View.
            Constructor<? extends ViewBinder> _handlerConstructor = _bindHandlerClass.getConstructor(
                    View.class);
            ViewBinder _handler = _handlerConstructor.newInstance(view);
            _handler.bind(view, data);
        } catch (Exception _exp) {
            _exp.printStackTrace();
        }
    }

    @Override
    public View createView(Context context, String type) {
        Class<? extends View> _viewClass = viewClasses.get(type);

        if (_viewClass != null) {
            try {
                // getConstructor finds only public constructors, so the view class needs a public
                // one taking just a Context.
                Constructor<? extends View> _defaultConstructure = _viewClass.getConstructor(Context.class);
                return _defaultConstructure.newInstance(context);
            } catch (Exception _exp) {
                _exp.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void bindView(View view, final ValueCallback2 eventCallback, JSONObject data) {
        Class<? extends ViewEventHandler> _eventHandlerClass = eventHandlerClasses.get(view.getClass());

        try {
            // Unlike binders, event handlers are built with the view's Context rather than the
            // view itself.
            Constructor<? extends ViewEventHandler> _handlerConstructor = _eventHandlerClass.getConstructor(
                    Context.class);
            final ViewEventHandler _handler = _handlerConstructor.newInstance(view.getContext());
            _handler.bindEvent(view, eventCallback, data);
        } catch (Exception _exp) {
            _exp.printStackTrace();
        }

    }

    /**
     * Registering a type again overwrites it. Reusing a view class under a new type replaces that
     * class's handler and binder for every type mapped to it.
     */
    public void register(String type, Class<? extends View> viewClass, Class<? extends ViewEventHandler> eventHandlerClass,
                         Class<? extends ViewBinder> bindHandlerClass) {
        viewClasses.put(type, viewClass);
        eventHandlerClasses.put(viewClass, eventHandlerClass);
        bindHandlerClasses.put(viewClass, bindHandlerClass);
    }

    public void registerDefaults() {
        register("text", TextView.class, TextViewEventHandler.class, TextStyleRenderer.class);
        register("image", ImageView.class, ImageViewEventHandler.class, ImageViewBinder.class);
    }

}
