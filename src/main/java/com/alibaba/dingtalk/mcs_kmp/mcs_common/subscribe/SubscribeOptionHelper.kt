/*
 * Parses the subscribeConfig object of a JSON string into a three-level tree and uses it to choose
 * video subscribe options for a stream. SubscribeConfig keys the tree by video type, TrackOptions
 * by stream type and ResolutionOptions by mode name; a level whose object has no nested object
 * holds one QualityConstraints instead, and that constraint applies whatever key is asked for
 * below it. Each lookup falls back to the first stored key when the requested key is absent.
 * findOptionByQuality tries the tree first and falls back to a choice based only on resolution.
 */
package com.alibaba.dingtalk.mcs_kmp.mcs_common.subscribe

import com.alibaba.android.mozisdk.api.ResolutionLevel
import com.alibaba.android.mozisdk.api.VideoQuality
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import unnamed.Clip
import unnamed.StreamCapabilities
import unnamed.VideoSubscribeOptions

class SubscribeOptionHelper(jsonString: String) {
    val options: SubscribeConfig?

    init {
        val parser = Json { isLenient = true }
        // A root that is not a JSON object throws here, so a bad string fails the constructor; a
        // missing or non-object subscribeConfig only leaves options null.
        val root = parser.parseToJsonElement(jsonString) as JsonObject
        val config = root["subscribeConfig"] as? JsonObject
        options = config?.let { SubscribeConfig(it) }
    }

    fun findOptionByQuality(caps: StreamCapabilities, videoType: String?, quality: VideoQuality?): VideoSubscribeOptions? {
        if (quality == null) {
            return null
        }
        val selected = findOptions(caps, videoType, quality.layoutMode, quality.displayName)
        // The fallback applies no resolution cap and sets frame rate, bitrate and key-frame
        // interval to zero.
        return if (selected != null) selected else findFallbackOption(caps, quality.resolution, null)
    }

    fun findOptions(caps: StreamCapabilities, videoType: String?, streamType: String?, modeName: String?): VideoSubscribeOptions? {
        return options?.selectConfig(caps, videoType, streamType, modeName)
    }

    fun findFallbackOption(caps: StreamCapabilities, resolution: ResolutionLevel, maxResolution: Clip?): VideoSubscribeOptions? {
        val sorted = caps.resolutions.sortedWith { left, right -> Clip.compare(left, right) }
        val selected = pickResolution(sorted, resolution, maxResolution) ?: return null
        // sorted is non-empty here, because pickResolution returned null for an empty list.
        val highest = sorted.last()
        // smooth is true whenever the chosen resolution is not the highest one offered.
        val smooth = Clip.compare(selected, highest) != 0
        return VideoSubscribeOptions(selected, smooth, 0, 0.0, 0)
    }

    companion object {
        const val CAMERA_TYPE = "camera"
        const val SCREEN_CAST_TYPE = "screen-cast"
        const val SCREENCAST_TYPE = "screencast"

        private fun hasNestedObject(element: JsonObject?): Boolean {
            if (element == null) return false
            return element.values.any { it is JsonObject }
        }

        private fun pickResolution(sorted: List<Clip>, level: ResolutionLevel, max: Clip?): Clip? {
            if (sorted.isEmpty()) return null
            val targetIndex = when (level) {
                ResolutionLevel.Low -> 0
                // With five resolutions this picks index 2, the true middle; with four it also
                // picks index 2, the upper of the two middles.
                ResolutionLevel.Middle -> sorted.size / 2
                else -> sorted.size - 1
            }
            if (max == null) return sorted[targetIndex]
            var selectedIndex = targetIndex
            // Step down to the first resolution not above max; ends on the smallest one otherwise
            if (Clip.compare(sorted[selectedIndex], max) > 0) {
                // For example, with sorted [a,b,c,d], target 3 and both d and c above max, the
                // loop stops at b (index 1). If every resolution is above max, it ends at index 0.
                // If the target is already 0, the loop never runs.
                for (i in selectedIndex - 1 downTo 0) {
                    selectedIndex = i
                    if (Clip.compare(sorted[i], max) <= 0) {
                        break
                    }
                }
            }
            return sorted[selectedIndex]
        }
    }

    class QualityConstraints(obj: JsonObject) {
        val preferLevel: ResolutionLevel = ResolutionLevel.parse(obj["preferLevel"]?.jsonPrimitive?.contentOrNull)
        val maxResolution: Clip? = Clip.parse(obj["maxResolution"]?.jsonPrimitive?.contentOrNull)
        /**
         * Missing or non-numeric limits become 0, so the matching filters in buildOption keep only
         * capability values of 0 or less.
         */
        val maxFrameRate: Int = obj["maxFrameRate"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
        val maxBitRate: Double = obj["maxBitRate"]?.jsonPrimitive?.content?.toDoubleOrNull() ?: 0.0
        val maxKeyFrameInterval: Int = obj["maxKeyFrameInterval"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0

        fun buildOption(caps: StreamCapabilities): VideoSubscribeOptions? {
            val sorted = caps.resolutions.sortedWith { left, right -> Clip.compare(left, right) }
            val selected = pickResolution(sorted, preferLevel, maxResolution) ?: return null
            val highest = sorted.last()
            val smooth = Clip.compare(selected, highest) != 0
            // For example, frame rates [15,24,30] with maxFrameRate 25 give 24; if no value fits,
            // the result is 0.
            val frameRate = caps.frameRates.filter { it <= maxFrameRate }.maxOrNull() ?: 0
            val bitRate = caps.bitrateMultipliers.filter { it <= maxBitRate }.maxOrNull() ?: 0.0
            val keyFrame = caps.keyFrameIntervals.filter { it <= maxKeyFrameInterval }.maxOrNull() ?: 0
            return VideoSubscribeOptions(
                selected,
                smooth,
                frameRate,
                bitRate,
                keyFrame
            )
        }
    }

    class ResolutionOptions(obj: JsonObject) {
        val defaultConfig: QualityConstraints?
        val configsByKey: MutableMap<String, QualityConstraints> = linkedMapOf()

        init {
            // If any value is a nested object, every non-object value at this level is ignored;
            // otherwise the whole object is read as one set of constraints.
            if (hasNestedObject(obj)) {
                defaultConfig = null
                obj.forEach { (key, value) ->
                    if (value is JsonObject) {
                        configsByKey[key] = QualityConstraints(value.jsonObject)
                    }
                }
            } else {
                defaultConfig = QualityConstraints(obj)
            }
        }

        fun selectConfig(caps: StreamCapabilities, modeName: String?): VideoSubscribeOptions? {
            if (defaultConfig != null) {
                return defaultConfig.buildOption(caps)
            }
            // An empty or null modeName gives null, even though a missing key would otherwise fall
            // back to the first entry.
            if (configsByKey.isEmpty() || modeName.isNullOrEmpty()) {
                return null
            }
            // The fallback takes the first key in the JSON object's iteration order.
            val key = configsByKey[modeName] ?: configsByKey[configsByKey.keys.first()]
            return key?.buildOption(caps)
        }
    }

    class TrackOptions(obj: JsonObject) {
        val defaultConfig: QualityConstraints?
        val optionsByKey: MutableMap<String, ResolutionOptions> = linkedMapOf()

        init {
            if (hasNestedObject(obj)) {
                defaultConfig = null
                obj.forEach { (key, value) ->
                    if (value is JsonObject) {
                        optionsByKey[key] = ResolutionOptions(value.jsonObject)
                    }
                }
            } else {
                defaultConfig = QualityConstraints(obj)
            }
        }

        fun selectConfig(caps: StreamCapabilities, streamType: String?, mode: String?): VideoSubscribeOptions? {
            if (defaultConfig != null) {
                return defaultConfig.buildOption(caps)
            }
            if (optionsByKey.isEmpty() || streamType.isNullOrEmpty()) {
                return null
            }
            val key = optionsByKey[streamType] ?: optionsByKey[optionsByKey.keys.first()]
            return key?.selectConfig(caps, mode)
        }
    }

    class SubscribeConfig(obj: JsonObject) {
        val optionsByKey: MutableMap<String, TrackOptions> = linkedMapOf()

        init {
            // Only camera and screencast entries whose values are objects are stored; all other
            // keys are skipped.
            obj.forEach { (key, value) ->
                if ((key == CAMERA_TYPE || key == SCREENCAST_TYPE) && value is JsonObject) {
                    // "screencast" entries are stored under "screen-cast"
                    val resolved = if (key == SCREENCAST_TYPE) SCREEN_CAST_TYPE else key
                    optionsByKey[resolved] = TrackOptions(value.jsonObject)
                }
            }
        }

        fun selectConfig(caps: StreamCapabilities, videoType: String?, streamType: String?, mode: String?): VideoSubscribeOptions? {
            // With no offered resolutions this returns null, and findOptionByQuality's fallback
            // then returns null as well.
            if (caps.resolutions.isEmpty()) return null
            if (optionsByKey.isEmpty() || videoType.isNullOrEmpty()) return null
            // If the requested video type is absent, the first stored type is used instead; for
            // example, a camera-only config also answers a screen-cast request.
            val key = optionsByKey[videoType] ?: optionsByKey[optionsByKey.keys.first()]
            return key?.selectConfig(caps, streamType, mode)
        }
    }
}
