/*
 * Immutable description of one background animation, built from WeatherBackgroundAnimationModel.
 * fromModel fills in defaults and discards entries without a key or url, and equality deliberately
 * ignores url.
 */
package com.alibaba.android.dingtalkbase.weather.model

/**
 * 天气动画对象
 */
data class WeatherAnimObject(
    val key: String = "",
    val url: String = "",
    val playMode:String = "",
    /**
     * 间隔时间，单位秒s
     */
    val interval: Int = 0,
) {
    /**
     * 间隔时间，单位秒s
     */
    fun getIntervalSeconds(): Int {
        return interval
    }

    /**
     * 动画key名
     */
    fun getKeyName(): String {
        return key
    }

    /**
     * 动画播放模式
     */
    fun getPlayModeName():String{
        return playMode
    }

    /**
     * 动画文件播放路径
     */
    fun getUrlValue():String{
        return url
    }

    // url 不参与比较
    override fun equals(other: Any?): Boolean {
        // Two objects that differ only in url compare equal, so equality-based checks do not react
        // to a url change alone.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WeatherAnimObject
        if (key != other.key) return false
        if (playMode != other.playMode) return false
        return interval == other.interval
    }

    override fun hashCode(): Int {
        // Hashes the same three fields as equals, keeping equal objects at equal hash codes.
        var result = key.hashCode()
        result = 31 * result + playMode.hashCode()
        result = 31 * result + interval
        return result
    }

    companion object {
        fun fromModel(weatherAnimModel: WeatherBackgroundAnimationModel?): WeatherAnimObject? {
            val animKey = weatherAnimModel?.bgAnimationKey ?: ""
            val animUrl = weatherAnimModel?.bgAnimationKeyUrl ?: ""
            // A missing model or field gives play mode "LOOP" and interval 0.
            val playMode = weatherAnimModel?.bgAnimationPlayMode ?: "LOOP"
            val interval = weatherAnimModel?.fixedIntervalSeconds ?: 0
            // A null model yields empty key and url, so it also returns null here.
            if (animKey.isEmpty() || animUrl.isEmpty()){
                return null
            }
            return WeatherAnimObject(animKey,animUrl,playMode,interval)
        }
    }
}
