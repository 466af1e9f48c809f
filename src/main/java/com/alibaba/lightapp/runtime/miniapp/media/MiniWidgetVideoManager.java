/*
 * Keeps a process-wide registry that maps each widget to the video players bound to it, and tells
 * listeners about bindings and removals. getInstance creates the shared instance lazily under the
 * class lock. The map is a WeakHashMap, so an entry disappears once its widget key is no longer
 * strongly reachable, and no listener is called when that happens. Listeners live in a
 * copy-on-write list, so each notify loop walks a snapshot, and a listener may add or remove
 * listeners during a callback.
 */
package com.alibaba.lightapp.runtime.miniapp.media;

import com.alibaba.lightapp.runtime.miniapp.IMiniWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.VideoPlayer;

/**
 * 微件化视频管理
 * 记录每个微件绑定的视频，并把绑定和移除通知给监听者
 */

public class MiniWidgetVideoManager {


    public static synchronized MiniWidgetVideoManager getInstance(){
        if(instance==null){
            instance=new MiniWidgetVideoManager();
        }
        return instance;
    }

    public static MiniWidgetVideoManager instance;

    public WeakHashMap<IMiniWidget, List<VideoPlayer>> widgetVideoMap;

    public List<VideoListener> listeners;
    public MiniWidgetVideoManager(){
        widgetVideoMap=new WeakHashMap<>();
        listeners=new CopyOnWriteArrayList<>();
    }

    /**
     * A null widget or video is ignored. A widget's list is created on its first bind. A video
     * already in that list is not added again and triggers no notification, so onVideoBound fires
     * only for a pair that is new to the current list.
     */
    public void bindVideo(IMiniWidget widget,VideoPlayer video){
        if(widget==null||video==null){
            return;
        }
        List<VideoPlayer> videosInWidget = widgetVideoMap.get(widget);
        if(videosInWidget==null){
            videosInWidget=new ArrayList<>();
            widgetVideoMap.put(widget,videosInWidget);
        }
        if(!videosInWidget.contains(video)){
            videosInWidget.add(video);
            notifyVideoBound(widget,video);
        }

    }

    /**
     * Returns null for a null widget or for a widget with no bound video. Otherwise it returns the
     * list stored in the map itself, so changing that list changes the registry.
     */
    public List<VideoPlayer> getVideos(IMiniWidget widget){
        if(widget==null){
            return null;
        }
        return widgetVideoMap.get(widget);
    }
    public void notifyVideoBound(IMiniWidget widget,VideoPlayer video){
        for(VideoListener listener:listeners){
          if(listener==null){
              continue;
          }
          listener.onVideoBound(widget,video);
        }
    }

    public void notifyWidgetRemoved(IMiniWidget widget){
        for(VideoListener listener:listeners){
            if(listener==null){
                continue;
            }
            listener.onWidgetRemoved(widget);
        }
    }

    /**
     * Only announces the removal; it does not take the player out of any widget's list.
     */
    public void notifyVideoRemoved(VideoPlayer args){
        for(VideoListener listener:listeners){
            if(listener==null){
                continue;
            }
            listener.onVideoRemoved(args);
        }
    }

    /**
     * Skips null and already-registered listeners, so each listener receives each event once.
     */
    public void addListener(VideoListener listener){
        if(listener==null||listeners.contains(listener)){
            return;
        }
        listeners.add(listener);
    }

    /**
     * Drops the widget's whole video list and then notifies listeners, even when the widget had no
     * entry.
     */
    public void removeWidget(IMiniWidget widget) {
        if(widget==null){
            return;
        }

        widgetVideoMap.remove(widget);
        notifyWidgetRemoved(widget);
    }

    public void removeListener(VideoListener listener){
        if(listener==null){
            return;
        }
        listeners.remove(listener);
    }

    public interface VideoListener{
        void onWidgetRemoved(IMiniWidget widget);
        void onVideoBound(IMiniWidget widget,VideoPlayer video);
        void onVideoRemoved(VideoPlayer video);
    }
}
