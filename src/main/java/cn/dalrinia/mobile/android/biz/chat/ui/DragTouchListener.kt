/*
 * Makes a view behave like a button whose press cancels once the finger leaves the hit area. A
 * shared boolean ref records whether the gesture is still inside. It is set on down, cleared on
 * leaving, up or cancel, and each change drives the target's press animation. Releasing inside
 * performs a click. Releasing elsewhere, but within the composer's touch target, calls the
 * optional onTap.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.view.MotionEvent
import android.view.View

import kotlin.jvm.internal.Ref

import unnamed.PressFeedback
import unnamed.ThresholdChecks
import unnamed.VoiceGate

class DragTouchListener(
    private val dragging: Ref.BooleanRef,
    private val hitTest: (View, MotionEvent) -> Boolean,
    private val composer: ChatComposerView,
    private val target: View,
    private val onTap: (() -> Unit)?
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside the hit area leaves the ref false, so moves do nothing and up can
                // only reach onTap.
                dragging.element = hitTest(view, event)
                if (dragging.element) {
                    val phase = ChatComposerView.getVoiceInput(composer)?.phase
                    if (VoiceGate.allows(phase)) {
                        // Focus is reset and attachments hidden before the press shows, but only
                        // when the voice gate allows the phase, there are no external actions, the
                        // attachment menu is available and the smallest screen width passes the
                        // threshold check.
                        if (composer.externalActions == null &&
                            composer.attachmentMenuAvailable &&
                            ThresholdChecks.isAboveThreshold(
                                composer.resources.configuration.smallestScreenWidthDp
                            )
                        ) {
                            composer.resetInputFocus(hideAttachments = true)
                        }
                    }
                    PressFeedback.animatePress(composer.context, target, pressed = true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging.element && !hitTest(view, event)) {
                    dragging.element = false
                    PressFeedback.animatePress(composer.context, target, pressed = false)
                }
            }
            MotionEvent.ACTION_UP -> {
                // Both checks are taken before the ref is cleared, because clearing it first would
                // make inside always false.
                val inside = dragging.element && hitTest(view, event)
                val withinLongPressTarget =
                    ChatComposerView.isWithinTouchTarget(composer, view, event)
                dragging.element = false
                PressFeedback.animatePress(composer.context, target, pressed = false)
                if (inside) {
                    view.performClick()
                } else if (withinLongPressTarget) {
                    onTap?.invoke()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                dragging.element = false
                PressFeedback.animatePress(composer.context, target, pressed = false)
            }
        }
        // Every event is consumed, so a click reaches the view only through performClick.
        return true
    }
}
