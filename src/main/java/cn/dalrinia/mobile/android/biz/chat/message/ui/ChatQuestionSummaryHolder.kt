/*
 * Renders a question row's summary inside a RecyclerView item as stacked text lines: each question
 * in the secondary colour, followed by its answers in the primary colour. The holder rebuilds its
 * child views on every bind and hides the whole item when the summary is empty.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import unnamed.ChatQuestionSummaryLinesKt

internal class ChatQuestionSummaryHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val contentLayout: LinearLayout = view.findViewById(R.id.chat_question_summary_content)

    fun bind(row: ChatRow.QuestionRow) {
        // Holders are recycled, so old lines must be removed first, or they would pile up under
        // the new row's lines.
        contentLayout.removeAllViews()
        val context = itemView.context
        val blankAnswer = context.getString(R.string.chat_question_summary_skipped_answer)
        val separator = context.getString(R.string.chat_question_summary_answer_separator)
        // blankAnswer is supplied as the text for answers that were skipped.
        val summary = ChatQuestionSummaryLinesKt.buildQuestionSummaries(row.question, blankAnswer)
        // Spacing: 12dp before each group after the first, and 4dp between a question and its
        // answers. Two questions therefore give question, 4dp, answers, 12dp, question, 4dp,
        // answers.
        summary.forEachIndexed { index, item ->
            if (index > 0) {
                contentLayout.addView(createSpacer(12))
            }
            contentLayout.addView(
                createLine(item.question, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_secondary),
            )
            contentLayout.addView(createSpacer(4))
            item.answers.forEach { answer ->
                contentLayout.addView(
                    createLine(answer, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_primary),
                )
            }
        }
        itemView.visibility = if (summary.isEmpty()) View.GONE else View.VISIBLE
        // Questions are separated by newlines, and each question's answers are joined with the
        // localized separator.
        itemView.contentDescription = summary.joinToString("\n") { item ->
            "${item.question}\n${item.answers.joinToString(separator)}"
        }
    }

    private fun toPx(dp: Int): Int = (dp * itemView.resources.displayMetrics.density).toInt()

    private fun createSpacer(dp: Int): View = View(itemView.context).apply {
        // The spacer is 1px wide; only its height adds space between lines.
        layoutParams = LinearLayout.LayoutParams(1, toPx(dp))
    }

    private fun createLine(text: String, appearanceRes: Int, colorRes: Int): TextView {
        return TextView(itemView.context).apply {
            this.text = text
            setTextAppearance(appearanceRes)
            setTextColor(context.getColor(colorRes))
        }
    }
}
