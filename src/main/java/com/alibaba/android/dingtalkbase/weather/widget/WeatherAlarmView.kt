/*
 * Shows the current weather and up to two alarm badges, receiving WeatherObject updates from
 * WeatherHelper as a ValueConsumer. Attaching to a window registers the view with WeatherHelper
 * and detaching unregisters it, so accept runs only while the view is attached. accept binds the
 * weather line and badges or hides the view, depending on the state field. A tap on the whole view
 * offers a location-permission dialog while permission is missing. Taps on the weather line or a
 * badge open its detail link, debounced through the shared lastClickTime. The handlers live in the
 * companion object and take the view as an argument.
 */
package com.alibaba.android.dingtalkbase.weather.widget

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils
import com.alibaba.android.dingtalkbase.weather.WeatherHelper
import com.alibaba.android.dingtalkbase.weather.model.AlarmObject
import com.alibaba.android.dingtalkbase.weather.model.WeatherObject
import com.alibaba.android.dingtalkbase.weather.utils.WeatherUtils
import com.alibaba.android.dingtalkui.dialog.DtImageDialogV3Fragment
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy

import unnamed.PermissionCompat
import unnamed.ValueConsumer

class WeatherAlarmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs), ValueConsumer<WeatherObject?> {

    private val weatherContainer: LinearLayout
    private val weatherIcon: ImageView
    private val locationHint: TextView
    private val weatherText: TextView

    private val alarmContainer: LinearLayout
    private val alarmText1: TextView
    private val alarmText2: TextView
    /**
     * Set in init and by the permission callback; onWeatherViewClick reads it to decide whether to
     * show the location dialog.
     */
    var hasLocationPermission: Boolean = false
    /**
     * Prevents a second dialog from opening; it is set after builder.show and cleared in
     * onDialogDismissed.
     */
    private var isDialogShowing: Boolean = false

    /**
     * Holds one of STATE_IDLE, STATE_DISABLED or STATE_LOADED; accept uses it to decide whether a
     * null update hides the view.
     */
    private var state = 0

    /**
     * Holds the elapsedRealtime of the last accepted link click. It is shared by the weather line
     * and both alarm badges, so one debounce window covers all three.
     */
    private var lastClickTime = 0L

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_weather_alarm_view, this)

        weatherContainer = findViewById(R.id.weather_container)
        weatherIcon = findViewById(R.id.iv_weather_icon)
        locationHint = findViewById(R.id.if_location)
        weatherText = findViewById(R.id.weather_text)

        alarmContainer = findViewById(R.id.alarm_container)
        alarmText1 = findViewById(R.id.alarm_text_1)
        alarmText2 = findViewById(R.id.alarm_text_2)

        // When the remote flag disables weather, the view stays gone and gets no click listener;
        // accept also returns early, so weather data never shows it.
        if (WeatherUtils.checkWeatherDisabled()) {
            visibility = GONE
        } else {
            hasLocationPermission = PermissionCompat.hasSelfPermissions(context
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION)
            if (hasLocationPermission) {
                markDisabledAndHide()
            }
            setOnClickListener {
                onWeatherViewClick(this, context, it)
            }
        }
    }

    /**
     * A non-null object marks the view loaded, shows it and rebinds both parts. A null object is
     * ignored while state is still STATE_IDLE. Once state has changed, by a load or by
     * markDisabledAndHide, a null object hides the view without changing state.
     */
    override fun accept(t: WeatherObject?) {
        if (WeatherUtils.checkWeatherDisabled()) {
            return
        }

        if (t != null) {
            state = STATE_LOADED
            visibility = VISIBLE

            bindWeather(t.weather, t.temperature, t.weatherIconMediaId, t.detailLink)
            bindAlarms(t.alarmList)
        } else if (state == STATE_IDLE) {
            return
        } else {
            visibility = GONE
        }
    }

    /**
     * Returns true only if more than CLICK_INTERVAL_MS has passed since the last allowed click,
     * and only then records the new time. For example, with lastClickTime 5000, a click at 5800 is
     * refused and a click at 6001 is allowed and stores 6001.
     */
    private fun isClickAllowed(): Boolean {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val allowed = elapsedRealtime - lastClickTime > CLICK_INTERVAL_MS
        if (allowed) {
            lastClickTime = elapsedRealtime
        }
        return allowed
    }

    /**
     * Asks WeatherHelper for fresh weather and shows a toast. Returning true consumes the long
     * press, so no click follows it.
     */
    class RefreshLongClickListener : View.OnLongClickListener {

        override fun onLongClick(v: View?): Boolean {
            WeatherHelper.getLazyInstance().requestWeather(false, null)
            AndTools.showToast("已更新天气")
            return true
        }

    }

    /**
     * 测试模式下，长按刷新天气
     */
    fun enableLongClickRefresh() {
        // Acts only in test mode. It forces the view and the weather line visible, so there is
        // something to long-press even before any data arrives.
        if (WeatherUtils.isTest) {
            visibility = VISIBLE
            weatherContainer.visibility = VISIBLE
            weatherContainer.setOnLongClickListener(RefreshLongClickListener())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with removeListener in onDetachedFromWindow, so a detached view
        // stops receiving updates. The exposure event is logged on every attach.
        WeatherHelper.getLazyInstance().addListener(this)
        DoraemonUT.ctrlClicked("Page_Personal_Weather", "Forecast_Exposure", null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        WeatherHelper.getLazyInstance().removeListener(this)
    }

    /**
     * Only slots 0 and 1 exist, and any higher index is ignored, so at most two alarms are shown.
     * Each call replaces the slot's click listener so it opens the latest detailLink.
     */
    private fun bindAlarmText(index: Int, backgroundResId: Int, text: String, detailLink: String) {
        when (index) {
            0 -> {
                alarmText1.text = text
                alarmText1.setBackgroundResource(backgroundResId)
                alarmText1.setOnClickListener {
                    onAlarmTextOneClick(detailLink, this, it)
                }
            }
            1 -> {
                alarmText2.text = text
                alarmText2.setBackgroundResource(backgroundResId)
                alarmText2.setOnClickListener {
                    onAlarmTextTwoClick(detailLink, this, it)
                }
            }
        }
    }

    /**
     * Called from init and from the permission callback. Afterwards a null update from accept
     * keeps the view hidden, because state is no longer STATE_IDLE.
     */
    private fun markDisabledAndHide() {
        state = STATE_DISABLED
        visibility = GONE
    }

    private fun showLocationDialog(context: Context) {
        // Needs a DingtalkBaseActivity for its supportFragmentManager; with any other context
        // nothing is shown. isDialogShowing blocks a second dialog while one is open.
        if (!isDialogShowing && context is DingtalkBaseActivity) {
            val builder = DtImageDialogV3Fragment.ImageDialogV3Builder(context, context.supportFragmentManager)
            builder.setTitleRes(R.string.dt_personal_weather_open_location_title)
            builder.setMessageRes(R.string.dt_personal_weather_open_location_content)
            builder.setGravity(Gravity.CENTER_HORIZONTAL)
            builder.setPositiveButtonRes(R.string.dt_personal_weather_open_location_positive) { dialogInterface, which ->
                onPermissionRequestClick(context, this, dialogInterface, which)
            }
            builder.setNegativeButtonRes(R.string.dt_personal_weather_open_location_negative, DialogInterface.OnClickListener { _, _ ->
                onNegativeClick()
            })
            builder.setImageLoader { styleDialogImage(context, it) }
            builder.setOnShowListener { alignCenter(it) }
            builder.setOnDismissListener { dialogInterface -> onDialogDismissed(this, dialogInterface)}

            // The flag is set only when show was actually called, so a failed validity check lets
            // a later click try again.
            if (AndTools.isActivityValid(context)) {
                builder.show()
                isDialogShowing = true
            }
        }
    }

    private fun bindAlarms(alarmObjects: List<AlarmObject>) {
        // An empty list hides the whole alarm row. One alarm shows only the first badge; two or
        // more show both, and bindAlarmText ignores every entry after the second.
        if (alarmObjects.isEmpty()) {
            alarmContainer.visibility = GONE
        } else {
            alarmContainer.visibility = VISIBLE
            if (1 == alarmObjects.size) {
                alarmText1.visibility = VISIBLE
                alarmText2.visibility = GONE
            } else {
                alarmText1.visibility = VISIBLE
                alarmText2.visibility = VISIBLE
            }

            // Each level picks its background drawable. A level outside LEVEL_LOW..LEVEL_EXTREME
            // is skipped, so that badge keeps whatever it showed before.
            alarmObjects.forEachIndexed { index, alarmObject ->
                when (alarmObject.level) {
                    LEVEL_LOW -> {
                        bindAlarmText(index, R.drawable.bg_personal_weather_alarm_low, alarmObject.type, alarmObject.detailLink)
                    }
                    LEVEL_MEDIUM -> {
                        bindAlarmText(index, R.drawable.bg_personal_weather_alarm_medium, alarmObject.type, alarmObject.detailLink)
                    }
                    LEVEL_HIGH -> {
                        bindAlarmText(index, R.drawable.bg_personal_weather_alarm_high, alarmObject.type, alarmObject.detailLink)
                    }
                    LEVEL_SUPER -> {
                        bindAlarmText(index, R.drawable.bg_personal_weather_alarm_super, alarmObject.type, alarmObject.detailLink)
                    }
                    LEVEL_EXTREME -> {
                        bindAlarmText(index, R.drawable.bg_personal_weather_alarm_extreme, alarmObject.type, alarmObject.detailLink)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindWeather(weather: String, temperature: Int, weatherIconMediaId: String, detailLink: String) {
        weatherContainer.visibility = VISIBLE
        locationHint.visibility = GONE
        weatherText.text = "$weather•$temperature°"

        try {
            if (weatherIconMediaId.isEmpty()) {
                weatherIcon.visibility = GONE
                // The container click listener is set here because this return skips the one
                // below.
                weatherContainer.setOnClickListener {
                    onWeatherContainerClick(detailLink, this, it)
                }
                return
            } else {
                // The media id is resolved and adapted for a 16 by 16 icon. A null or empty result
                // hides the icon rather than leaving an old one in place.
                val mediaId = MediaIdUtils.resolveMediaId(weatherIconMediaId)
                val img = TFSImageStrategy.getInstance().adaptToPhone(mediaId, 16, 16)
                if (img != null && !img.isEmpty()) {
                    weatherIcon.visibility = VISIBLE
                    val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
                    imageMagician.setImageDrawable(weatherIcon, img, null)
                } else {
                    weatherIcon.visibility = GONE
                }
            }
        } catch (e: Exception) {
            weatherIcon.visibility = GONE
        }
        // Set after the try block so the weather line stays clickable even when an exception was
        // caught.
        weatherContainer.setOnClickListener {
            onWeatherContainerClick(detailLink, this, it)
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_DISABLED = 1
        const val STATE_LOADED = 2

        const val LEVEL_LOW = 0
        const val LEVEL_MEDIUM = 1
        const val LEVEL_HIGH = 2
        const val LEVEL_SUPER = 3
        const val LEVEL_EXTREME = 4

        const val CLICK_INTERVAL_MS = 1000L

        /**
         * Opens detailLink in a web page through MainModuleInterface, passing the link under the
         * key "url". Empty links and clicks inside the debounce window do nothing. The two alarm
         * handlers below follow the same steps.
         */
        fun onWeatherContainerClick(detailLink: String, alarmView: WeatherAlarmView, v: View) {
            if (detailLink.isNotEmpty() && alarmView.isClickAllowed()) {
                MainModuleInterface.getInterfaceImpl().nav2WebViewPage(AndTools.getActivity(alarmView.context), Bundle().apply { putString("url", detailLink) })
            }
        }

        fun onWeatherViewClick(alarmView: WeatherAlarmView, context: Context, v: View) {
            if (!alarmView.hasLocationPermission) {
                DoraemonUT.ctrlClicked("Page_Personal_Weather_Location", "Authorization", null)
                alarmView.showLocationDialog(context)
            }
        }

        fun onAlarmTextOneClick(detailLink: String, alarmView: WeatherAlarmView, v: View) {
            if (detailLink.isNotEmpty() && alarmView.isClickAllowed()) {
                MainModuleInterface.getInterfaceImpl()
                    .nav2WebViewPage(AndTools.getActivity(alarmView.context), Bundle().apply { putString("url", detailLink) })
            }
        }

        fun onAlarmTextTwoClick(detailLink: String, alarmView: WeatherAlarmView, v: View) {
            if (detailLink.isNotEmpty() && alarmView.isClickAllowed()) {
                MainModuleInterface.getInterfaceImpl()
                    .nav2WebViewPage(AndTools.getActivity(alarmView.context), Bundle().apply { putString("url", detailLink) })
            }
        }

        fun onPermissionRequestClick(context: Context, alarmView: WeatherAlarmView, dialogInterface: DialogInterface, i: Int) {
            DoraemonUT.ctrlClicked("Page_Personal_Weather_Location", "Popup_Enable", null)
            PermissionCompat.requestPermissions(context as Activity,
                1998, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                object : PermissionCallbackAdapter() {
                    // The view stays hidden after this. A later non-null update through accept
                    // makes it visible again with the refreshed data.
                    override fun onStop() {
                        alarmView.hasLocationPermission = true
                        alarmView.markDisabledAndHide()
                        WeatherHelper.getLazyInstance().refreshWeather()
                    }
                })
        }

        /**
         * Replaces the dialog's image with a local drawable. When the image sits in a
         * LinearLayout, it also gets a 19 dp top margin and a 140 dp height, converted to pixels.
         * The safe calls let a null view pass through.
         */
        private fun styleDialogImage(context: Context, imageView: ImageView?) {
            imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView?.setBackgroundColor(Color.TRANSPARENT)

            imageView?.setImageResource(R.drawable.personal_weather_location_dialog_img)

            val layoutParams = imageView?.layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.topMargin = AndTools.dp2px(context, 19f)
                layoutParams.height = AndTools.dp2px(context, 140f)
            }
        }

        private fun alignCenter(view: View?) {
            val layoutParams = view?.layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                // Matches builder.setGravity(Gravity.CENTER_HORIZONTAL) in
                // showLocationDialog.
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

        /**
         * Runs on every dismissal, so the next click without permission can show the dialog again.
         */
        private fun onDialogDismissed(alarmView: WeatherAlarmView, dialogInterface: DialogInterface) {
            alarmView.isDialogShowing = false
        }

        /**
         * Only records the event. No permission is requested and hasLocationPermission is
         * unchanged, so a later click shows the dialog again.
         */
        private fun onNegativeClick() {
            DoraemonUT.ctrlClicked("Page_Personal_Weather_Location", "Popup_Later", null)
        }
    }
}
