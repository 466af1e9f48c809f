/*
 * Carries the nine fields of a RealtimeMinutesRequest through an Intent or Bundle as a Parcelable.
 * It converts to and from the MinutesRealtimeCreateRequest wrapper. writeToParcel and CREATOR must
 * read and write in exactly the same order: strings and the account type, the language list,
 * scene, then attributes as a count followed by alternating key and value strings, and last the
 * audio source. Changing one side without the other misreads every later field.
 */
package com.obtaren.qwnote.saas.recordui

import android.os.Parcel
import android.os.Parcelable
import com.obtaren.qwnote.paas.record.RealtimeAudioSource
import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest

/**
 * Parcelable snapshot of [MinutesRealtimeCreateRequest] used as an Activity/Fragment launch intent.
 *
 * Collections are copied again in [toCreateRequest] and [from].
 */
data class MinutesRealtimeCreateIntent(
    val deviceId: String,
    val accountType: Int,
    val accountId: String,
    val title: String,
    val sourceLanguage: String,
    val targetLanguages: List<String>,
    val scene: String,
    val attributes: Map<String, String>,
    val audioSource: RealtimeAudioSource
) : Parcelable {
    /**
     * Rebuilds the nested request one field to one field; this is the inverse of from.
     */
    fun toCreateRequest(): MinutesRealtimeCreateRequest = MinutesRealtimeCreateRequest(
        request = RealtimeMinutesRequest(
            deviceId = deviceId,
            accountType = accountType,
            accountId = accountId,
            title = title,
            sourceLanguage = sourceLanguage,
            targetLanguages = targetLanguages.toList(),
            scene = scene,
            attributes = attributes.toMap(),
            audioSource = audioSource
        )
    )

    /**
     * Holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeInt(accountType)
        dest.writeString(accountId)
        dest.writeString(title)
        dest.writeString(sourceLanguage)
        dest.writeStringList(targetLanguages)
        dest.writeString(scene)
        // The count comes first so the reader knows how many key/value pairs follow; an empty map
        // writes 0 and no pairs.
        dest.writeInt(attributes.size)
        attributes.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
        // Written by constant name, not ordinal, and read back with valueOf, which throws for a
        // name that no longer exists in RealtimeAudioSource.
        dest.writeString(audioSource.name)
    }

    companion object {
        fun from(request: MinutesRealtimeCreateRequest): MinutesRealtimeCreateIntent {
            val nested = request.request
            return MinutesRealtimeCreateIntent(
                deviceId = nested.deviceId,
                accountType = nested.accountType,
                accountId = nested.accountId,
                title = nested.title,
                sourceLanguage = nested.sourceLanguage,
                targetLanguages = nested.targetLanguages.toList(),
                scene = nested.scene,
                attributes = nested.attributes.toMap(),
                audioSource = nested.audioSource
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MinutesRealtimeCreateIntent> =
            object : Parcelable.Creator<MinutesRealtimeCreateIntent> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): MinutesRealtimeCreateIntent {
                    // Each non-null assertion pairs with a non-null property written by
                    // writeToParcel; a null here means the read order has drifted from the write
                    // order.
                    val deviceId = source.readString()!!
                    val accountType = source.readInt()
                    val accountId = source.readString()!!
                    val title = source.readString()!!
                    val sourceLanguage = source.readString()!!
                    // Pairs with writeStringList; an empty list comes back as an empty list.
                    val targetLanguages = source.createStringArrayList()!!
                    val scene = source.readString()!!
                    val attributeCount = source.readInt()
                    // A LinkedHashMap keeps the pairs in written order and is presized to the
                    // count. Its nullable types match readString; the unchecked cast below relies
                    // on the writer storing only non-null keys and values.
                    val attributes = LinkedHashMap<String?, String?>(attributeCount)
                    repeat(attributeCount) {
                        attributes[source.readString()] = source.readString()
                    }
                    val audioSource = RealtimeAudioSource.valueOf(source.readString()!!)
                    return MinutesRealtimeCreateIntent(
                        deviceId = deviceId,
                        accountType = accountType,
                        accountId = accountId,
                        title = title,
                        sourceLanguage = sourceLanguage,
                        targetLanguages = targetLanguages,
                        scene = scene,
                        attributes = attributes as Map<String, String>,
                        audioSource = audioSource
                    )
                }

                // Required by Parcelable.Creator for arrays of this type; the slots start null.
                override fun newArray(size: Int): Array<MinutesRealtimeCreateIntent?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
