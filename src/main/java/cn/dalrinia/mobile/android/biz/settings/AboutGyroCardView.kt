/*
 * Tilts the brand card with the device while the host reports it active and the card is visible,
 * and lays it flat otherwise. setHostActive, setPresentationVisible and detachment each change one
 * input and then call updateListening. updateListening registers or unregisters the rotation
 * listener only when the combined answer changes. While registered, each sensor event turns the
 * rotation vector into pitch and roll and writes them, clamped, into the view's rotationX and
 * rotationY.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Gravity
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.branding.QWBrandLogoView

/**
 * The about page's brand card. While the page is active and the card is presented, it tilts with
 * the device (game rotation vector, at most [MAX_TILT_DEGREES] each way); otherwise it lies flat.
 */
internal class AboutGyroCardView(context: Context) : FrameLayout(context), SensorEventListener {
    /**
     * Both this and the sensor are null on a device without the service or without a game rotation
     * vector sensor; then the listener is never registered and the card stays flat.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
    /**
     * Scratch buffers reused on every sensor event: a 3x3 rotation matrix, then azimuth, pitch and
     * roll in radians.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    private var hostActive = false
    private var listening = false

    init {
        background = GradientDrawable().apply {
            setColor(context.getColor(R.color.qw_bg_material))
            cornerRadius = resources.getDimension(R.dimen.qw_radius_7xl)
        }
        addView(
            QWBrandLogoView(context).apply { setVariant(QWBrandLogoView.Variant.HERO_MARK) },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }

    fun setHostActive(active: Boolean) {
        hostActive = active
        updateListening()
    }

    fun setPresentationVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else INVISIBLE
        updateListening()
    }

    /**
     * Clearing hostActive here unregisters the listener before the view leaves the window; after
     * reattachment the host must call setHostActive(true) again.
     */
    override fun onDetachedFromWindow() {
        hostActive = false
        updateListening()
        super.onDetachedFromWindow()
    }

    private fun updateListening() {
        val listen = hostActive && visibility == VISIBLE && rotationSensor != null
        // Returning early when nothing changed keeps the listener from being registered twice or
        // unregistered when it was never added.
        if (listen == listening) return
        listening = listen
        if (listen) {
            sensorManager?.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI)
        } else {
            sensorManager?.unregisterListener(this)
            // Resetting both rotations lays the card flat as soon as listening stops.
            rotationX = 0f
            rotationY = 0f
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // Pitch drives rotationX and roll drives rotationY; azimuth is ignored. A pitch of 0.5 rad
        // is about 28.6 degrees and is clamped to 12.
        rotationX = Math.toDegrees(orientation[1].toDouble()).toFloat().coerceIn(-MAX_TILT_DEGREES, MAX_TILT_DEGREES)
        rotationY = Math.toDegrees(orientation[2].toDouble()).toFloat().coerceIn(-MAX_TILT_DEGREES, MAX_TILT_DEGREES)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private companion object {
        const val MAX_TILT_DEGREES = 12f
    }
}
