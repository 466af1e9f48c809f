/*
 * Shows one remote permission request at a time as a collapsible card docked in a chat screen, and
 * reports the user's choice through the constructor callbacks. setState stores the rows and passes
 * their item ids to readingState, which picks the selected and expanded item, then render rebuilds
 * every child view from scratch. Each render issues a new binding token that all click and menu
 * callbacks check, so a callback from an earlier render, or one after close, does nothing. A
 * background job may prepare extra explanation rows and then render again. onMeasure splits the
 * height that remains after the header between the content scroll area and the action scroll area.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteActionAccessibility
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatRemoteEvent
import cn.dalrinia.mobile.android.base.designsystem.chat.QWChatRemoteActionCardBodyView
import cn.dalrinia.mobile.android.base.designsystem.chat.QWChatRemoteActionHeaderView
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatRemotePermissionPresentation
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatPermissionDecision
import kotlinx.coroutines.SupervisorJob
import unnamed.LayoutFactory
import unnamed.RemoteActionCard
import unnamed.RemotePermissionExplanation
import unnamed.RichText
import unnamed.ThemeRefreshable
import unnamed.ChatPermissionStyleKt.iconFor
import unnamed.ChatPermissionStyleKt.toneFor

class RemotePermissionDockView(
    context: Context,
    parentScope: CoroutineScope,
    private val onDecision: (ChatPermissionDecision) -> Unit,
    private val onCopyAuthorization: (String, ULong) -> Unit,
    private val onOpenPermissionConfig: (String, ULong) -> Unit,
    noticeRes: Int = R.string.chat_remote_permission_public_website_notice,
) : LinearLayout(context), AutoCloseable, ThemeRefreshable {
    private var source: String? = null
    private var rows = emptyList<ChatRow.PermissionRow>(); private var statusTexts = emptyMap<String,String>(); private var requestIds = emptyMap<String,ULong>()
    private var composerEditing = false; private var closed = false; private var menu: PopupMenu? = null
    /**
     * The SupervisorJob is a child of the parent scope's Job, so cancelling this scope in close
     * leaves the parent running, while cancelling the parent also cancels the explanation job.
     */
    private val scope = CoroutineScope(parentScope.coroutineContext + SupervisorJob(parentScope.coroutineContext[Job]))
    private val contentLayout = LinearLayout(context).apply { orientation = VERTICAL; clipToOutline = true }
    private val primaryContainer = LayoutFactory.createLayout(context, VERTICAL); private val secondaryContainer = LayoutFactory.createLayout(context, VERTICAL)
    private val primaryScroll = createScrollView(primaryContainer); private val secondaryScroll = createScrollView(secondaryContainer)
    private val readingState = RemotePermissionReadingState(); private val cardRenderer = ChatRemotePermissionPresentation(context, noticeRes)
    private var activeRequestId: String? = null; private var expandedAll = false; private var activeSource: String? = null
    private var extraRows: List<List<RichText>>? = null; private var prepareJob: Job? = null; private var maxHeight = Int.MAX_VALUE
    // Replaced on every render; callbacks holding an older token are ignored.
    private var foreground = true; private var currentBinding = Any()
    init { orientation = VERTICAL; clipChildren = true; clipToPadding = true; addView(contentLayout, LayoutParams(MATCH_PARENT, WRAP_CONTENT)); visibility = GONE }
    /**
     * Returns early when closed or when all four inputs equal the stored ones, so repeated
     * identical updates do not rebuild views. A new source clears the active request and its
     * explanation job before the rows are stored.
     */
    fun setState(source:String, rows:List<ChatRow.PermissionRow>, statusTexts:Map<String,String>, requestIds:Map<String,ULong>) { if(closed || (this.source==source && this.rows==rows && this.statusTexts==statusTexts && this.requestIds==requestIds))return; if(this.source!=source){activeRequestId=null;cancelPrepareJob()}; this.source=source;this.rows=rows;this.statusTexts=statusTexts;this.requestIds=requestIds;readingState.updateItems(source, rows.map{it.permission.itemId});readingState.setSelectAll(composerEditing);render() }
    /**
     * Only re-renders when the selected item is currently expanded; if nothing is selected or it
     * is already collapsed, the view is left untouched.
     */
    fun collapseExpanded(){if(!closed){val selected=readingState.selectedItem;if(selected!=null&&readingState.isSelected(selected)){readingState.deselectCurrent();render()}}}
    private fun render() {
        // The fresh token makes every listener from the previous render stale, and any popup
        // anchored to a view that is about to be removed is dismissed.
        val expectedBinding = Any(); currentBinding = expectedBinding; menu?.dismiss(); menu = null
        contentLayout.removeAllViews(); primaryContainer.removeAllViews(); secondaryContainer.removeAllViews()
        // The dock hides itself when readingState's selected item matches none of the rows,
        // including when the rows are empty.
        val row = rows.firstOrNull { it.permission.itemId == readingState.selectedItem }; visibility = if(row==null) GONE else VISIBLE
        if(row==null){cancelPrepareJob();activeRequestId=null;return}
        // Switching to a different request resets the details toggle, drops the old explanation
        // and scrolls both areas back to the top. prepareIntent runs on every render but returns
        // at once while the intent text is unchanged.
        val request=row.permission; if(activeRequestId!=request.itemId){activeRequestId=request.itemId;expandedAll=false;cancelPrepareJob();primaryScroll.scrollTo(0,0);secondaryScroll.scrollTo(0,0)}; prepareIntent(request)
        val expanded = readingState.isSelected(request.itemId); val tone=toneFor(request); val accessibility=ChatRemoteActionAccessibility.Companion.create(context)
        // maxOf keeps the stroke at least one pixel: at density 0.75, 0.5dp gives 0.375 + 0.5 =
        // 0.875, which truncates to 0.
        contentLayout.background = createRoundedBackground(R.color.qw_dialog_surface, 24).apply{setStroke(maxOf(1,0.5f.dpToPixels()), color(R.color.qw_border_shadow))}
        contentLayout.elevation = 2f.dpToPixels().toFloat(); contentLayout.setPadding(16.dpToPixels(),0,16.dpToPixels(), if(expanded)16.dpToPixels() else 0)
        val headerRow = LinearLayout(context).apply { gravity = android.view.Gravity.CENTER_VERTICAL }
        val header = QWChatRemoteActionHeaderView(context).apply{bind(cardRenderer.title(request),tone,expanded,accessibility,iconFor(request),0){if(currentBinding===expectedBinding && !closed){readingState.toggleCurrent();render()}}}
        headerRow.addView(header, LayoutParams(0, WRAP_CONTENT, 1f))
        // The position button appears only with several requests; its menu lists every request
        // title and selecting one moves readingState to that item.
        if (rows.size > 1) {
            val cycleBtn = createButton("${rows.indexOf(row) + 1}/${rows.size}")
            cycleBtn.contentDescription = "${cardRenderer.title(request)}, ${cycleBtn.text}"
            cycleBtn.setOnClickListener { 
                if(currentBinding===expectedBinding && !closed){
                    val labels = rows.map { cardRenderer.title(it.permission) }
                    showPopupMenu(cycleBtn, labels) { index ->
                        if(currentBinding===expectedBinding && !closed){
                            readingState.selectItem(rows[index].permission.itemId)
                            render()
                        }
                    }
                }
            }
            headerRow.addView(cycleBtn, LayoutParams(LayoutParams.WRAP_CONTENT, 44.dpToPixels()))
        }
        contentLayout.addView(headerRow, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // A collapsed card shows only the header row, so neither scroll area is added and both are
        // reset to the top for the next expansion.
        if(!expanded){primaryScroll.scrollTo(0,0);secondaryScroll.scrollTo(0,0);return}
        // Decisions are offered only while the dock is in the foreground, the row is not pending,
        // the request is not read-only and its phase is Idle or Failed. ready also requires that
        // requestIds holds this item with a value equal to decisionRevision; a missing entry gives
        // null, which never matches.
        val canInteract = foreground && !row.pending && !request.readOnly; val canDecide = canInteract && (request.phase is ChatPermissionRequest.Phase.Idle || request.phase is ChatPermissionRequest.Phase.Failed)
        val ready = canDecide && requestIds[request.itemId]?.toLong() == request.decisionRevision
        // Each block from the presenter becomes its own card body in the primary area. The copy
        // and open-configuration actions pass the item id and the current decisionRevision as
        // ULong; other action ids and events are ignored.
        for (block in cardRenderer.buildBlocks(request.content, expandedAll, extraRows, canDecide, ready)) { val card=RemoteActionCard(request.itemId,block,cardRenderer.title(request),cardRenderer.tone(request),emptyList(),true,accessibility); addCard(QWChatRemoteActionCardBodyView(context,card,accessibility){if(currentBinding===expectedBinding && !closed)when(it){is ChatRemoteEvent.DetailsExpansionRequestedEvent->{expandedAll=it.expanded;render()};is ChatRemoteEvent.ActionInvokedEvent->when(it.actionId){"copy-authorization-link"->onCopyAuthorization(request.itemId,request.decisionRevision.toULong());"open-permission-configuration"->onOpenPermissionConfig(request.itemId,request.decisionRevision.toULong());else->{}};else->{}}}) }
        // The expand-all toggle is added only when the content has a non-empty block sequence, and
        // it flips the same expandedAll flag that the card bodies' expansion events set.
        val blocks=ChatRemotePermissionPresentation.contentSequence(request.content); if(!blocks.isNullOrEmpty()){val button=createButton(context.getString(if(expandedAll)R.string.remote_card_collapse else R.string.remote_card_expand_all));button.gravity=android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL;button.setOnClickListener{if(currentBinding===expectedBinding && !closed){expandedAll=!expandedAll;render()}};addCard(button)}
        // A caller-supplied status text for the item takes precedence; otherwise only the
        // Submitting and Failed phases produce text, with a timeout failure getting its own
        // message.
        var status=statusTexts[request.itemId]; if(status==null)status=when(val phase=request.phase){is ChatPermissionRequest.Phase.Submitting->context.getString(R.string.chat_permission_submitting); is ChatPermissionRequest.Phase.Failed->context.getString(if(phase.reason==ChatPermissionRequest.Failure.SEND_TIMED_OUT)R.string.chat_permission_send_timed_out else R.string.chat_permission_send_failed); else->null}
        // The polite live region makes accessibility services announce status changes without
        // interrupting. Action buttons are built only when canDecide holds, even if ready is
        // false.
        status?.let{addCard(TextView(context).apply{text=it;textSize=14f;setTextColor(color(if(request.phase is ChatPermissionRequest.Phase.Failed)R.color.qw_status_error else R.color.qw_text_secondary));accessibilityLiveRegion=View.ACCESSIBILITY_LIVE_REGION_POLITE})}; if(canDecide)addActions(request, expectedBinding)
        // Each scroll area is attached only when it has children, which is what the parent checks
        // in the measuring methods rely on to skip absent areas.
        if(primaryContainer.childCount>0)contentLayout.addView(primaryScroll,LayoutParams(MATCH_PARENT,WRAP_CONTENT).apply{topMargin=8.dpToPixels()});if(secondaryContainer.childCount>0)contentLayout.addView(secondaryScroll,LayoutParams(MATCH_PARENT,WRAP_CONTENT).apply{topMargin=24.dpToPixels()})
    }
    private fun addActions(request: ChatPermissionRequest, binding: Any) {
        // Only the two allow kinds and the two reject kinds are collected; options of any other
        // kind get no button.
        val allow = request.options.filter { it.kind == ChatPermissionRequest.Kind.ALLOW_ONCE || it.kind == ChatPermissionRequest.Kind.ALLOW_ALWAYS }; val reject = request.options.filter { it.kind == ChatPermissionRequest.Kind.REJECT_ONCE || it.kind == ChatPermissionRequest.Kind.REJECT_ALWAYS }; val buttons = ArrayList<AppCompatButton>()
        // Every decision carries the request's decisionRevision and is dropped if the render that
        // built the button is stale or the dock is closed.
        fun choose(option: ChatPermissionRequest.Option){if(currentBinding===binding && !closed)onDecision(ChatPermissionDecision(request.itemId,option.optionId,request.decisionRevision))}
        // Reject buttons come first and use the secondary style, one for each reject option.
        reject.forEach { val option=it; buttons.add(actionButton(cardRenderer.resolveActionLabel(it,request),false).apply{setOnClickListener{choose(option)}}) }
        // A single allow option gets its own labelled primary button; several are merged into one
        // authorize button whose popup lists them, and the chosen index maps back into allow.
        if(allow.size==1){val option=allow[0];buttons.add(actionButton(cardRenderer.resolveActionLabel(option,request),true).apply{setOnClickListener{choose(option)}})}
        else if(allow.isNotEmpty()){val button=actionButton(context.getString(R.string.chat_authorization_action_authorize),true);button.setOnClickListener{if(currentBinding===binding && !closed)showPopupMenu(button,allow.map{cardRenderer.resolveActionLabel(it,request)}){choose(allow[it])}};buttons.add(button)}
        // With no allow or reject options, no action panel is added, so the secondary scroll area
        // stays detached.
        if(buttons.isEmpty())return
        // With more than two buttons the panel stacks them vertically at full width. Otherwise the
        // width minus gaps is split evenly and the last button takes the remainder, so the widths
        // add up exactly. Example at density 1 with 300px available: 300 − 12 = 288, each button
        // gets 144. Horizontal padding is 20dp when the text leaves at least 40dp of slack, half
        // the slack (at least 12dp) when it leaves 24 to 40dp, and 20dp otherwise; a 110px label
        // in 144px leaves 34, so the padding is 17. Layout params are replaced only when they
        // differ, because assigning them requests another layout.
        val actionPanel=object:LinearLayout(context){init{isBaselineAligned=false};override fun onMeasure(widthMeasureSpec:Int,heightMeasureSpec:Int){val gap=12.dpToPixels();val explicitWidth=MeasureSpec.getMode(widthMeasureSpec)!=MeasureSpec.UNSPECIFIED;val vertical=buttons.size>2;val available=(MeasureSpec.getSize(widthMeasureSpec)-paddingLeft-paddingRight).coerceAtLeast(0);val width=(available-gap*(buttons.size-1)).coerceAtLeast(0);val horizontalWidth=width/buttons.size;val wrapSpec=MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);var horizontalHeight=0;if(!vertical)buttons.forEachIndexed{index,button->val tentativeWidth=if(index==buttons.lastIndex)width-horizontalWidth*index else horizontalWidth;val measuredWidthSpec=if(explicitWidth)MeasureSpec.makeMeasureSpec(tentativeWidth,MeasureSpec.EXACTLY)else wrapSpec;if(explicitWidth){val preferredPadding=20.dpToPixels();val minimumPadding=12.dpToPixels();val horizontalPadding=(tentativeWidth-button.paint.measureText(button.text.toString())).let{if(it>=preferredPadding*2)preferredPadding else if(it>=minimumPadding*2)(it/2f).toInt().coerceAtLeast(minimumPadding)else preferredPadding};if(button.paddingLeft!=horizontalPadding)button.setPadding(horizontalPadding,0,horizontalPadding,0)};button.measure(measuredWidthSpec,wrapSpec);horizontalHeight=maxOf(horizontalHeight,maxOf(44.dpToPixels(),button.measuredHeight))};orientation=if(vertical)VERTICAL else HORIZONTAL;buttons.forEachIndexed{index,button->val desiredWidth=if(vertical)MATCH_PARENT else 0; val desiredHeight=if(vertical)WRAP_CONTENT else horizontalHeight; val desiredWeight=if(vertical)0f else 1f; val desiredTopMargin=if(vertical&&index>0){gap}else{0}; val desiredHorizontalMargin=if(!vertical&&index>0){gap}else{0}; val current=button.layoutParams as? LayoutParams; if(current==null||current.width!=desiredWidth||current.height!=desiredHeight||current.weight!=desiredWeight||current.topMargin!=desiredTopMargin||current.marginStart!=desiredHorizontalMargin)button.layoutParams=LayoutParams(desiredWidth,desiredHeight,desiredWeight).apply{topMargin=desiredTopMargin;marginStart=desiredHorizontalMargin}};super.onMeasure(widthMeasureSpec,heightMeasureSpec)}}.apply{buttons.forEach{addView(it)}}; secondaryContainer.addView(actionPanel,LayoutParams(MATCH_PARENT,WRAP_CONTENT))
    }
    /**
     * Inside apply, menu refers to the popup's own Menu, and each item id is its list index, which
     * the click listener checks against the list bounds before reporting it.
     */
    private fun showPopupMenu(anchor: View, items: List<String>, onSelected: (Int) -> Unit) { menu?.dismiss(); menu = PopupMenu(context, anchor).apply { items.forEachIndexed { i, s -> menu.add(0, i, i, s) }; setOnMenuItemClickListener { val idx = it.itemId; if(idx in items.indices) onSelected(idx); true }; show() } }
    /**
     * A fresh token invalidates all pending listeners, and closed makes every public setter and
     * re-render a no-op from now on.
     */
    override fun close(){closed=true;currentBinding=Any();menu?.dismiss();menu=null;cancelPrepareJob();scope.cancel();rows=emptyList(); contentLayout.removeAllViews(); primaryContainer.removeAllViews(); secondaryContainer.removeAllViews(); this@RemotePermissionDockView.visibility=GONE}
    /**
     * The explanation is built on the default dispatcher. Coroutine cancellation is rethrown so
     * the job ends normally, while any other failure is logged and leaves extraRows unset. The
     * result is applied only if the dock is still open and the same request and intent text are
     * active, which drops results for a request that has since been replaced.
     */
    private fun prepareIntent(request:ChatPermissionRequest){val value=ChatRemotePermissionPresentation.intentText(request.content);if(value==activeSource)return;cancelPrepareJob();activeSource=value;if(!value.isNullOrEmpty())prepareJob=scope.launch{val prepared=try{withContext(Dispatchers.Default){RemotePermissionExplanation.rows(value,request.itemId,request.decisionRevision)}}catch(error:CancellationException){throw error}catch(error:Exception){Log.warn("remote permission explanation unavailable","remote");return@launch};if(!closed&&activeRequestId==request.itemId&&activeSource==value){extraRows=prepared;render()}}}
    /**
     * Clearing activeSource here means the next prepareIntent call sees a change and launches a
     * new job for the current request.
     */
    private fun cancelPrepareJob(){prepareJob?.cancel();prepareJob=null;activeSource=null;extraRows=null}
    /**
     * The first card has no top margin and each later one is spaced 16dp from the previous card.
     */
    private fun addCard(view:View){primaryContainer.addView(view,LayoutParams(MATCH_PARENT,WRAP_CONTENT).apply{topMargin=if(primaryContainer.childCount==0)0 else 16.dpToPixels()})}
    private fun createScrollView(end:LinearLayout)=ScrollView(context).apply{isFillViewport=false;clipChildren=true;clipToPadding=true;overScrollMode=View.OVER_SCROLL_IF_CONTENT_SCROLLS;addView(end,FrameLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT))}
    /**
     * A scroll area that is not attached to the content layout counts as zero height; otherwise it
     * is measured with unbounded height to get its full content height.
     */
    private fun measureScrollHeight(childWidthSpec:Int,scroll:ScrollView):Int=if(scroll.parent!==contentLayout)0 else{scroll.measure(childWidthSpec,MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));scroll.measuredHeight}
    /**
     * The width subtracts both this view's and the content layout's horizontal padding, matching
     * the space the children are actually laid out in.
     */
    private fun childMeasureSpec(widthMeasureSpec:Int):Int=getChildMeasureSpec(widthMeasureSpec,paddingLeft+paddingRight+contentLayout.paddingLeft+contentLayout.paddingRight,LayoutParams.MATCH_PARENT)
    /**
     * Measures only the first child of the content layout, which is the header row, plus both
     * layers of vertical padding; it returns 0 when the dock holds no views.
     */
    fun measureContentHeight(widthMeasureSpec:Int):Int{val child=contentLayout.getChildAt(0)?:return 0;child.measure(childMeasureSpec(widthMeasureSpec),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));return paddingTop+paddingBottom+contentLayout.paddingTop+contentLayout.paddingBottom+child.measuredHeight}
    /**
     * Example at density 1 with 200px left after the header and margins, content 300px and actions
     * 120px: actions get 44, content gets 44, then actions grow to min(120, 156) = 120 and content
     * takes the remaining min(300, 80) = 80. An unspecified height is limited only by maxHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each scroll area first gets up to 44dp (actions first), then the action area grows before the content area.
        val limit = minOf(maxHeight, if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(heightMeasureSpec)); val content = measureContentHeight(widthMeasureSpec); val scrollWidthSpec = childMeasureSpec(widthMeasureSpec); val primary = measureScrollHeight(scrollWidthSpec,primaryScroll); val secondary = measureScrollHeight(scrollWidthSpec,secondaryScroll); val margins = listOf(primaryScroll,secondaryScroll).filter{it.parent===contentLayout}.sumOf{(it.layoutParams as LayoutParams).let{params->params.topMargin+params.bottomMargin}}; val available = (limit-content-margins).coerceAtLeast(0); val divider = 44.dpToPixels(); val visibleSecondary = minOf(secondary,divider,available); val visiblePrimary = minOf(primary,divider,(available-visibleSecondary).coerceAtLeast(0)); val secondaryHeight = minOf(secondary,available-visiblePrimary); val primaryHeight = minOf(primary,available-secondaryHeight)
        // The computed heights are written straight into the attached scroll areas' layout params
        // before the normal measure pass, which is then bounded by the limit.
        if(primaryScroll.parent===contentLayout)primaryScroll.layoutParams.height=primaryHeight; if(secondaryScroll.parent===contentLayout)secondaryScroll.layoutParams.height=secondaryHeight; super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(limit,MeasureSpec.AT_MOST))
    }
    /**
     * Each setter ignores unchanged values and calls made after close. Composer editing is passed
     * to readingState's select-all state, and a negative maximum height is clamped to zero before
     * a new layout is requested.
     */
    fun setComposerEditing(value:Boolean){if(!closed&&composerEditing!=value){composerEditing=value;readingState.setSelectAll(value);render()}}; fun setForeground(value:Boolean){if(!closed&&foreground!=value){foreground=value;render()}}; fun setMaximumHeight(value:Int){val next=if(value<0)0 else value; if(next!=maxHeight){maxHeight=next;requestLayout()}}
    /**
     * Rebuilding after a configuration change reloads strings, colors and dimensions from the new
     * resources.
     */
    override fun onConfigurationChanged(newConfig:Configuration){super.onConfigurationChanged(newConfig);if(!closed)render()}
    /**
     * The 44dp minimum height keeps each text button a comfortably sized touch target while
     * horizontal padding stays small.
     */
    private fun createButton(label:String) = AppCompatButton(context).apply{text=label;isAllCaps=false;background=null;minWidth=0;minimumWidth=0;minHeight=0;minimumHeight=44.dpToPixels();textSize=16f;setTextColor(color(R.color.qw_text_secondary));setPadding(8.dpToPixels(),0,8.dpToPixels(),0)}
    private fun actionButton(label:String,primary:Boolean)=createButton(label).apply{textSize=17f;gravity=android.view.Gravity.CENTER;includeFontPadding=false;maxLines=Int.MAX_VALUE;ellipsize=null;stateListAnimator=null;elevation=0f;setTextColor(color(if(primary)R.color.qw_on_core else R.color.qw_text_primary));backgroundTintList=null;background=createRoundedBackground(if(primary)R.color.qw_core_button else R.color.qw_dialog_cancel_fill,22);setPadding(20.dpToPixels(),0,20.dpToPixels(),0)}
    /**
     * dpToPixels rounds to the nearest pixel by adding 0.5 before truncating, so 16dp at density
     * 2.75 gives 44.5, which becomes 44.
     */
    private fun createRoundedBackground(color:Int,radius:Int)=GradientDrawable().apply{setColor(this@RemotePermissionDockView.color(color));cornerRadius=radius.dpToPixels().toFloat()}; private fun color(res:Int)=context.getColor(res); private fun Float.dpToPixels()=(this*resources.displayMetrics.density+0.5f).toInt(); private fun Int.dpToPixels()=toFloat().dpToPixels(); override fun refreshTheme(){if(!closed)render()}
}
