/*
 * Builds the card under a tool: a ChatToolContentView summary on top and a container below holding
 * either a ChatWidgetContentView or plain text lines derived from the tool's rich-content state.
 * bindState takes the widget path when the content is Ready with a Widget body, or Unavailable
 * with a Widget previous body; it reuses the existing widget while the item id and content pair is
 * unchanged. Any other state clears the container and renders loading, source, record or failure
 * lines through renderBody and addTextLine. A generation counter, advanced on each bind and on
 * clearContent, invalidates source-click listeners from earlier binds. The foreground and
 * interaction flags are pushed to the summary's animation and to the widget.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolContent;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Pair;
import kotlin.ULong;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.ChatTool;
import unnamed.ChatToolPresentation;
import unnamed.ChatToolSourceRequest;
import unnamed.ToolCallContent;
import unnamed.Unreachable;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function3;
import android.annotation.Nullable;

/**
 * 工具卡下方的富内容视图：工具摘要 + 正文内容。
 */
public final class ChatToolRichContentView extends LinearLayout {
    @Nullable
    public final Function1<ChatToolSourceRequest, Unit> onAction;
    @Nullable
    public final Function1<Uri, Unit> onUriClick;
    @Nullable
    public final Function3<String, ULong, String, Unit> onDetailRequest;
    @Nullable
    public final Function2<String, ULong, Unit> onOpen;
    @Nullable
    public final Function0<Unit> onRetry;
    @Nullable
    public final Function0<Unit> onCollapse;
    @NonNull
    public final ChatToolContentView toolContentView;
    @NonNull
    public final LinearLayout contentContainer;
    public boolean foregroundEnabled;
    public boolean interactionEnabled;
    @Nullable
    public ChatWidgetContentView widgetView;
    /**
     * Item id paired with the content object that produced the current widget; it is compared with
     * equals, and it is null whenever no widget is shown.
     */
    @Nullable
    public Pair<String, ? extends ChatToolContent> renderedKey;
    /**
     * Incremented by each bindState and clearContent; source-click listeners capture it and ignore
     * clicks once it has moved on.
     */
    public long generation;

    public ChatToolRichContentView(@NonNull Context context, @Nullable Function1<? super ChatToolSourceRequest, Unit> onAction,
            @Nullable Function1<? super Uri, Unit> onUriClick, @Nullable Function3<? super String, ? super ULong, ? super String, Unit> onDetailRequest,
            @Nullable Function2<? super String, ? super ULong, Unit> onOpen, @Nullable Function0<Unit> onRetry, @Nullable Function0<Unit> onCollapse) {
        super(context);
        this.onAction = (Function1) onAction;
        this.onUriClick = (Function1) onUriClick;
        this.onDetailRequest = (Function3) onDetailRequest;
        this.onOpen = (Function2) onOpen;
        this.onRetry = onRetry;
        this.onCollapse = onCollapse;
        // Only the URI callback is shared with the summary view; the other callbacks go to the
        // widget or to the source lines.
        this.toolContentView = new ChatToolContentView(context, onUriClick);
        this.contentContainer = new LinearLayout(context);
        this.foregroundEnabled = true;
        this.interactionEnabled = true;
        // Children are added full width with wrapped height.
        this.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getColor(R.color.qw_card_z0));
        drawable.setCornerRadius(this.dpToPx(12));
        this.setBackground(drawable);
        // The padding is 12 dp on the left, 8 dp on top, 12 dp on the right and 12 dp on the
        // bottom.
        this.setPadding(this.dpToPx(12), this.dpToPx(8), this.dpToPx(12), this.dpToPx(12));
        this.addView(this.toolContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.contentContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(this.contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void bindState(@NonNull ChatToolPresentation present) {
        ToolCallContent.Widget richContent = null;
        // Incremented before any rendering, so listeners attached during this bind capture the new
        // value and listeners from older binds are ignored.
        this.generation++;
        this.toolContentView.bindState(present);
        ChatTool tool = present.tool;
        ChatToolContent content = tool.richContent;
        if (content instanceof ChatToolContent.Ready) {
            ToolCallContent readyBody = ((ChatToolContent.Ready) content).body;
            if (readyBody instanceof ToolCallContent.Widget) {
                richContent = (ToolCallContent.Widget) readyBody;
            }
        } else if (content instanceof ChatToolContent.Unavailable) {
            ToolCallContent previousBody = ((ChatToolContent.Unavailable) content).previous;
            if (previousBody instanceof ToolCallContent.Widget) {
                richContent = (ToolCallContent.Widget) previousBody;
            }
        }

        // Widget path: a changed key tears down the old widget and rebuilds the container, while
        // an unchanged key keeps the widget and only rebinds it.
        if (richContent != null && content != null) {
            String key = tool.itemId;
            Pair contentKey = new Pair(key, content);
            // 同一工具的同一内容已渲染过时复用现有的 widget。
            if (!Intrinsics.areEqual(this.renderedKey, contentKey)) {
                if (this.widgetView != null) {
                    // The old widget is closed before the container is emptied, so it is released
                    // rather than simply detached.
                    this.widgetView.close();
                }

                this.contentContainer.removeAllViews();
                // For Unavailable content, the failure reason and the note about previous content
                // are placed above the stale widget.
                if (content instanceof ChatToolContent.Unavailable) {
                    String message = this.getContext().getString(this.getFailureMessageRes(((ChatToolContent.Unavailable) content).reason));
                    this.addTextLine(message);
                    message = this.getContext().getString(R.string.chat_rich_content_previous);
                    this.addTextLine(message);
                }

                if (richContent.summary.length() > 0) {
                    this.addTextLine(richContent.summary);
                }

                ChatWidgetContentView widget = new ChatWidgetContentView(Objects.requireNonNull(this.getContext()), this.onRetry, this.onCollapse, this.onOpen);
                // A newly built widget starts with the current foreground and interaction flags,
                // because the setters only reach a widget that already exists.
                widget.setForeground(this.foregroundEnabled);
                widget.setInteractionEnabled(this.interactionEnabled);
                this.contentContainer.addView(widget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                this.widgetView = widget;
                this.renderedKey = contentKey;
            }

            if (this.widgetView != null) {
                // Rebound on every call, even when the widget was reused, so a changed revision or
                // detail callback still reaches it.
                this.widgetView.bind(present.tool.itemId, content, this.onDetailRequest);
            }

        } else {
            if (this.widgetView != null) {
                this.widgetView.close();
            }

            // Clearing renderedKey ensures that a later return to widget content builds a fresh
            // widget instead of matching a stale key.
            this.widgetView = null;
            this.renderedKey = null;
            this.contentContainer.removeAllViews();
            ChatTool tool2 = present.tool;
            ChatToolContent state = tool2.richContent;
            // Loading shows its title only when it is non-empty, followed by the generic loading
            // line.
            if (state instanceof ChatToolContent.Loading) {
                if (((ChatToolContent.Loading) state).title.length() > 0) {
                    this.addTextLine(((ChatToolContent.Loading) state).title);
                }

                String message = this.getContext().getString(R.string.chat_rich_content_loading);
                this.addTextLine(message);
            } else if (state instanceof ChatToolContent.Ready) {
                this.renderBody(((ChatToolContent.Ready) state).body, tool2.itemId, ((ChatToolContent.Ready) state).revision);
            } else if (state instanceof ChatToolContent.Unavailable) {
                String message = this.getContext().getString(this.getFailureMessageRes(((ChatToolContent.Unavailable) state).reason));
                this.addTextLine(message);
                if (((ChatToolContent.Unavailable) state).previous != null) {
                    message = this.getContext().getString(R.string.chat_rich_content_previous);
                    this.addTextLine(message);
                }

                if (((ChatToolContent.Unavailable) state).previous != null) {
                    // Previous content is rendered without a tool call id or anchor, so source
                    // lines from it are never clickable.
                    this.renderBody(((ChatToolContent.Unavailable) state).previous, (String) null, (Long) null);
                }
            } else if (state != null) {
                // A null state renders nothing below the summary; any other unknown subtype goes
                // to Unreachable.fail.
                Unreachable.fail();
            }

        }
    }

    public final void renderBody(ToolCallContent body, String toolCallId, Long contentAnchor) {
        if (body instanceof ToolCallContent.ReadOnly) {
            ViewGroup container = this.contentContainer;
            ChatReadOnlyContentView readOnlyView = new ChatReadOnlyContentView(Objects.requireNonNull(this.getContext()), this.onUriClick);
            readOnlyView.bind(((ToolCallContent.ReadOnly) body).content);
            container.addView(readOnlyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (body instanceof ToolCallContent.Widget) {
            ToolCallContent.Widget widgetBody = (ToolCallContent.Widget) body;
            if (widgetBody.summary.length() > 0) {
                this.addTextLine(widgetBody.summary);
            }
        } else if (body instanceof ToolCallContent.Sources) {
            ToolCallContent.Sources sources = (ToolCallContent.Sources) body;
            // Empty sources still print the empty message, then the loop adds nothing, and a
            // limited note can still follow.
            if (sources.items.isEmpty()) {
                String emptyText = this.getContext().getString(R.string.chat_rich_content_empty);
                this.addTextLine(emptyText);
            }

            Iterator<ToolCallContent.Source> sourceIterator = sources.items.iterator();

            while(sourceIterator.hasNext()) {
                ToolCallContent.Source chunk = sourceIterator.next();
                // A line is clickable only when onAction exists, an id and anchor were passed and
                // the item has its own anchor; otherwise only the label is shown.
                if (this.onAction != null && toolCallId != null && contentAnchor != null && chunk.anchor != null) {
                    TextView label = this.addTextLine(chunk.label);
                    label.setTextColor(this.getContext().getColor(R.color.qw_markdown_link));
                    label.setClickable(true);
                    label.setFocusable(true);
                    ChatToolSourceRequest request = new ChatToolSourceRequest(toolCallId, contentAnchor, chunk.anchor);
                    // 点击时若视图已被重新绑定（generation 变化），忽略这次点击。
                    label.setOnClickListener(new ChatToolRichContentView$ContentClickListener(this.generation, this, request));
                    // The anchor text is added as a separate, non-clickable secondary line beneath
                    // its link.
                    this.addTextLine(chunk.anchor);
                } else {
                    this.addTextLine(chunk.label);
                }
            }

            if (sources.limited) {
                String limitedText = this.getContext().getString(R.string.chat_rich_content_limited);
                this.addTextLine(limitedText);
            }
        } else if (body instanceof ToolCallContent.Records) {
            ToolCallContent.Records records = (ToolCallContent.Records) body;
            if (records.records.isEmpty()) {
                String emptyText = this.getContext().getString(R.string.chat_rich_content_empty);
                this.addTextLine(emptyText);
            }

            Collection<ToolCallContent.Record> recordCollection = records.records;
            Iterator<ToolCallContent.Record> recordIterator = recordCollection.iterator();

            while(true) {
                if (!recordIterator.hasNext()) {
                    // The limited note is added only after every record, so it always closes the
                    // list.
                    if (records.limited) {
                        String limitedText = this.getContext().getString(R.string.chat_rich_content_limited);
                        this.addTextLine(limitedText);
                    }
                    break;
                }

                ToolCallContent.Record row = recordIterator.next();
                // Each record produces an optional title line, then its key and its value, each on
                // its own line.
                if (row.title != null) {
                    this.addTextLine(row.title);
                }

                this.addTextLine(row.key);
                this.addTextLine(row.value);
            }
        } else {
            Unreachable.fail();
        }

    }

    /**
     * Adds a full-width, 14 sp, secondary-colored line with 3 dp top and bottom
     * padding, and returns it so callers can restyle it.
     */
    public final TextView addTextLine(String text) {
        TextView line = new TextView(this.getContext());
        line.setText((CharSequence) text);
        line.setTextColor(this.getContext().getColor(R.color.qw_text_secondary));
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        line.setPadding(0, this.dpToPx(3), 0, this.dpToPx(3));
        this.contentContainer.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return line;
    }

    public final int getFailureMessageRes(ChatToolContent.Failure failure) {
        // Maps each failure reason to its message string; any value outside the five listed goes
        // to Unreachable.fail, and 0 is returned after that call.
        switch (failure) {
            case INCOMPLETE:
                return R.string.chat_rich_content_incomplete;
            case TOO_LARGE:
                return R.string.chat_rich_content_too_large;
            case MISSING_TEMPLATE:
                return R.string.chat_rich_content_missing_template;
            case MISSING_BASE:
                return R.string.chat_rich_content_missing_base;
            case INVALID_CONTENT:
                return R.string.chat_rich_content_invalid_content;
            default:
                Unreachable.fail();
                return 0;
        }
    }

    public final void clearContent() {
        // Advancing the generation here disables clicks on source lines that were already shown,
        // even before the container is emptied.
        ++this.generation;
        this.toolContentView.reset();
        if (this.widgetView != null) {
            this.widgetView.close();
        }

        this.widgetView = null;
        this.renderedKey = null;
        this.contentContainer.removeAllViews();
    }

    public final int dpToPx(int dp) {
        return (int)(0.5F + (float)dp * this.getResources().getDisplayMetrics().density);
    }

    public final void setForeground(boolean active) {
        this.foregroundEnabled = active;
        // The summary animates only while the view is both in the foreground and has interaction
        // enabled; the widget receives just the flag that changed.
        this.toolContentView.setAnimationActive(active && this.interactionEnabled);
        if (this.widgetView != null) {
            this.widgetView.setForeground(active);
        }

    }

    public final void setInteractionEnabled(boolean enabled) {
        this.interactionEnabled = enabled;
        this.toolContentView.setAnimationActive(enabled && this.foregroundEnabled);
        if (this.widgetView != null) {
            this.widgetView.setInteractionEnabled(enabled);
        }

    }

    public ChatToolRichContentView(Context context, Function1 onAction, Function1 onUriClick, Function3 onDetailRequest, Function2 onOpen, Function0 onRetry, Function0 onCollapse, int mask, DefaultConstructorMarker marker) {
        // Each mask bit replaces one callback with null: 0x2 onAction, 0x4 onUriClick, 0x8
        // onDetailRequest, 0x10 onOpen, 0x20 onRetry, 0x40 onCollapse, so a mask of 0x7E leaves
        // every callback null.
        this(context, (mask & 2) != 0 ? null : onAction, (mask & 4) != 0 ? null : onUriClick, (mask & 8) != 0 ? null : onDetailRequest,
                (mask & 0x10) != 0 ? null : onOpen, (mask & 0x20) != 0 ? null : onRetry, (mask & 0x40) != 0 ? null : onCollapse);
    }
}
