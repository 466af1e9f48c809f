/*
 * Holds the built-in and custom model lists for video and audio. Each model's downloaded flag is
 * stored in private SharedPreferences keyed by file name. Directories for the models are created
 * under the app's files dir. getModels merges the built-in list and then the custom list for a
 * type.
 */
package com.alibaba.android.mozisdk.mozi.client.algorithm

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MNNModelConfig(context: Context) {

    companion object {
        const val VIDEO_TYPE = "video"
        const val AUDIO_TYPE = "audio"

        const val PREFS_NAME = "algorithm_mnn_config"
        const val PREFS_KEY_PREFIX = "mnn_config_"
    }

    /**
     * name is the subdirectory under conf_mnn, so both audio entries share conf_mnn/audio;
     * fileName keys the downloaded flag.
     */
    class ModelInfo(
        var name: String, var url: String, var md5: String, @JvmField var fileName: String
    )

    //视频算法内置模型
    private val builtinVideoModels = ArrayList<ModelInfo>()

    //视频算法自定义模型
    private val customVideoModels = ArrayList<ModelInfo>()

    //音频算法内置模型
    private val builtinAudioModels = arrayListOf(

        ModelInfo(AUDIO_TYPE,
            "https://cdn.example/product/algorithm/v1/lid.mnn",
            "b986d4b69c2521f4eee0718ae0c96ead", "lid.mnn"),

        ModelInfo(AUDIO_TYPE,
            "https://cdn.example/product/algorithm/v1/ns_light_v03.nn",
             "5799a17f8e9592b6b0a35f72f91467c7", "ns_light_v03.nn")

    )

    //音频算法自定义模型
    private val customAudioModels = ArrayList<ModelInfo>()

    /**
     * Opened lazily, so storage is first touched when a flag is read or written, not at
     * construction.
     */
    private val prefsLazy = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Returns the live list, so entries a caller adds appear in later getModels results.
     */
    fun getCustomAudioModels(): ArrayList<ModelInfo> {
        return customAudioModels
    }

    fun getBuiltinAudioModels(): ArrayList<ModelInfo> {
        return builtinAudioModels
    }

    fun isDownloaded(modelInfo: ModelInfo): Boolean {
        return prefs.getBoolean(getDownloadedPrefsKey(modelInfo), false)
    }

    /**
     * Creates conf_mnn and the named subdirectory if they are missing; for example, "audio" gives
     * <filesDir>/conf_mnn/audio. The mkdirs results are not checked.
     */
    fun getModelDir(context: Context, name: String): String {
        val saveDir = "${context.filesDir.absolutePath}/conf_mnn"

        val modelDir = "$saveDir/$name"

        val rootFile = File(saveDir)
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }

        val modelFile = File(modelDir)
        if (!modelFile.exists()) {
            modelFile.mkdirs()
        }

        return modelDir
    }


    /**
     * Builds a new list on each call with built-in entries first; any other type gives an empty
     * list.
     */
    fun getModels(type: String): ArrayList<ModelInfo> {
        if (type == VIDEO_TYPE) {
            val all = ArrayList<ModelInfo>(builtinVideoModels.size + customVideoModels.size)
            all.addAll(builtinVideoModels)
            all.addAll(customVideoModels)
            return all
        } else if (type == AUDIO_TYPE) {
            val all = ArrayList<ModelInfo>(builtinAudioModels.size + customAudioModels.size)
            all.addAll(builtinAudioModels)
            all.addAll(customAudioModels)
            return all
        }
        return ArrayList<ModelInfo>()
    }

    private fun getDownloadedPrefsKey(modelInfo: ModelInfo): String {
        return PREFS_KEY_PREFIX + modelInfo.fileName
    }

    private val prefs: SharedPreferences
        get() = prefsLazy.value

    fun getDsoDir(context: Context, dsoName: String): String {
        val saveDir = "${context.filesDir.absolutePath}/dso"

        return saveDir
    }

    fun getBuiltinVideoModels(): ArrayList<ModelInfo> {
        return builtinVideoModels
    }

    fun getCustomVideoModels(): ArrayList<ModelInfo> {
        return customVideoModels
    }

    /**
     * apply() writes to disk asynchronously, but isDownloaded sees the new value at once.
     */
    fun setDownloaded(modelInfo: ModelInfo, downloaded: Boolean) {
        prefs.edit().putBoolean(getDownloadedPrefsKey(modelInfo), downloaded).apply()
    }

}
