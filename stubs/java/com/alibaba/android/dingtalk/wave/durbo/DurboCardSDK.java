/*
 * Stand-in for the Durbo card SDK (the maker's dynamic card renderer and its card server, not served and
 * not rebuilt): its entry. The controller handed out here makes each widget an empty view of the
 * requested size and tells its listeners at once that the card cannot be rendered (code
 * RENDERER_UNAVAILABLE), since neither the renderer nor the card server is in this build.
 */
package com.alibaba.android.dingtalk.wave.durbo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DurboCardSDK {
    public static final int RENDERER_UNAVAILABLE = -1;

    private DurboCardSDK() {
    }

    public static IDurboCardController createDurboCardController() {
        return new Controller();
    }

    static final class Controller implements IDurboCardController {
        private final List<IDurboCardEventListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addIDurboCardEventListener(IDurboCardEventListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public IDurboCardWidget createDurboCardWidget(Context context, DurboCardRequest request, DurboCardParam param) {
            final FrameLayout view = new FrameLayout(context);
            view.setMinimumWidth(Math.max(param.width, 0));
            view.setMinimumHeight(Math.max(param.height, 0));
            reportUnavailable(request, param);
            return new IDurboCardWidget() {
                @Override
                public View getDurboCardView() {
                    return view;
                }
            };
        }

        @Override
        public void updateDurboCardWidget(IDurboCardWidget widget, DurboCardRequest request, DurboCardParam param) {
            reportUnavailable(request, param);
        }

        private void reportUnavailable(DurboCardRequest request, DurboCardParam param) {
            for (IDurboCardEventListener listener : listeners) {
                listener.onDurboCardException(param.uniqueId, request.cardId, RENDERER_UNAVAILABLE,
                        "the card renderer is not available");
            }
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void release() {
            listeners.clear();
        }
    }
}
