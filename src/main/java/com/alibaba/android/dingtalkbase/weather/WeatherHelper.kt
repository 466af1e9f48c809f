/*
 * Holds one shared copy of the latest weather, in both raw and converted form, and decides when
 * WeatherTask's scheduler runs for the listeners and view ids registered here. The lifecycle
 * callback set up at construction starts the scheduler on foreground if anything is registered,
 * and stops it on background. updateWeather stores a new response, stamps the fetch time and then,
 * on the main thread, publishes an event and pushes the converted object to every listener. If
 * nothing is registered when an update arrives, the scheduler is stopped instead of delivering it.
 */
package com.alibaba.android.dingtalkbase.weather

import android.os.SystemClock
import com.alibaba.android.dingtalkbase.utils.TraceUtils
import com.alibaba.android.dingtalkbase.weather.model.ImTabWeatherInfoResponseModel
import com.alibaba.android.dingtalkbase.weather.model.WeatherObject
import com.alibaba.android.dingtalkbase.weather.utils.WeatherUtils
import com.alibaba.dingtalk.dingtalkframework.impl.utils.ThreadUtils
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.APPStateListener
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import unnamed.MainHandler
import unnamed.ValueConsumer

class WeatherHelper {

    /**
     * Listeners and view ids count alike as consumers: either list being non-empty keeps the
     * scheduler running on foreground and on update.
     */
    private val weatherListeners = mutableListOf<ValueConsumer<WeatherObject?>>()
    private val viewIds = mutableListOf<String>()
    private var latestWeather: WeatherObject? = null
    private var weatherResponse: ImTabWeatherInfoResponseModel? = null
    /**
     * This is an elapsedRealtime timestamp starting at 0, so until the first update isStale
     * measures against boot time.
     */
    private var lastFetchTime: Long = 0
    private var inForeground: Boolean = true

    init {
        val lifecycleMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
        lifecycleMonitor.registerAppStateListener(object : APPStateListener {
            override fun onEnterForeground() {
                inForeground = true
                if (weatherListeners.isNotEmpty() || viewIds.isNotEmpty()) {
                    TraceUtils.trace("dingtalkbase", TAG, "onEnterForeground and has WeatherView, start weather task")
                    WeatherTask.INSTANCE.startScheduler()
                }
            }

            override fun onEnterBackground() {
                TraceUtils.trace("dingtalkbase", TAG, "onEnterBackground, stop weather task")
                inForeground = false
                WeatherTask.INSTANCE.stopScheduler()
            }
        })
    }


    companion object {
        const val EVENT_NAME = "weatherChanged"
        const val CHANNEL_NAME = "channel.personal.weather"
        /**
         * The synchronized lazy creates a single instance, so the lifecycle listener in init is
         * registered once per process.
         */
        private val instance: WeatherHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeatherHelper() }
        private const val TAG = "WeatherHelper"

        fun getLazyInstance(): WeatherHelper {
            return instance
        }
    }


    // ----------------- 天气数据更新 -----------------
    fun updateWeather(latestWeatherObj: ImTabWeatherInfoResponseModel?) {
        latestWeather = WeatherObject.Companion().fromModel(latestWeatherObj)
        weatherResponse = latestWeatherObj
        lastFetchTime = SystemClock.elapsedRealtime()
        // Delivery is moved to the main thread, so listeners are always invoked there, whichever
        // thread supplied the update.
        if (ThreadUtils.isMainThread()) {
            notifyWeatherChanged()
        } else {
            MainHandler.getHandler().post {
                notifyWeatherChanged()
            }
        }
    }

    // ----------------- 分发天气对象到各端接口 -----------------
    private fun notifyWeatherChanged() {
        // The event is published even when the early return below skips delivery to listeners.
        MainModuleInterface.getInterfaceImpl().publishEvent(CHANNEL_NAME, EVENT_NAME, true, null)
        if (weatherListeners.isEmpty() && viewIds.isEmpty()) {
            WeatherTask.INSTANCE.stopScheduler()
            return
        }
        weatherListeners.forEach {
            it.accept(latestWeather)
        }
    }


    // ----------------- public fun -----------------
    fun addListener(listener: ValueConsumer<WeatherObject?>) {
        if (!weatherListeners.contains(listener)) {
            weatherListeners.add(listener)
        }
        // A running task means the cached value is current enough to hand over at once; it may
        // still be null before the first update. Test mode also hands over the cache without
        // starting anything. In the background, nothing starts until onEnterForeground sees the
        // registration.
        if (WeatherTask.running.get()) {
            listener.accept(latestWeather)
        } else if (WeatherUtils.isTest) {
            listener.accept(latestWeather)
        } else if (inForeground) {
            WeatherTask.INSTANCE.startScheduler()
        }
    }

    fun addView(viewId: String) {
        if (!viewIds.contains(viewId)) {
            viewIds.add(viewId)
        }
        // Repeated addView calls while running do not restart the scheduler.
        if (!WeatherTask.running.get() && inForeground) {
            WeatherTask.INSTANCE.startScheduler()
        }
    }

    fun requestWeather(force: Boolean, listener: ValueConsumer<ImTabWeatherInfoResponseModel?>?) {
        // Only test mode without force always fetches. Otherwise, when the task is not running, a
        // fetch happens only in the foreground and past five minutes. For example, not running, in
        // the foreground, last fetch 200 s ago gives the cached response.
        if (force || !WeatherUtils.isTest) {
            if (!WeatherTask.running.get()) {
                //没有初始化过或者超过刷新间隔时间
                if (inForeground && isStale()) WeatherTask.INSTANCE.fetchWeather(listener) else listener?.accept(weatherResponse)
            } else {
                listener?.accept(weatherResponse)
            }
        } else {
            WeatherTask.INSTANCE.fetchWeather(listener)
        }
    }

    fun refreshWeather() {
        // Stopping first makes this a restart even when the scheduler is already running.
        WeatherTask.INSTANCE.stopScheduler()
        WeatherTask.INSTANCE.startScheduler()
    }

    fun removeListener(listener: ValueConsumer<WeatherObject?>) {
        // Removing the last consumer does not stop the scheduler here; the next
        // notifyWeatherChanged or a background transition does.
        if (weatherListeners.contains(listener)) {
            weatherListeners.remove(listener)
        }
    }

    fun removeView(viewId: String) {
        viewIds.remove(viewId)
    }

    /**
     * 判断距上次获取天气是否已超过5分钟
     */
    fun isStale(): Boolean {
        val originRequestInterval = 300000L

        // The comparison is strict: with lastFetchTime 1,000,000 ms, 1,300,000 gives a difference
        // of 300,000 (not stale), and 1,300,001 is stale.
        return SystemClock.elapsedRealtime() - lastFetchTime > originRequestInterval
    }
}
