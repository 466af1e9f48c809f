/*
 * Shows a bottom-anchored dialog that walks the user through four fixed guide steps, one step at a
 * time. onViewCreated looks up the views and wires the close, previous and next buttons. Both
 * navigation buttons move currentStepIndex and then call showStep, which redraws the subtitle,
 * title, image, note and button state for that index. applyTitle turns the format argument in some
 * titles into an inline mic icon. View references live from onViewCreated to onDestroyView, while
 * currentStepIndex is a plain field of the fragment instance.
 */
package com.obtaren.qwnote.saas.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obtaren.qwnote.saas.R

class A1GuideStepsFragment : DialogFragment() {

    /**
     * One guide page as resource ids; withMicIcon marks titles whose "%1$s" argument is drawn as
     * the mic icon instead of text.
     */
    data class GuideStep(
        @StringRes val subtitleResId: Int,
        @StringRes val titleResId: Int,
        @DrawableRes val imageResId: Int,
        val withMicIcon: Boolean = false
    )

    /**
     * Order matters: showStep picks out positions 1 and 3 through MULTI_DEVICE_STEP_INDEX and
     * REAL_TIME_CALL_STEP_INDEX, so reordering these entries needs those constants changed too.
     */
    private val guideSteps = listOf(
        GuideStep(
            R.string.qwennote_a1_guide_step1_subtitle,
            R.string.qwennote_a1_guide_step1_title,
            R.drawable.ic_flash_guide_a2_step1_no_record
        ),
        GuideStep(
            R.string.qwennote_a1_guide_step2_subtitle,
            R.string.qwennote_a1_guide_step2_title,
            R.drawable.ic_flash_guide_a2_step2_multi_device
        ),
        GuideStep(
            R.string.qwennote_a1_guide_step3_subtitle,
            R.string.qwennote_a1_guide_step3_title,
            R.drawable.ic_flash_guide_a2_step3_press_talk,
            withMicIcon = true
        ),
        GuideStep(
            R.string.qwennote_a1_guide_step4_subtitle,
            R.string.qwennote_a1_guide_step4_title,
            R.drawable.ic_flash_guide_a2_step4_realtime_call,
            withMicIcon = true
        )
    )

    /**
     * Position in guideSteps of the page on screen; the click handlers keep it within
     * 0..guideSteps.lastIndex.
     */
    private var currentStepIndex = 0
    private var guideImageView: ImageView? = null
    private var nextView: TextView? = null
    private var noteView: TextView? = null
    private var previousView: TextView? = null
    private var subtitleView: TextView? = null
    private var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // With back press disabled here and outside taps disabled in onStart, the dialog closes
        // only through the close button or the last step's finish button.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_a1_guide_steps, container, false)
    }

    /**
     * Clears the view references so the fragment does not keep the destroyed hierarchy; showStep
     * and applyTitle null-check every one of them.
     */
    override fun onDestroyView() {
        subtitleView = null
        titleView = null
        guideImageView = null
        noteView = null
        previousView = null
        nextView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        // The window is made full size and transparent, with a light dim behind it and bottom
        // gravity, so the inflated layout alone decides where the visible card sits.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(DIM_AMOUNT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = attributes
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subtitleView = view.findViewById(R.id.minutes_a1_guide_subtitle)
        titleView = view.findViewById(R.id.minutes_a1_guide_title)
        guideImageView = view.findViewById(R.id.minutes_a1_guide_image)
        noteView = view.findViewById(R.id.minutes_a1_guide_step2_note)
        previousView = view.findViewById(R.id.minutes_a1_guide_previous)
        nextView = view.findViewById(R.id.minutes_a1_guide_next)

        view.findViewById<View>(R.id.minutes_a1_guide_close).setOnClickListener {
            dismiss()
        }
        previousView?.setOnClickListener {
            // The button is hidden on step 0, but the guard still keeps the index from going
            // negative.
            if (currentStepIndex <= 0) return@setOnClickListener
            currentStepIndex--
            showStep(currentStepIndex)
        }
        nextView?.setOnClickListener {
            // On the last step (index 3 with four steps) next acts as finish and closes the dialog
            // instead of advancing.
            if (currentStepIndex >= guideSteps.lastIndex) {
                dismiss()
                return@setOnClickListener
            }
            currentStepIndex++
            showStep(currentStepIndex)
        }
        showStep(currentStepIndex)
    }

    private fun showStep(stepIndex: Int) {
        // An out-of-range index leaves every view as it was.
        val step = guideSteps.getOrNull(stepIndex) ?: return
        subtitleView?.setText(step.subtitleResId)
        applyTitle(step)
        guideImageView?.apply {
            setImageResource(step.imageResId)
            scaleType = if (stepIndex == REAL_TIME_CALL_STEP_INDEX) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
            // Only the multi-device image is shifted, by 40dp converted to pixels (for example
            // 80px at density 2.0); the other steps reset it to 0 because the same ImageView shows
            // every step.
            translationX = if (stepIndex == MULTI_DEVICE_STEP_INDEX) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    MULTI_DEVICE_IMAGE_OFFSET_DP,
                    resources.displayMetrics
                )
            } else {
                0f
            }
        }
        noteView?.visibility = if (stepIndex == MULTI_DEVICE_STEP_INDEX) View.VISIBLE else View.GONE
        previousView?.visibility = if (stepIndex == 0) View.GONE else View.VISIBLE
        // The last step relabels next as finish, which matches the dismiss branch in its click
        // handler.
        nextView?.setText(
            if (stepIndex == guideSteps.lastIndex) {
                R.string.qwennote_a1_guide_finish
            } else {
                R.string.qwennote_a1_guide_next
            }
        )
    }

    private fun applyTitle(step: GuideStep) {
        val titleView = this.titleView ?: return
        val rawTitle = getString(step.titleResId)
        // Titles without the icon are shown as is, with no placeholder handling.
        if (!step.withMicIcon) {
            titleView.text = rawTitle
            return
        }

        // The format argument becomes a placeholder character that the mic icon span covers.
        val text = rawTitle.replace("%1\$s", ICON_PLACEHOLDER)
        // Stays -1 when the string has no "%1$s" argument, which sends control to the fallback
        // below.
        val iconIndex = text.indexOf(ICON_PLACEHOLDER)
        // mutate() lets the tint below change this copy without affecting other users of the same
        // drawable.
        val micDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.qwennote_ic_mic)?.mutate()
        if (iconIndex < 0 || micDrawable == null) {
            // Fallback: the title shows without the icon and without a stray placeholder
            // character.
            titleView.text = text.replace(ICON_PLACEHOLDER, "")
            return
        }

        // The tint takes the title's current text color so the icon matches the text.
        micDrawable.setTint(titleView.currentTextColor)
        // The 24dp size is converted to whole pixels; ImageSpan needs the drawable bounds set
        // before it can draw.
        val iconSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            resources.displayMetrics
        ).toInt()
        micDrawable.setBounds(0, 0, iconSize, iconSize)

        val spannable = SpannableString(text)
        // The span covers exactly the one placeholder character; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside it.
        spannable.setSpan(
            ImageSpan(micDrawable, ImageSpan.ALIGN_BASELINE),
            iconIndex,
            iconIndex + ICON_PLACEHOLDER.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleView.text = spannable
    }

    companion object {
        const val TAG = "A1GuideStepsFragment"
        private const val DIM_AMOUNT = 0.2f
        private const val MULTI_DEVICE_STEP_INDEX = 1
        private const val REAL_TIME_CALL_STEP_INDEX = 3
        /**
         * The Unicode object replacement character, one character long, so the span end is
         * iconIndex + 1.
         */
        private const val ICON_PLACEHOLDER = "\uFFFC"
        private const val MULTI_DEVICE_IMAGE_OFFSET_DP = 40f

        fun show(manager: FragmentManager) {
            // Returns silently instead of showing, because DialogFragment.show commits a
            // transaction, and that throws after state is saved.
            if (manager.isStateSaved || manager.isDestroyed) return
            A1GuideStepsFragment().show(manager, TAG)
        }
    }
}
