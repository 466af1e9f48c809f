package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.saas.R

/** The audio memo cards' styles, taken in turn by position. */
object AudioMemoCardStyles {
    private val styles = listOf(
        AudioMemoCardStyle(
            R.drawable.qwennote_audio_memo_card_artwork_1,
            R.color.qwennote_audio_memo_card_stroke_1,
            R.color.qwennote_audio_memo_card_stroke_end_1,
            R.color.qwennote_audio_memo_card_accent_1,
        ),
        AudioMemoCardStyle(
            R.drawable.qwennote_audio_memo_card_artwork_2,
            R.color.qwennote_audio_memo_card_stroke_2,
            R.color.qwennote_audio_memo_card_stroke_end_2,
            R.color.qwennote_audio_memo_card_accent_2,
        ),
        AudioMemoCardStyle(
            R.drawable.qwennote_audio_memo_card_artwork_3,
            R.color.qwennote_audio_memo_card_stroke_3,
            R.color.qwennote_audio_memo_card_stroke_end_3,
            R.color.qwennote_audio_memo_card_accent_3,
        ),
    )

    fun forPosition(position: Int): AudioMemoCardStyle = styles[Math.floorMod(position, styles.size)]
}

/**
 * Keeps each audio memo on the style it first got, so a card keeps its look when the list
 * reloads or another adapter (home section, full list) shows it. New ids take the styles in turn.
 */
object AudioMemoCardStyleAssignments {
    private val assigned = LinkedHashMap<String, Int>()
    private var next = 0

    @Synchronized
    fun update(audioMemoIds: List<String>) {
        audioMemoIds.forEach { id -> assigned.getOrPut(id) { next++ } }
    }

    @Synchronized
    fun styleFor(audioMemoId: String): AudioMemoCardStyle =
        AudioMemoCardStyles.forPosition(assigned.getOrPut(audioMemoId) { next++ })
}
