/*
 * Renders the created time, duration and source label of one minutes record into a fixed layout.
 * The created time and duration come from the page's item ViewModel, while the source comes from
 * the MinutesDetail object itself. So the view is redrawn both when a new detail arrives and when
 * the item's status changes.
 */
package com.obtaren.qwnote.saas.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt.sourceType
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.home.MinutesItemViewModel
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** Shows the creation time, duration and source of a minutes record. */
class MinutesDetailInfoFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_minutes_detail_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = requireMinutesDetailViewModel()
        viewModel.detail.observe(viewLifecycleOwner) { detail ->
            if (detail != null) render(view, detail)
        }
        // The status change does not carry a detail, so the page's current detail is used. Nothing
        // is drawn while it is null.
        viewModel.itemViewModel.status.observe(viewLifecycleOwner) {
            viewModel.currentDetail?.let { render(view, it) }
        }
    }

    fun render(view: View, detail: MinutesDetail) {
        val createTime = view.findViewById<TextView>(R.id.minutes_detail_created)
        val duration = view.findViewById<TextView>(R.id.minutes_detail_duration)
        // The created time and duration come from the item ViewModel, not from the detail that was
        // passed in.
        val item: MinutesItemViewModel = requireMinutesDetailViewModel().itemViewModel
        val created = item.createdAtMs()
        val durationMs = item.durationMs()
        // A value of zero or less hides its row and leaves the old text in place.
        createTime.isVisible = created > 0L
        duration.isVisible = durationMs > 0L
        if (created > 0L) {
            createTime.text =
                    getString(
                            R.string.qwennote_detail_info_created,
                            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                                    .format(Date(created))
                    )
        }
        if (durationMs > 0L) {
            duration.text =
                    getString(R.string.qwennote_detail_info_duration, formatDuration(durationMs))
        }
        // The source row is always shown. Its label comes from the source type derived from the
        // detail.
        view.findViewById<TextView>(R.id.minutes_detail_source).text =
                getString(
                        R.string.qwennote_detail_info_source,
                        getString(sourceType(detail).labelRes)
                )
    }

    private fun formatDuration(ms: Long): String {
        // Negative input counts as zero and the remainder in milliseconds is dropped. For example,
        // 125999 ms becomes 125 s.
        val totalSeconds = ms.coerceAtLeast(0L) / 1000
        // Minutes do not roll over into hours, so 3725 s shows as "62:05" and 125 s as "02:05".
        // Locale.US keeps the digits ASCII.
        return "%02d:%02d".format(Locale.US, totalSeconds / 60, totalSeconds % 60)
    }
}
