/*
 * Shows a bottom sheet where the user picks one realtime-translation language for the given slot,
 * then hands an updated config to onConfirm. The incoming config is first normalized with
 * ensureEnabled, and both the language list and the initial selection come from that normalized
 * copy. Search input filters the full list and resubmits it to LanguageAdapter. Taps go through
 * selectLanguage, which updates both the dialog's selectedKey and the adapter's copy. Confirm
 * looks the key up in the full list, builds the new config with select, then dismisses.
 */
package com.obtaren.qwnote.saas.recordui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.paas.record.RealtimeTranslationCapabilities
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig
import com.obtaren.qwnote.paas.record.RealtimeTranslationLanguage
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeTranslationDialogKt.*

/**
 * 录音实时翻译语言选择弹窗。
 *
 * 弹窗只负责语种搜索、选择与确认，结果通过 [onConfirm] 返回给调用方处理。
 */
class MinutesRealtimeTranslationDialog(
  private val context: Context,
  private val capabilities: RealtimeTranslationCapabilities,
  config: RealtimeTranslationConfig,
  private val languageSlot: MinutesRealtimeTranslationLanguageSlot,
  private val onConfirm: (RealtimeTranslationConfig) -> Unit,
) {
  private val dialog = QNBottomSheetDialog(context)
  private val contentView =
    LayoutInflater.from(context)
      .inflate(R.layout.dialog_minutes_realtime_translation, FrameLayout(context), false)
  // Properties initialize in declaration order, so this must come before allLanguages and
  // selectedKey, which both read it; confirm also builds its result from this normalized copy
  // rather than the raw config.
  private val normalizedConfig = MinutesRealtimeTranslationConfigEditor.ensureEnabled(
    config = config,
    capabilities = capabilities,
  )
  private val allLanguages = MinutesRealtimeTranslationConfigEditor.languages(
    config = normalizedConfig,
    capabilities = capabilities,
    slot = languageSlot,
  )
  // Created before init runs, so configureList and the first renderLanguages in init can use it.
  private val adapter = LanguageAdapter(::selectLanguage)
  // The dialog's copy of the selection is what confirm reads; the adapter keeps its own copy only
  // for highlighting.
  private var selectedKey = MinutesRealtimeTranslationConfigEditor.selectedKey(
    config = normalizedConfig,
    slot = languageSlot,
  )

  init {
    val isLandscape = context.resources.configuration.orientation ==
      android.content.res.Configuration.ORIENTATION_LANDSCAPE
    // In landscape the sheet surface becomes transparent and the status bar is hidden; portrait
    // keeps the defaults.
    if (isLandscape) {
      dialog.setSurfaceColor(Color.TRANSPARENT).setStatusBarHidden(true)
    }
    dialog.setImeAdjustPan().setWrapContent(false).setBody(contentView)
    dialog.setCanceledOnTouchOutside(true)
    contentView.findViewById<View>(R.id.minutes_realtime_translation_close).setOnClickListener { dialog.dismiss() }
    contentView.findViewById<View>(R.id.minutes_realtime_translation_confirm).setOnClickListener {
      // The lookup uses allLanguages rather than the filtered list, so a selection hidden by the
      // current search still confirms. If selectedKey matches no language, the click does nothing
      // and the sheet stays open.
      val language = allLanguages.firstOrNull { it.key == selectedKey } ?: return@setOnClickListener
      onConfirm(
        MinutesRealtimeTranslationConfigEditor.select(
          config = normalizedConfig,
          capabilities = capabilities,
          slot = languageSlot,
          key = language.key,
        ),
      )
      // Dismisses only after onConfirm has received the new config.
      dialog.dismiss()
    }
    // Search and list are wired before the first render, which shows the unfiltered list.
    configureSearch()
    configureList()
    renderLanguages(allLanguages)
  }

  /** 配置语种列表的 RecyclerView 与适配器。 */
  private fun configureList() {
    val recyclerView = contentView.findViewById<RecyclerView>(R.id.minutes_realtime_translation_language_list)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
  }

  /**
   * 监听搜索输入，按语种名称或副标题做简单过滤后重新渲染列表。
   */
  private fun configureSearch() {
    contentView.findViewById<EditText>(R.id.minutes_realtime_translation_search).addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // The query is trimmed, so an empty or whitespace-only query restores the full list. For
          // example, "  en " becomes "en" and matches any name or subtitle containing "EN", "En"
          // or "en".
          val query = s?.toString().orEmpty().trim()
          val filtered = if (query.isEmpty()) {
            allLanguages
          } else {
            allLanguages.filter {
              // Display name and subtitle are rebuilt from string resources for every item on each
              // keystroke.
              displayName(it, context).contains(query, ignoreCase = true) ||
                subtitle(it, context).contains(query, ignoreCase = true)
            }
          }
          renderLanguages(filtered)
        }

        override fun afterTextChanged(s: Editable?) = Unit
      },
    )
  }

  /** 把当前（已过滤）语种列表交给适配器渲染，并保留选中态。 */
  private fun renderLanguages(languages: List<RealtimeTranslationLanguage>) {
    // Passing the dialog's selectedKey keeps the chosen row highlighted after each re-filter. The
    // key is kept even while its row is filtered out.
    adapter.submit(languages, selectedKey)
  }

  /** 处理用户点击某一语种：不可用的语种只提示，不更新选中态。 */
  private fun selectLanguage(language: RealtimeTranslationLanguage) {
    // An unavailable language shows a toast with the capabilities message, or the resource
    // fallback when that message is blank. Both the selection and the highlight stay unchanged.
    if (!language.commerceAvailable) {
      val message =
        capabilities.unavailableMessage.ifBlank {
          context.getString(R.string.qwennote_realtime_translation_languages_unavailable)
        }
      QNToast.show(context, message, Toast.LENGTH_SHORT)
      return
    }
    // Both copies of the key must change together, or confirm and the highlight would disagree.
    selectedKey = language.key
    adapter.setSelectedKey(selectedKey)
  }

  /** 显示弹窗。 */
  fun show() {
    dialog.show()
  }

  inner class LanguageAdapter(
    private val onClick: (RealtimeTranslationLanguage) -> Unit,
  ) : RecyclerView.Adapter<LanguageViewHolder>() {
    private var items: List<RealtimeTranslationLanguage> = emptyList()
    /**
     * Starts empty, so no row is highlighted until the first submit.
     */
    private var selectedKey: String = ""

    /** 整列表刷新（数据源变化，例如搜索过滤后），同步记录当前选中键。 */
    fun submit(items: List<RealtimeTranslationLanguage>, selectedKey: String) {
      this.items = items
      this.selectedKey = selectedKey
      notifyDataSetChanged()
    }

    /**
     * 只刷新新旧选中项对应的两条，避免整列表重绘。
     */
    fun setSelectedKey(selectedKey: String) {
      // The old index is found before the field is overwritten. For example, old row 2 and new row
      // 5 rebind both rows, while tapping row 2 again rebinds only row 2. A key absent from the
      // current filtered list gives -1 and is skipped.
      val oldKeyIndex = items.indexOfFirst { it.key == this.selectedKey }
      val newIndex = items.indexOfFirst { it.key == selectedKey }
      this.selectedKey = selectedKey
      if (oldKeyIndex >= 0) notifyItemChanged(oldKeyIndex)
      if (newIndex >= 0 && newIndex != oldKeyIndex) notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
      return LanguageViewHolder(createLanguageView(parent.context))
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
      // A row counts as selected when its key equals the adapter's copy of the key.
      holder.bind(items[position], items[position].key == selectedKey, onClick)
    }

    override fun getItemCount(): Int = items.size
  }

  // The casts rely on child 0 and child 1 being the two TextViews added by createLanguageView.
  class LanguageViewHolder(private val container: LinearLayout) : RecyclerView.ViewHolder(container) {
    private val title = container.getChildAt(0) as TextView
    private val subtitle = container.getChildAt(1) as TextView

    fun bind(
      language: RealtimeTranslationLanguage,
      selected: Boolean,
      onClick: (RealtimeTranslationLanguage) -> Unit,
    ) {
      title.text = displayName(language, container.context)
      subtitle.text = subtitle(language, container.context)
      // An empty subtitle is hidden, so the title alone is centered in the fixed-height row.
      subtitle.visibility = if (subtitle.text.isNotEmpty()) View.VISIBLE else View.GONE
      // Unavailable rows are dimmed to 0.4 but stay clickable, so selectLanguage can still show
      // its toast.
      container.alpha = if (language.commerceAvailable) ENABLED_ALPHA else DISABLED_ALPHA
      // Setting null clears the highlight that a recycled row may carry from an earlier bind.
      container.background = if (selected) selectedBackground(container.context) else null
      container.setOnClickListener { onClick(language) }
    }
  }

  private companion object {
    const val ENABLED_ALPHA = 1f
    const val DISABLED_ALPHA = 0.4f

    /** 把 dp 转换为像素。 */
    fun dp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    /**
     * 创建单条语种列表项视图：一个主标题 TextView + 一个副标题 TextView 的纵向 LinearLayout。
     * 视图以代码方式构造，选中态通过背景区分。
     */
    fun createLanguageView(context: Context): LinearLayout {
      return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // The row is 60dp high with 8dp top and bottom padding, which leaves 44dp for the 24dp
        // title plus the 18dp subtitle.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp(context, 60))
        setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8))
        addView(languageTextView(context, 17, 24))
        addView(languageTextView(context, 12, 18))
      }
    }

    /** 创建一个语种列表项中的文本行（主标题或副标题共用一套样式）。 */
    fun languageTextView(context: Context, textSizeDp: Int, heightDp: Int): TextView {
      return TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          dp(context, heightDp),
        )
        gravity = Gravity.CENTER
        includeFontPadding = false
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp.toFloat())
        setTextColor(
          if (textSizeDp == 17) {
            context.getColor(R.color.qwennote_common_level1_base_color)
          } else {
            context.getColor(R.color.qwennote_common_level2_base_color)
          }
        )
      }
    }

    /** 计算语种的展示名称，自动识别使用本地化的"自动"文案。 */
    fun displayName(language: RealtimeTranslationLanguage, context: Context): String {
      // The localized auto label is read on every call and passed to the shared name helper.
      val sourceAutoLabel = context.getString(R.string.qwennote_realtime_translation_source_auto)
      return realtimeTranslationLanguageDisplayName(
        language,
        sourceAutoLabel,
      )
    }

    /** 语种的副标题。 */
    fun subtitle(language: RealtimeTranslationLanguage, context: Context): String {
      // The subtitle helper also receives this language's display name.
      return realtimeTranslationLanguageSubtitle(
        language,
        displayName(language, context),
      )
    }

    /** 选中态的圆角背景。 */
    fun selectedBackground(context: Context): GradientDrawable {
      return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // The highlight has 16dp corners, converted with the same truncating dp helper.
        cornerRadius = dp(context, 16).toFloat()
        setColor(context.getColor(R.color.qwennote_common_overlay_area_color))
      }
    }
  }
}
