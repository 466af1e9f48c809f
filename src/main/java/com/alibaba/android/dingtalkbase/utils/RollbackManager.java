/*
 * Scrolls a list back to its top when a double-tap sends ACTION_ROLLBACK. bindDoubleTapListener
 * broadcasts that action through BroadcastRegistry on a double-tap. Each Controller keeps its
 * receiver registered only while its view is attached to a window, and reacts only when the view
 * is currently shown and at least partly visible. The singleton only hosts bindDoubleTapListener;
 * controllers are separate instances.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BroadcastRegistry;
import unnamed.ServiceLocator3;

public class RollbackManager {
    public static final String ACTION_ROLLBACK = "intent_action_rollback";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile RollbackManager instance;

    public static RollbackManager getInstance() {
        if (instance == null) {
            synchronized (RollbackManager.class) {
                if (instance == null) {
                    instance = new RollbackManager();
                }
            }
        }
        return instance;
    }

    public static class Controller {
        public View attachView;
        /**
         * visibleRect is scratch output for getLocalVisibleRect, so only a visible view reacts,
         * and views that are not shown stay where they are. Only AdapterView, RecyclerView and
         * ScrollView are handled; other view types ignore the broadcast.
         */
        public BroadcastReceiver rollbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && RollbackManager.ACTION_ROLLBACK.equals(intent.getAction()) && 
                    attachView != null && attachView.isShown() && attachView.getLocalVisibleRect(visibleRect)) {
                        if (attachView instanceof AdapterView) {
                            ((AdapterView) attachView).setSelection(0);
                        } else if (attachView instanceof RecyclerView) {
                            ((RecyclerView) attachView).scrollToPosition(0);
                        } else if (attachView instanceof ScrollView) {
                            ((ScrollView) attachView).smoothScrollTo(0, 0);
                        }
                }
            }
        };
        /**
         * Tying registration to window attach and detach keeps the receiver registered only while
         * the view is in a window.
         */
        public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                registerReceiver();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                unregisterReceiver();
            }
        };
        public Rect visibleRect;

        public Controller() {
            visibleRect = new Rect();
        }

        /**
         * Registers at once when the view already has a window token, since the attach callback
         * will not fire for an attachment that has already happened.
         */
        public void attachTo(View view) {
            if (view != null) {
                attachView = view;
                view.addOnAttachStateChangeListener(attachListener);
                if (view.getWindowToken() != null) {
                    registerReceiver();
                }
            }
        }

        /**
         * Unregisters only when the view is still in a window, matching the state in which it was
         * registered. Clearing attachView makes any later broadcast a no-op.
         */
        public void detachView() {
            if (attachView != null) {
                attachView.removeOnAttachStateChangeListener(attachListener);
                if (attachView.getWindowToken() != null) {
                    unregisterReceiver();
                }
                attachView = null;
            }
        }

        /**
         * Failures are traced instead of thrown, so the attach and detach callbacks do not throw
         * on a registration error.
         */
        public final void registerReceiver() {
            Application app = ServiceLocator3.getInstance().getApplication();
            try {
                IntentFilter filter = new IntentFilter(ACTION_ROLLBACK);
                BroadcastRegistry.getInstance(app).registerReceiver(rollbackReceiver, filter);
            } catch (Exception e) {
                TraceUtils.trace("dingtalkbase", null, StringUtils.concat("registerReceiver rollback error", e.getMessage()));
            }
        }

        public final void unregisterReceiver() {
            Application app = ServiceLocator3.getInstance().getApplication();
            try {
                BroadcastRegistry.getInstance(app).unregisterReceiver(rollbackReceiver);
            } catch (Exception e) {
                TraceUtils.trace("dingtalkbase", null, StringUtils.concat("unregisterReceiver rollback error", e.getMessage()));
            }
        }
    }

    /**
     * Replaces any existing touch listener on the view. onTouch returns true for every event, so
     * the view's own touch handling no longer receives them, and onDoubleTap's return value has no
     * effect.
     */
    public void bindDoubleTapListener(View view) {
        if (view != null) {
            final Context context = ServiceLocator3.getInstance().getApplication();
            final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    Intent intent = new Intent(ACTION_ROLLBACK);
                    BroadcastRegistry.getInstance(context).sendBroadcast(intent);
                    return false;
                }
            });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    gestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
            });
        }
    }
}
