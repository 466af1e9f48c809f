/*
 * Draws a contact avatar as one of four things: the image set on the view, a default resource
 * bitmap, a burn-chat icon, or a filled shape with the nickname's short form in it. The loadXxx
 * methods set the shape flags (round rect, rect, or circle when both are false) and then call
 * loadAvatar. loadAvatar shortens the nickname and passes the URL through loadImage to the image
 * loader, which sets the image through setImageDrawable; that call keeps hasAvatar in step with
 * the image. onDraw calls drawContent, which picks a branch from burnChat, defaultRes, nick and
 * hasAvatar, then draws the border, the inactive mask and the corner icon on top. Feature switches
 * are read once in the constructor; when on, they change colours and radius rules, and corner
 * clipping is done through cornerHandler in onMeasure and dispatchDraw.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.AvatarProcessor;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CLipRadiusHandler;
import com.alibaba.android.dingtalkbase.utils.NickAltHelper;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.HashMap;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import unnamed.StringUtils3;

/**
 * Draws its content in drawContent and does not call ImageView.onDraw, so the drawable is drawn
 * only where a branch there draws it.
 */
public class AvatarImageView extends ImageView {
    public static final String TAG = "AvatarImageView";

    public static int DEFAULT_RATIO_BASE = 32;
    /**
     * Default for tfsImageSize, in dp; loadImage converts it to pixels for the requested image
     * width and height.
     */
    public static int DEFAULT_TFS_SIZE = 40;
    public static final String BIZ_AVATAR = "avatar";
    /**
     * In every shape branch roundRect is checked before rectShape, so it wins when both are true;
     * when both are false an oval is drawn.
     */
    public boolean roundRect;
    public boolean rectShape;
    public boolean hasBorder;
    public float borderWidth;
    public int borderColor;
    /**
     * When true, drawContent draws the burn icon on a filled oval and ignores the nick, the
     * default resource and any loaded image.
     */
    public boolean burnChat;
    public ImageMagician imageMagician;

    /**
     * Holds the shortened or alias form made by loadAvatar, not the name the caller passed in.
     */
    public String nick;
    /**
     * Set only when grayEnabled, as the loaded URL plus "_" plus the size code (for example
     * "url_29"); it is null when no URL is given, and a null or empty key turns off the colour
     * border overlay.
     */
    public String avatarKey;
    public Paint fillPaint;
    public Paint textPaint;
    public Paint bitmapPaint;
    public Paint borderPaint;
    public float textSize = 12.0F;
    /**
     * Static, so all instances share it; it is keyed only by text size and filled the first time
     * the nick-text branch draws at that size.
     */
    public static final HashMap<Float, Paint.FontMetricsInt> fontMetricsCache = new HashMap<Float, Paint.FontMetricsInt>();

    public int defaultRes;
    public int tfsImageSize = DEFAULT_TFS_SIZE;

    public Drawable defaultDrawable;
    public int defaultBgColorRes = R.color.avatar_download_bg;
    /**
     * True while an image is expected or shown: loadAvatar sets it before the load finishes, and
     * setImageDrawable makes it match whether a drawable was set.
     */
    public boolean hasAvatar;
    public Bitmap burnBitmap;
    /**
     * Decoded from defaultRes on first use and kept until setDefaultRes is given a different
     * resource.
     */
    public Bitmap defaultBitmap;
    public Rect srcRect = new Rect();
    public RectF dstRect = new RectF();
    public boolean showInactiveMask = false;
    public Bitmap inactiveMaskBitmap;
    public Paint strokePaint;

    /**
     * Replaced by init() with the non-round mask resources before any draw, so these initial
     * values are never drawn.
     */
    @DrawableRes
    public int inactiveResZh = R.drawable.avatar_inactive_rect_round_zh;
    @DrawableRes
    public int inactiveResEn = R.drawable.avatar_inactive_rect_round_en;

    public Drawable rightBottomIcon;

    public String viewId;

    /**
     * Read once per instance in the constructor; it decides text and background colours, the
     * radius formula, and whether cornerHandler and strokePaint exist.
     */
    public boolean grayEnabled;
    /**
     * Created only when grayEnabled, so every use checks both the flag and null.
     */
    public CLipRadiusHandler cornerHandler;
    /**
     * Radius given through setViewCornerRadius; while it is null, onMeasure works out a radius
     * from the measured size.
     */
    public Float viewCornerRadius;
    /**
     * Used only when dynamicCornerRadius is off; once true, onMeasure stops recomputing the
     * radius.
     */
    public boolean cornerRadiusApplied;
    public boolean defaultShown;
    /**
     * Last radius sent to cornerHandler when dynamicCornerRadius is on; setCornerRadius uses it to
     * skip repeated identical calls.
     */
    public Float cornerRadius;
    public final boolean dynamicCornerRadius;
    public boolean clipBorderCircle;
    /**
     * When false, setClipBorderForCircleAvatar has no effect and clipBorderCircle stays false.
     */
    public final boolean clipBorderSupported;

    public void setShowInactiveMask(boolean showInactiveMask) {
        this.showInactiveMask = showInactiveMask;
    }

    /**
     * Builds a short id from the identity hash on first use, only for trace log lines.
     */
    private String getViewId() {
        if (TextUtils.isEmpty(viewId)) {
            viewId = Integer.toHexString(hashCode());
        }
        return viewId;
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The three switch flags must be read before init(), because init() checks grayEnabled to
        // decide which paints and handler to create.
        grayEnabled = BaseGrayUtil.isAvatarV8Enabled();
        dynamicCornerRadius = BaseGrayUtil.isAvatarV8OptEnabled();
        clipBorderSupported = BaseGrayUtil.isCircleClipBorderEnabled();
        init();
        // 这些属性不一定会设置
        TypedArray attributeResolution = null;
        try {
            attributeResolution = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView, defStyle, 0);
            // A missing attribute gives -1, so a text size of 30 px is used; a text size of 0 is
            // kept as 0.
            float size = attributeResolution.getDimension(R.styleable.AvatarImageView_textSize, -1);
            if(size >= 0) {
                textSize = size;
            } else {
                textSize = 30;
            }

            hasBorder = attributeResolution.getBoolean(R.styleable.AvatarImageView_hasBorder, false);
            borderColor = attributeResolution.getColor(R.styleable.AvatarImageView_borderColor, Color.WHITE);
            // Width is in pixels from the attribute, 1 px if absent; colour defaults to white and
            // the border is off unless hasBorder is set.
            borderWidth = attributeResolution.getDimension(R.styleable.AvatarImageView_borderWidth, 1);
        } finally {
            if (attributeResolution != null) {
                // Runs even if reading an attribute throws, so the TypedArray is always recycled.
                attributeResolution.recycle();
            }
        }
    }

    /**
     * Builds the paints once per view; strokePaint exists only when grayEnabled, which the overlay
     * border code relies on, since shouldDrawAvatarOverlay also requires grayEnabled.
     */
    public final void init() {
        if (grayEnabled) {
            cornerHandler = new CLipRadiusHandler();
        }
        // May return null; every later use of imageMagician checks for null first.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        if (grayEnabled) {
            textPaint.setColor(ContextUtils.getColor(getContext(), R.color.avatar_text_color));
        } else {
            textPaint.setColor(Color.WHITE);
        }
        textPaint.setAntiAlias(true);
        if (grayEnabled) {
            textPaint.setFakeBoldText(true);
        }

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        if (grayEnabled) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        // Overrides the field initializers, so the plain rect mask resources are the ones used.
        inactiveResZh = R.drawable.avatar_inactive_rect_zh;
        inactiveResEn = R.drawable.avatar_inactive_rect_en;
    }

    public void setDefaultRes(int res) {
        // The cached bitmap is kept when the same resource is set again and dropped only when it
        // changes.
        if (this.defaultRes != res) {
            this.defaultBitmap = null;
        }
        this.defaultRes = res;
    }

    public void resetDefaultRes() {
        // Leaves defaultBitmap cached; any later setDefaultRes with a non-zero resource differs
        // from 0 and so clears it.
        this.defaultRes = 0;
    }

    public void setDefaultColor(int color) {

    }

    /**
     * 设置默认占位头像背景色资源，可与 {@link #setDefaultDrawable(Drawable)} 区分开。
     */
    public void setDefaultBgColorRes(@ColorRes int res){
        this.defaultBgColorRes = res;
    }

    /**
     * 设置默认占位头像，可与 {@link #setDefaultBgColorRes(int)} 区分开
     */
    public void setDefaultDrawable(Drawable drawable) {
        this.defaultDrawable = drawable;
    }

    /**
     * Size in dp; it is used in the next loadImage call, not in one already made.
     */
    public void setTFSImageSize(int size) {
        this.tfsImageSize = size;
    }

    public void setRoundRect(boolean isRoundRect) {
        this.roundRect = isRoundRect;
    }

    public void setRect(boolean isRect) {
        this.rectShape = isRect;
    }

    /**
     * Stores the values only; drawBorder reads them on the next draw.
     */
    public void setBorder(boolean hasBorder, int borderColor, int borderWidth) {
        this.hasBorder = hasBorder;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    /**
     * The paint is created once, but its colour and width are set on every call, so values from
     * setBorder take effect on the next draw. For a 48x40 box the round-rect radius is 40*5/32 =
     * 6.25, or 10 when grayEnabled.
     */
    public final void drawBorder(Canvas canvas, int left, int top, int dw, int dh) {
        if (this.borderPaint == null) {
            this.borderPaint = new Paint();
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setStyle(Paint.Style.STROKE);
        }
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        Paint paint = this.borderPaint;
        if (roundRect) {
            float radiusRatio = getRoundRadius(dw, dh);
            canvas.drawRoundRect(new RectF(left, top, left + dw, top + dh), radiusRatio, radiusRatio, paint);
        } else if (rectShape) {
            canvas.drawRect(new RectF(left, top, left + dw, top + dh), paint);
        } else {
            // The circle radius uses the shorter side. For example, 48x40 gives 20.
            canvas.drawCircle(left + (dw >> 1), top + (dh >> 1), Math.min(dw, dh) >> 1, this.borderPaint);
        }
    }

    /**
     * 返回姓名占位头像的背景色，可以覆盖实现自己的背景色
     */
    public int getBgColor(String nick) {
        if (grayEnabled){
            return ContextUtils.getColor(getContext(), R.color.avatar_bg_color);
        }
        return -16741889;
    }

    public float getCornerRadius(int width, int height){
        // cornerRadius is set only when dynamicCornerRadius is on; otherwise this gives the same
        // value as computeRoundRadius.
        return cornerRadius != null ? cornerRadius : computeRoundRadius(width, height);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (grayEnabled && cornerHandler != null) {
            try {
                if (cornerHandler.isOutlineClipped()) {
                    super.dispatchDraw(canvas);
                } else {
                    cornerHandler.beginLayer(this,canvas);
                    super.dispatchDraw(canvas);
                    cornerHandler.drawCorners(this,canvas);
                }
            } catch (Throwable e) {
                super.dispatchDraw(canvas);
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Radius for filled shapes, the border and the mask clip. Example for 40x48: gray gives 40/4 =
     * 10, otherwise 40*5/32 = 6.25.
     */
    public float getRoundRadius(int dw, int dh) {
        return grayEnabled ? (Math.min(dw, dh) / 4.0f) : ((Math.min(dw, dh) * 5.0f) / 32.0f);
    }

    /**
     * Same formula as getRoundRadius; this one feeds the corner handler and the colour border
     * overlay.
     */
    public float computeRoundRadius(int dw, int dh) {
        return grayEnabled ? (Math.min(dw, dh) / 4.0f) : ((Math.min(dw, dh) * 5.0f) / 32.0f);
    }

    public boolean isDefaultShown() {
        return this.defaultShown;
    }

    /**
     * Overlay border only for round-rect views with the switch on, a loaded image key, and either
     * no view radius or the custom-border switch enabled.
     */
    public final boolean shouldDrawAvatarOverlay() {
        return this.roundRect
                && grayEnabled
                && !this.defaultShown
                && !TextUtils.isEmpty(avatarKey)
                && (this.viewCornerRadius == null || BaseGrayUtil.isAvatarCustomBorderEnabled());
    }

    /**
     * Called from onDraw between save and restoreToCount. It draws inside the padded content box
     * and picks a branch in this order: burn chat, default resource with empty nick, empty nick or
     * avatar present, and otherwise nick text.
     */
    public void drawContent(Canvas canvas) {
        if (DoraemonSwitch.isDebugLogEnable()) {
            TraceUtils.trace("dingtalkbase", TAG,
                    StringUtils.concatObjects("id:", getViewId(), ", Avatar draw default res ", Integer.valueOf(defaultRes),
                    ", nick ", nick, ", hasAvatar ", Boolean.valueOf(hasAvatar)));
        }
        int dx = this.getPaddingLeft();
        int dy = this.getPaddingTop();
        // Content box in pixels; with padding larger than the view it can be zero or negative, and
        // the shapes then draw nothing.
        int dw = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int dh = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        ScaleType scaleType = this.getScaleType();
        // FIT_CENTER squares the box on its shorter side and centres it. Example: a 100x60 box
        // becomes 60x60, with dx moved right by 20.
        if (ScaleType.FIT_CENTER.equals(scaleType)) {
            if (dw > dh) {
                dx = dx + (dw - dh) / 2;
                dw = dh;
            } else {
                dy = dy + (dh - dw) / 2;
                dh = dw;
            }
        }

        // Set on every draw, so a textSize changed directly through the field still takes effect.
        this.textPaint.setTextSize(this.textSize);

        if (this.burnChat) {
            this.fillPaint.setColor(this.getBgColor(this.nick));
            RectF rect = new RectF(dx, dy, dx + dw, dy + dh);
            canvas.drawOval(rect, this.fillPaint);
            if (burnBitmap == null) {
                burnBitmap = AndTools.getBitmap(getResources(), R.drawable.chat_burn_fuzzy_icon);
            }
            // The burn icon is drawn at its own size at the top-left of the box and is not scaled.
            canvas.drawBitmap(burnBitmap, dx, dy, null);
        } else if (defaultRes != 0 && TextUtils.isEmpty(nick)) {
            // An image already set on the view takes priority over the default resource.
            Drawable drawable = getDrawable();
            if(drawable != null){
                if (DoraemonSwitch.isDebugLogEnable()) {
                    TraceUtils.trace("dingtalkbase", TAG,
                            StringUtils.concatStrings("id:", getViewId(), ", Avatar draw default drawable "));
                }
                drawable.setBounds(dx, dy, dx + dw, dy + dh);
                drawable.draw(canvas);
                if (shouldDrawAvatarOverlay()) {
                    Integer overlayColor = AvatarProcessor.resolveBorderColor(avatarKey, drawable);
                    if (overlayColor != null) {
                        // With the custom-border switch on and an explicit view radius, that
                        // radius is used; otherwise it comes from the box size, so border and
                        // corners match.
                        float borderRadius = BaseGrayUtil.isAvatarCustomBorderEnabled() && this.viewCornerRadius != null
                                ? this.viewCornerRadius.floatValue()
                                : computeRoundRadius(dw, dh);
                        // For a 40x40 box, a radius of 20 or more reaches the circle, so a white
                        // ring is drawn instead of the coloured rounded border.
                        if (clipBorderCircle && borderRadius >= (float) Math.min(dw, dh) / 2.0F) {
                            AvatarProcessor.drawWhiteBorder(canvas, strokePaint, dx, dy, dw, dh);
                        } else {
                            AvatarProcessor.drawColorBorder(canvas, strokePaint, dx, dy, dw, dh, borderRadius, overlayColor.intValue());
                        }
                    }
                }
            } else {
                // The fill is transparent, so the shape leaves no mark and only the default bitmap
                // below shows.
                this.fillPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
                if (roundRect) {
                    float radiusRatio = getRoundRadius(dw, dh);
                    canvas.drawRoundRect(new RectF(dx, dy, dx + dw, dy + dh), radiusRatio, radiusRatio, this.fillPaint);
                } else if (rectShape) {
                    canvas.drawRect(new RectF(dx, dy, dx + dw, dy + dh), this.fillPaint);
                } else {
                    canvas.drawOval(new RectF(dx, dy, dx + dw, dy + dh), this.fillPaint);
                }
                if (defaultBitmap == null) {
                    // The bitmap is decoded once and cached. A later setDefaultRes with another
                    // resource clears it.
                    defaultBitmap = AndTools.getBitmap(getResources(), defaultRes);
                }
                // The whole bitmap is scaled into the content box, ignoring its own aspect ratio.
                srcRect.set(0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight());
                dstRect.set(dx, dy, dx + dw, dy + dh);
                canvas.drawBitmap(defaultBitmap, srcRect, dstRect, null);
            }
        } else if (TextUtils.isEmpty(nick) || hasAvatar) {
            try {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    if (DoraemonSwitch.isDebugLogEnable()) {
                        TraceUtils.trace("dingtalkbase", TAG, "Avatar draw drawable");
                    }
                    drawable.setBounds(dx, dy, dx + dw, dy + dh);
                    drawable.draw(canvas);
                    if (shouldDrawAvatarOverlay()) {
                        Integer overlayColor = AvatarProcessor.resolveBorderColor(avatarKey, drawable);
                        if (overlayColor != null) {
                            float borderRadius = BaseGrayUtil.isAvatarCustomBorderEnabled() && this.viewCornerRadius != null
                                    ? this.viewCornerRadius.floatValue()
                                    : computeRoundRadius(dw, dh);
                            if (clipBorderCircle && borderRadius >= (float) Math.min(dw, dh) / 2.0F) {
                                AvatarProcessor.drawWhiteBorder(canvas, strokePaint, dx, dy, dw, dh);
                            } else {
                                AvatarProcessor.drawColorBorder(canvas, strokePaint, dx, dy, dw, dh, borderRadius, overlayColor.intValue());
                            }
                        }
                    }
                } else {
                    // With no image yet, an empty nick gets the placeholder background resource
                    // and a non-empty nick gets getBgColor.
                    if (TextUtils.isEmpty(nick)) {
                        this.fillPaint.setColor(getResources().getColor(defaultBgColorRes));
                    } else {
                        this.fillPaint.setColor(this.getBgColor(this.nick));
                    }
                    if (roundRect) {
                        float radiusRatio = getRoundRadius(dw, dh);
                        canvas.drawRoundRect(new RectF(dx, dy, dx + dw, dy + dh), radiusRatio, radiusRatio, this.fillPaint);
                    } else if (rectShape) {
                        canvas.drawRect(new RectF(dx, dy, dx + dw, dy + dh), this.fillPaint);
                    } else {
                        canvas.drawOval(new RectF(dx, dy, dx + dw, dy + dh), this.fillPaint);
                    }

                    // Metrics are read here from the paint without using the shared cache. The
                    // baseline centres the text: for dh=40, top=-11, bottom=3, dy=0, textY =
                    // (40-3-11)/2 + 11 = 24.
                    Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
                    final int textY = (dh - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top + dy;
                    this.textPaint.setTextAlign(Paint.Align.CENTER);
                    // A default drawable set by the caller replaces the nickname text, drawn over
                    // the whole box.
                    if (defaultDrawable != null) {
                        defaultDrawable.setBounds(dx, dy, dx + dw, dy + dh);
                        defaultDrawable.draw(canvas);
                    } else if(nick!=null){
                        canvas.drawText(nick, dx + (dw / 2), textY, this.textPaint);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Nick is non-empty and no avatar is expected, so only the coloured shape and text are
            // drawn.
            this.fillPaint.setColor(this.getBgColor(this.nick));
            if (roundRect) {
                float radiusRatio = getRoundRadius(dw, dh);
                canvas.drawRoundRect(new RectF(dx, dy, dx + dw, dy + dh), radiusRatio, radiusRatio, this.fillPaint);
            } else if (rectShape) {
                canvas.drawRect(new RectF(dx, dy, dx + dw, dy + dh), this.fillPaint);
            } else {
                canvas.drawOval(new RectF(dx, dy, dx + dw, dy + dh), this.fillPaint);
            }
            // Metrics come from the shared cache keyed only by text size, so the first instance to
            // draw at a size sets the value for all the others.
            Paint.FontMetricsInt fontMetricsInt = fontMetricsCache.get(textSize);
            if (fontMetricsInt == null) {
                fontMetricsInt = textPaint.getFontMetricsInt();
                fontMetricsCache.put(textSize, fontMetricsInt);
            }
            final int textY = (dh - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top + dy;
            // An all-digit nick longer than two characters shows only its second-to-last digit;
            // for "13812345678" that is "7". The return skips the border, mask, icon and the final
            // restore, and onDraw's restoreToCount rebalances the canvas.
            if (StringUtils.isAllDigits(nick) && nick.length() > 2) {
                String sub2 = nick.substring(nick.length() - 2, nick.length() - 1);
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(sub2, dx + (dw / 2), textY, this.textPaint);
                return;
            } else {
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(nick, dx + (dw / 2), textY, this.textPaint);
            }
        }

        // Drawn after the content so the stroke sits on top of the image or shape.
        if (this.hasBorder) {
            this.drawBorder(canvas, dx, dy, dw, dh);
        }

        if (showInactiveMask) {
            if (inactiveMaskBitmap == null) {
                // The locale is checked only when the mask is first decoded; the cached bitmap is
                // kept even if the locale changes later.
                String lang = AndTools.getLocaleString();
                if (!TextUtils.isEmpty(lang) && lang.startsWith("zh_CN")) {
                    inactiveMaskBitmap = AndTools.getBitmap(this.getResources(), inactiveResZh);
                } else {
                    inactiveMaskBitmap = AndTools.getBitmap(this.getResources(), inactiveResEn);
                }
            }

            // The clip is not undone before the corner icon is drawn, so the icon is also clipped
            // to the rounded shape.
            if (roundRect) {
                Path clipPath = new Path();
                RectF rect = new RectF(dx, dy, dx + dw, dy + dh);
                float radiusRatio = getRoundRadius(dw, dh);
                clipPath.addRoundRect(rect, radiusRatio, radiusRatio, Path.Direction.CW);
                canvas.clipPath(clipPath);
            }
            canvas.drawBitmap(inactiveMaskBitmap, null, new RectF(dx, dy, dx + dw, dy + dh), bitmapPaint);
        }

        if (rightBottomIcon != null) {
            canvas.save();
            // Puts the icon at its intrinsic size flush with the bottom-right corner. For a 40x40
            // box at 0,0 and a 12x12 icon, it moves to 28,28.
            canvas.translate(dx + dw - rightBottomIcon.getIntrinsicWidth(), dy + dh - rightBottomIcon.getIntrinsicHeight());
            rightBottomIcon.setBounds(0, 0, rightBottomIcon.getIntrinsicWidth(), rightBottomIcon.getIntrinsicHeight());
            rightBottomIcon.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    @Deprecated
    public void setLegacySize(@DrawableRes int inactiveResZh, @DrawableRes int inactiveResEn) {

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            this.hasAvatar = true;
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Resource 0 means no image, so hasAvatar becomes false.
        if (resId != 0) {
            this.hasAvatar = true;
        } else {
            this.hasAvatar = false;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (DoraemonSwitch.isDebugLogEnable()) {
            if (drawable == null) {
                TraceUtils.trace("dingtalkbase", TAG,
                        StringUtils.concatObjects("id:", getViewId(), ", setImageDrawable ", "nick:", nick, ", hasAvatar ",
                        Boolean.valueOf(hasAvatar), ",drawable is null"));
            } else {
                TraceUtils.trace("dingtalkbase", TAG,
                        StringUtils.concatObjects("id:", getViewId(), ", setImageDrawable ", "nick:", nick, ", hasAvatar ",
                        Boolean.valueOf(hasAvatar), ",drawable:", drawable.getClass().getSimpleName()));
            }
        }
        if (drawable != null) {
            this.hasAvatar = true;
        } else {
            this.hasAvatar = false;
        }
    }

    public void loadRoundAvatar(String nick, String avatarUrl) {
        loadRoundAvatarInView(nick, avatarUrl, null);
    }

    public void loadRoundAvatarInView(String nick, String avatarUrl, AbsListView listView) {
        loadRoundAvatarFixed(nick, avatarUrl, listView);
    }

    public void loadRectAvatar(String nick, String avatarUrl) {
        loadRectAvatarInView(nick, avatarUrl, null);
    }

    public void loadRectAvatarInView(String nick, String avatarUrl, AbsListView reusableView) {
        // Each load variant sets the shape flags before loading so the placeholder drawn until the
        // image arrives has the right shape; the last argument is passed to the loader as its size
        // code.
        this.rectShape = true;
        this.roundRect = false;
        loadAvatar(nick, avatarUrl, reusableView, 0);
    }

    public void loadCircleAvatar(String nick, String avatarUrl) {
        loadCircleAvatarInView(nick, avatarUrl, null);
    }

    public void loadCircleAvatarInView(String nick, String avatarUrl, AbsListView reusableView) {
        this.rectShape = false;
        this.roundRect = false;
        loadAvatar(nick, avatarUrl, reusableView, 1);
    }

    public void loadSquareAvatar(String nick, String avatarUrl) {
        loadSquareAvatarInView(nick, avatarUrl, null);
    }

    /**
     * Clears rectShape but keeps roundRect as it was, so the shape depends on earlier calls.
     */
    public void loadSquareAvatarInView(String nick, String avatarUrl, AbsListView reusableView) {
        this.rectShape = false;
        loadAvatar(nick, avatarUrl, reusableView, 49);
    }

    public void loadRoundAvatarSimple(String nick, String avatarUrl) {
        loadRoundAvatarFixed(nick, avatarUrl, null);
    }

    /**
     * The caller's size goes to the loader unchanged as its size code.
     */
    public void loadRoundAvatarWithSize(String nick, String avatarUrl, int size) {
        this.roundRect = true;
        this.rectShape = false;
        loadAvatar(nick, avatarUrl, null, size);
    }

    public void loadRoundAvatarFixed(String nick, String avatarUrl, AbsListView reusableView) {
        this.roundRect = true;
        this.rectShape = false;
        loadAvatar(nick, avatarUrl, reusableView, 29);
    }

    /**
     * Turns on fast-scroll handling for the list, resolves the URL, then asks the loader to bind
     * it to this view.
     */
    public void loadImage(String avatarUrl, AbsListView reusableView, int size) {
        if (null != reusableView && null != imageMagician) {
            imageMagician.setFastScrollEnabled(reusableView, true);
        }

        String originAvatarUrl = avatarUrl;
        // An encoded media id is decoded to a URL; if decoding fails the original string is used
        // as is.
        if (MediaIdManager.isEncodedId(avatarUrl)) {
            try {
                avatarUrl = MediaIdManager.decodeWithOptions(avatarUrl, null, false);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }
        // Tests the string as passed in, so an encoded id that decoded to an empty value still
        // goes down the load path.
        if (!TextUtils.isEmpty(originAvatarUrl)) {
            // With the dynamic-avatar switch on, size code 2 skips phone adaptation and loads the
            // URL as resolved.
            boolean hitDynamicGray = BaseGrayUtil.isDynamicAvatarGrayOn2() && (size == 2);
            if (!hitDynamicGray) {
                // Asks for a square image of tfsImageSize dp converted to pixels; an empty result
                // is only logged, and only when debug logging is on.
                avatarUrl = TFSImageStrategy.getInstance().adaptToPhone(avatarUrl, AndTools.dp2px(getContext(), tfsImageSize), AndTools.dp2px(getContext(), tfsImageSize));
                if (DoraemonSwitch.isDebugLogEnable()) {
                    if (TextUtils.isEmpty(avatarUrl)) {
                        TraceUtils.trace("dingtalkbase", TAG,
                                StringUtils.concatStrings("id:", getViewId(), ", Avatar adapte2PhoneFromDP fail ", originAvatarUrl));
                        logRateFail("-2", "adapte2Phone fail");
                    } else {
                        TraceUtils.trace("dingtalkbase", TAG,
                                StringUtils.concatStrings("id:", getViewId(), ", Avatar set drawable ", avatarUrl));
                    }
                }
            }
            if (grayEnabled) {
                // Key pairs the final URL with the size code, so the same URL at two sizes gets
                // two keys.
                avatarKey = StringUtils3.concat(avatarUrl, "_", size);
            }
            if (null != this.imageMagician) {
                this.imageMagician.setImageDrawable(this, avatarUrl, reusableView, size, true, false, bizParams, bizParams);
            }
        } else {
            if (grayEnabled) {
                avatarKey = null;
            }
            if (null != this.imageMagician) {
                this.imageMagician.setImageDrawable(this, null, reusableView, size, true, false, bizParams, bizParams);
            }
            // With no URL the image is cleared, which sets hasAvatar to false, so the nick text is
            // drawn.
            setImageDrawable(null);
            invalidate();
        }
    }

    /**
     * Static map shared by all instances and passed to every loader call; the static block fills
     * both biz keys before any instance exists.
     */
    public static HashMap<String, String> bizParams = new HashMap<String, String>();
    static {
        bizParams.put("bizType", BIZ_AVATAR);
        bizParams.put("type_image_biz", BIZ_AVATAR);
    }

    /**
     * Entry point for all loadXxx methods; it stores the shortened nick and then loads or clears
     * the image before invalidating.
     */
    public void loadAvatar(String nick, String avatarUrl, AbsListView reusableView, int size) {
        if(BaseGrayUtil.isAvatarAltEnabled()){
            // Which shortened form is stored depends on a switch read on every call, not once per
            // view.
            this.nick = new NickAltHelper().getOrComputeAlias(nick);
        } else {
            this.nick = StringUtils.getAbbreviation(nick);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Set before the image arrives, so drawContent takes the drawable branch and shows the
            // background with the full short nick until a drawable is set.
            this.hasAvatar = true;
            loadImage(avatarUrl, reusableView, size);
        } else {
            if (grayEnabled) {
                avatarKey = null;
            }
            this.hasAvatar = false;
            if (null != this.imageMagician) {
                // Binds a null URL with the same size and parameters so the loader treats this
                // view as having no image.
                this.imageMagician.setImageDrawable(this, null, reusableView, size, true, false, bizParams, bizParams);
            }

            setImageDrawable(null);
        }

        invalidate();
    }

    public void setBurnChat(boolean burn) {
        this.burnChat = burn;
    }

    /**
     * Has no effect unless the circle-clip switch was on when the view was built.
     */
    public void setClipBorderForCircleAvatar(boolean enable) {
        if (clipBorderSupported) {
            clipBorderCircle = enable;
        }
    }

    public void setRightBottomIcon(int resId) {
        // A non-positive id or missing context removes the icon; it redraws in either case.
        if (resId > 0 && getContext() != null) {
            rightBottomIcon = getContext().getResources().getDrawable(resId);
        } else {
            rightBottomIcon = null;
        }
        invalidate();
    }

    public void setRightBottomIcon(Drawable drawable) {
        // Redraws only when a different drawable is set.
        if (rightBottomIcon != drawable) {
            rightBottomIcon = drawable;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Saves the canvas state so clips and transforms made in drawContent do not reach
            // later drawing.
            int sc = canvas.save();
            drawContent(canvas);
            canvas.restoreToCount(sc);
        }
    }

    /**
     * The size is converted to pixels through AndTools, unlike the XML attribute, which is already
     * in pixels; it applies from the next draw.
     */
    public void setTextSize(float size) {
        textSize = AndTools.convertToPx(getContext(), size);
        textPaint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * An explicit radius stops onMeasure from deriving one: on the dynamic path because
     * viewCornerRadius is no longer null, otherwise also through cornerRadiusApplied.
     */
    public void setViewCornerRadius(float radius) {
        viewCornerRadius = radius;
        if (!dynamicCornerRadius) {
            cornerRadiusApplied = true;
        }
        setCornerRadius(radius);
    }

    /**
     * On the dynamic path an unchanged radius returns early; otherwise every call is passed to the
     * handler when grayEnabled.
     */
    private void setCornerRadius(float radius) {
        if (dynamicCornerRadius) {
            if (cornerRadius != null && cornerRadius == radius){
                return;
            }
            cornerRadius = radius;
        }

        if (grayEnabled && cornerHandler!=null) {
            cornerHandler.setRadius(this, radius);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dynamicCornerRadius) {
            if (viewCornerRadius == null && grayEnabled && cornerHandler != null) {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                // Zero-sized measures are skipped so a later pass with a real size can still set
                // the radius.
                if (width > 0 && height > 0) {
                    setCornerRadius(computeRoundRadius(width, height));
                }
            }
            return;
        }
        if (grayEnabled && cornerHandler != null && !cornerRadiusApplied && viewCornerRadius == null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (width > 0 && height > 0) {
                cornerRadiusApplied = true;
                setCornerRadius(computeRoundRadius(width, height));
            }
        }
    }

    /**
     * Statistics may be absent; the failure is then dropped without an error.
     */
    public final void logRateFail(String code, String desc) {
        Statistics s = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (s != null) {
            s.commitRateFail("dingtalkbase", TAG, code, desc);
        }
    }

    /**
     * Goes through the three-argument constructor, so XML attributes are read with style 0.
     */
    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads no attributes, so textSize stays 12 and the border stays off until it is set in code.
     */
    public AvatarImageView(Context context) {
        super(context);
        grayEnabled = BaseGrayUtil.isAvatarV8Enabled();
        dynamicCornerRadius = BaseGrayUtil.isAvatarV8OptEnabled();
        clipBorderSupported = BaseGrayUtil.isCircleClipBorderEnabled();
        init();
    }
}
