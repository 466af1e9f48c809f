/*
 * Converts a WeatherBackgroundModel into display values, supplying defaults for every missing
 * field so the result is never null.
 */
package com.alibaba.android.dingtalkbase.weather.model

import android.graphics.Color

data class WeatherBgObject(
    private val direct:Int = 0,
    private val colors:List<Int> = emptyList(),
    private val mediaId:String = "",
    private val animList:List<WeatherAnimObject> = emptyList(),
) {

    /**
     * 背景颜色值
     */
    fun getColorList():List<Int>{
        return colors
    }

    /**
     * 背景方向
     */
    fun getDirectValue():Int{
        return direct
    }

    /**
     * 背景图片MediaId
     */
    fun getMediaIdValue():String{
        return mediaId
    }

    /**
     * 动画列表对象
     */
    fun getAnimationList():List<WeatherAnimObject>{
        return animList
    }

    companion object {
        fun fromModel(weatherBg: WeatherBackgroundModel?): WeatherBgObject {
            // 6 is used when the model or its direction is absent.
            val direct = weatherBg?.skyGradientDirect ?: 6
            // Null entries and strings that Color.parseColor rejects are dropped silently; for
            // example, ["#FF0000", "bad"] gives a single color.
            val colors = weatherBg?.skyGradientColors?.filterNotNull()?.mapNotNull {
                try {
                    Color.parseColor(it)
                } catch (e: Exception) {
                    null
                }
            } ?: emptyList()
            val mediaId = weatherBg?.bgImgMediaId ?: ""
            // Animation entries lacking a key or url become null in WeatherAnimObject.fromModel
            // and are removed here.
            val animList = weatherBg?.bgAnimationList?.mapNotNull {
                WeatherAnimObject.fromModel(it)
            } ?: emptyList()
            return WeatherBgObject(direct,colors,mediaId,animList)
        }
    }
}
