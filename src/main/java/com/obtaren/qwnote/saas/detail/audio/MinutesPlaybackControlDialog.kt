/*
 * Shows a bottom-sheet dialog for picking a playback speed from six fixed rates and for toggling
 * skip-blank. show inflates the layout and turns each SpeedOption's ids into a SpeedOptionBinding.
 * Its click listeners share a local selected speed. A tap that changes the speed restyles every
 * row through renderSpeedSelection and renderSpeedOption, then reports the new rate. The switcher
 * forwards each change directly. No state outlives the dialog, so the caller passes the current
 * speed and flag on every call.
 */
package com.obtaren.qwnote.saas.detail.audio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.widget.QNSwitcher

object MinutesPlaybackControlDialog {

    /**
     * Static description of one speed row: the ids to look up in the inflated layout, the label
     * string and the rate it stands for.
     */
    data class SpeedOption(
        @param:IdRes val rootId: Int,
        @param:IdRes val tickId: Int,
        @param:IdRes val labelId: Int,
        @param:StringRes val labelResId: Int,
        val speed: Float,
    )

    /**
     * Views resolved from one SpeedOption for a single dialog instance, so rendering never repeats
     * the id lookups.
     */
    data class SpeedOptionBinding(
        val root: View,
        val tick: View,
        val label: TextView,
        val speed: Float,
    )

    /**
     * List order is the order in which rows are bound and rendered.
     */
    private val SPEED_OPTIONS = listOf(
        SpeedOption(
            rootId = R.id.minutes_playback_speed_option_05,
            tickId = R.id.minutes_playback_speed_tick_05,
            labelId = R.id.minutes_playback_speed_label_05,
            labelResId = R.string.qwennote_detail_audio_speed_option_05,
            speed = 0.5f,
        ),
        SpeedOption(
            rootId = R.id.minutes_playback_speed_option_10,
            tickId = R.id.minutes_playback_speed_tick_10,
            labelId = R.id.minutes_playback_speed_label_10,
            labelResId = R.string.qwennote_detail_audio_speed_option_10,
            speed = 1.0f,
        ),
        SpeedOption(
            rootId = R.id.minutes_playback_speed_option_125,
            tickId = R.id.minutes_playback_speed_tick_125,
            labelId = R.id.minutes_playback_speed_label_125,
            labelResId = R.string.qwennote_detail_audio_speed_option_125,
            speed = 1.25f,
        ),
        SpeedOption(
            rootId = R.id.minutes_playback_speed_option_15,
            tickId = R.id.minutes_playback_speed_tick_15,
            labelId = R.id.minutes_playback_speed_label_15,
            labelResId = R.string.qwennote_detail_audio_speed_option_15,
            speed = 1.5f,
        ),
        SpeedOption(
            rootId = R.id.minutes_playback_speed_option_20,
            tickId = R.id.minutes_playback_speed_tick_20,
            labelId = R.id.minutes_playback_speed_label_20,
            labelResId = R.string.qwennote_detail_audio_speed_option_20,
            speed = 2.0f,
        ),
        SpeedOption(
            rootId = R.id.minutes_playback_speed_option_30,
            tickId = R.id.minutes_playback_speed_tick_30,
            labelId = R.id.minutes_playback_speed_label_30,
            labelResId = R.string.qwennote_detail_audio_speed_option_30,
            speed = 3.0f,
        ),
    )

    /**
     * Tick heights in dp, turned into pixels by dp(). The selected row gets the taller tick.
     */
    private const val TICK_HEIGHT_DP = 20
    private const val SELECTED_TICK_HEIGHT_DP = 32
    /**
     * Applied with COMPLEX_UNIT_DIP, so label sizes ignore the user's font-scale setting.
     */
    private const val TEXT_SIZE_DP = 14f
    private const val SELECTED_TEXT_SIZE_DP = 16f

    fun show(
        context: Context,
        speed: Float,
        skipBlank: Boolean,
        onSpeedChanged: (Float) -> Unit,
        onSkipBlankChanged: (Boolean) -> Unit,
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_minutes_playback_control, null, false)
        val dialog = QNBottomSheetDialog(context)
            .setBody(view)
            .setFloatingSurface(true)

        view.findViewById<View>(R.id.minutes_playback_control_close).setOnClickListener {
            dialog.dismiss()
        }

        // Sets each label's text from its string resource and pairs the resolved views with the
        // option's rate.
        val speedBindings = SPEED_OPTIONS.map { option ->
            val root = view.findViewById<View>(option.rootId)
            val tick = view.findViewById<View>(option.tickId)
            val label = view.findViewById<TextView>(option.labelId)
            label.setText(option.labelResId)
            SpeedOptionBinding(
                root = root,
                tick = tick,
                label = label,
                speed = option.speed,
            )
        }
        // Captured by every row listener. It starts from the caller's speed, which may equal none
        // of the six rates; then no row shows as selected until one is tapped.
        var selectedSpeed = speed
        speedBindings.forEach { binding ->
            binding.root.setOnClickListener {
                // Exact float comparison. Tapping the row that is already selected neither
                // restyles nor calls onSpeedChanged.
                if (selectedSpeed != binding.speed) {
                    selectedSpeed = binding.speed
                    // Every row is restyled, because the previous selection is not tracked apart
                    // from selectedSpeed.
                    renderSpeedSelection(speedBindings, context, selectedSpeed)
                    onSpeedChanged(binding.speed)
                }
            }
        }
        // Initial pass so the caller's speed is highlighted when the dialog opens.
        renderSpeedSelection(speedBindings, context, selectedSpeed)

        val skipBlankSwitcher = view.findViewById<QNSwitcher>(R.id.minutes_playback_control_skip_blank)
        // Set before the listener is attached, so the initial state does not fire
        // onSkipBlankChanged.
        skipBlankSwitcher.setChecked(skipBlank)
        skipBlankSwitcher.setOnCheckedChangeListener { _, isChecked ->
            onSkipBlankChanged(isChecked)
        }

        dialog.show()
    }

    private fun renderSpeedSelection(
        speedBindings: List<SpeedOptionBinding>,
        context: Context,
        selectedSpeed: Float,
    ) {
        // A row is marked only when its rate exactly equals selectedSpeed. Since the six rates
        // differ, at most one row is marked.
        speedBindings.forEach { binding ->
            renderSpeedOption(context, binding, binding.speed == selectedSpeed)
        }
    }

    private fun renderSpeedOption(
        context: Context,
        binding: SpeedOptionBinding,
        selected: Boolean,
    ) {
        // Selected state lets any state-list drawables on the row follow the choice.
        binding.root.isSelected = selected
        // At density 2.0 the selected tick becomes 64 px tall and the others 40 px.
        binding.tick.updateLayoutParams<ViewGroup.LayoutParams> {
            height = dp(context, if (selected) SELECTED_TICK_HEIGHT_DP else TICK_HEIGHT_DP)
        }
        binding.tick.backgroundTintList = ColorStateList.valueOf(
            context.getColor(
                if (selected) R.color.qwennote_common_level1_base_color
                else R.color.qwennote_common_line_hard_color,
            ),
        )
        binding.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (selected) SELECTED_TEXT_SIZE_DP else TEXT_SIZE_DP)
        binding.label.setTextColor(
            context.getColor(
                if (selected) R.color.qwennote_common_level1_base_color
                else R.color.qwennote_common_level3_base_color,
            ),
        )
        // Weight is switched by family name, and Typeface.create falls back to the default family
        // if a name is unknown.
        binding.label.typeface = Typeface.create(
            if (selected) "sans-serif-medium" else "sans-serif",
            Typeface.NORMAL,
        )
    }

    /**
     * Truncates toward zero: 20 dp is 30 px at density 1.5, and 26 px at density 1.33 (26.6
     * truncated).
     */
    private fun dp(context: Context, value: Int): Int {
        return (value * context.resources.displayMetrics.density).toInt()
    }
}
