/*
 * Replaces a span of chat text with a tinted icon chosen by the mention kind, followed by a small
 * gap. The constructor picks and tints the icon once; draw paints it centred in the line, and
 * getSize reserves its width and grows the line height to fit it. If loading fails, icon stays
 * null and the failure is logged at most once per kind, through the static reportedKinds set
 * shared by all instances. The span then still takes up space but draws nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatResourceMentionKind;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nChatUserMessageText.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatUserMessageText.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/RemoteReferenceIconSpan\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,544:1\n1#2:545\n*E\n")
public final class RemoteReferenceIconSpan extends ReplacementSpan {
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    // Kinds whose missing icon has already been logged, so each kind is reported once.
    @NonNull
    public static final Set<ChatResourceMentionKind> reportedKinds = new LinkedHashSet<>();
    @Nullable
    public final Drawable icon;
    public final int iconSizePx;
    public final int gapWidthPx;

    public RemoteReferenceIconSpan(@NonNull Context context, @NonNull ChatResourceMentionKind kind, int tintColor) {
        super();
        Drawable drawable;
        QWDesignAsset asset;
        // 20dp rounded to whole pixels
        this.iconSizePx = (int) (20.0F * context.getResources().getDisplayMetrics().density + 0.5F);
        // The gap comes from a dimension resource, and getSize adds it after the icon.
        this.gapWidthPx = context.getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_component_xs);
        try {
            // Six kinds map to assets; any other value throws NoWhenBranchMatchedException, a
            // RuntimeException, so it lands in the same fallback as a failed asset load.
            switch (kind) {
                case SKILL: {
                    asset = QWDesignAsset.QW_ICON_REMOTE_REFERENCE_SKILL;
                    break;
                }
                case PLUGIN: {
                    asset = QWDesignAsset.QW_ICON_USER_MESSAGE_PLUGIN;
                    break;
                }
                case FOLDER: {
                    asset = QWDesignAsset.QW_ICON_REMOTE_REFERENCE_FOLDER;
                    break;
                }
                case TASK: {
                    asset = QWDesignAsset.QW_ICON_REMOTE_REFERENCE_TASK;
                    break;
                }
                case BROWSER_TAB: {
                    asset = QWDesignAsset.QW_ICON_REMOTE_REFERENCE_BROWSER;
                    break;
                }
                case MCP_SERVER: {
                    asset = QWDesignAsset.QW_ICON_TOOL_WRENCH;
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            // Calling mutate() before setTint keeps the tint from reaching other drawables that
            // share this one's state.
            drawable = QWSvgDrawable.create(context, asset).mutate();
            drawable.setTint(tintColor);
        }
        catch (RuntimeException runtimeException) {
            // Fall back to no icon; the visible name is still rendered.
            Object object = reportedKinds;
            // The set is static and not thread-safe, so adds happen under its lock; add returns
            // true only for a kind not yet reported.
            synchronized (object) {
                if (reportedKinds.add(kind)) {
                    Log.instance.warn("remote reference icon unavailable", "chat.remote.reference", LogAttributesKt.toLogAttributes(new Pair<String, String>("operation", "render_icon"), new Pair<String, String>("stage", "load_asset"), new Pair<String, String>("cause", "asset_unavailable"), new Pair<String, String>("kind", kind.name()), new Pair<String, String>("impact", "visible_name_preserved"), new Pair<String, String>("recovery", "read_visible_name")));
                }
                drawable = null;
            }
        }
        this.icon = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int saveCount;
        Drawable drawable2 = this.icon;
        // With no icon nothing is drawn, although getSize has still reserved the width.
        if (drawable2 == null) {
            return;
        }
        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        saveCount = canvas.save();
        // Centre the icon vertically between top and bottom of the line.
        canvas.translate(x, (top + bottom - this.iconSizePx) / 2.0f);
        // Bounds sit at the translated origin as an iconSizePx square; for example, top 0, bottom
        // 60 and a 50 px icon give a vertical offset of (0 + 60 - 50) / 2 = 5.
        drawable2.setBounds(0, 0, this.iconSizePx, this.iconSizePx);
        drawable2.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getSize(@NonNull Paint paint, @NonNull CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        int fontExtraHeight;
        // Line metrics change only when the layout passes fm; the returned width is the same
        // either way.
        if (fm != null) {
            Paint.FontMetricsInt iconFontMetrics = paint.getFontMetricsInt();
            int textHeight2 = iconFontMetrics.descent - iconFontMetrics.ascent;
            // Extra height is split with the smaller half above: ascent -40 and descent 10 (height
            // 50) with a 55 px icon give extra 5, ascent -42 and descent 13. An icon no taller
            // than the text leaves the paint's metrics unchanged.
            fontExtraHeight = Math.max(0, this.iconSizePx - textHeight2);
            int iconAscent = iconFontMetrics.ascent - fontExtraHeight / 2;
            fm.ascent = iconAscent;
            fm.descent = iconFontMetrics.descent + fontExtraHeight - fontExtraHeight / 2;
            // top and bottom only widen, so they never end up inside the new ascent and descent.
            fm.top = Math.min(iconFontMetrics.top, iconAscent);
            fm.bottom = Math.max(iconFontMetrics.bottom, fm.descent);
        }
        return this.iconSizePx + this.gapWidthPx;
    }

    /**
     * Has no state or members beyond its constructors.
     */
    public static final class Companion {
        public Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
