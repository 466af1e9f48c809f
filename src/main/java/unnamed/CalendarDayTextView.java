/*
 * Renders one calendar day as a checkable, centered text cell. The text comes from the formatter,
 * a state-list circle marks the checked and pressed states, and an optional overlay drawable is
 * painted under the text in onDraw. onLayout computes a centered square in bounds, which both the
 * rebuilt background and the overlay use. updateEnabledState sets the enabled state and visibility
 * by combining selectable, clickable, outOfRange, a remote config flag and the CalendarView mode
 * checks. Text color depends on the checked state, on whether the day matches the creation-time
 * date, and on a skin color that renderSkin loads while the view is attached as a SkinManager
 * observer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.DateUtil;
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.DayViewFacade;
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.view.CalendarView;

import java.util.Calendar;
import java.util.List;

@SuppressLint("ViewConstructor")
public class CalendarDayTextView extends CheckedTextView implements SkinSupport {
    /**
     * Set to the current time when the view is created; updateTextColor treats a day falling on
     * this date differently, leaving it in the theme color unless it is checked.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Background override taken from a facade; when non-null it replaces the generated state-list
     * background.
     */
    public Drawable backgroundDrawable;
    /**
     * Copy of the facade's top drawable, painted in onDraw beneath the text.
     */
    public Drawable overlayDrawable;
    /**
     * Last generated state-list background; onDraw resizes it on every draw, so it must stay
     * non-null.
     */
    public Drawable stateBackground;

    public CalendarDay day;
    public int selectedColor = Color.GRAY;
    public DayFormatter formatter = DayFormatter.DEFAULT_FORMATTER;

    public boolean selectable = true;
    public boolean outOfRange;
    public boolean clickable = true;
    public Rect bounds = new Rect();

    /**
     * Display mode passed to CalendarView's visibility predicates in updateEnabledState; changed
     * through setDayState.
     */
    public int mode = 4;
    /**
     * Placeholder until renderSkin reads the skin's color; updateTextColor uses it only while the
     * skin manager reports ready.
     */
    public int themeColor = 1;

    /**
     * Exit fade time in milliseconds for the state-list background.
     */
    public int animationDuration = 200;

    public CalendarDayTextView(Context context, CalendarDay day) {
        super(context);

        // Runs first so that stateBackground exists before any draw: no override is set yet, so
        // updateBackground always builds the state list here.
        setSelectedColor(selectedColor);

        setGravity(Gravity.CENTER);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);

        setDay(day);
    }

    /**
     * StateListDrawable uses the first entry whose states all match, so checked wins over pressed,
     * and the empty-state transparent oval must stay last or it would match every state. Example:
     * a checked cell that is being pressed still shows the solid circle.
     */
    public static Drawable createBackground(int selectionColor, int fadeTime, Rect bounds) {
        final StateListDrawable drawable = new StateListDrawable();
        drawable.setExitFadeDuration(fadeTime);
        int c = selectionColor;
        drawable.addState(new int[]{android.R.attr.state_checked}, createOvalDrawable(c));
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRippleDrawable(c, bounds));
        drawable.addState(new int[]{}, createOvalDrawable(Color.TRANSPARENT));

        return drawable;
    }

    public static Drawable createOvalDrawable(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * RippleDrawable exists only from API 21; the mask oval confines the ripple, and no content
     * layer is drawn beneath it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable createRippleDrawable(int color, Rect bounds) {
        ColorStateList list = ColorStateList.valueOf(color);
        //make sure ripple doesn't go past edge of drawable
        Drawable mask = createOvalDrawable(Color.WHITE);
        return new RippleDrawable(list, null, mask);
    }

    /**
     * Applies a facade: it updates the enabled state and visibility, copies the top drawable as
     * the overlay and the bottom one as the background override, then rewrites the text.
     */
    public void bind(DayViewFacade facade) {
        this.outOfRange = facade.isEnabled();
        updateEnabledState();
        setSelectedDrawable(facade.getTopDrawable());
        setBackgroundOverride(facade.getBottomDrawable());

        List<DayViewFacade.DayItem> currentItems = facade.getItems();
        // Each item's span value is set across the full day text; with no items, plain text
        // replaces any spans left from an earlier bind.
        if (!currentItems.isEmpty()) {
            String dayText = getDayText();
            SpannableString staticItemsSpannableString = new SpannableString(getDayText());
            for (DayViewFacade.DayItem currentItem : currentItems) {
                staticItemsSpannableString.setSpan(currentItem.getValue(), 0, dayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(staticItemsSpannableString);
        } else {
            setText(getDayText());
        }
    }

    /**
     * Fits a centered square into the measured size. Example: width 120 and height 80 give size 80
     * and offset 20, so bounds become (20, 0, 100, 80); in the taller case the square shifts
     * vertically instead.
     */
    public final void updateBounds(int measuredWidth, int measuredHeight) {
        int size = Math.min(measuredHeight, measuredWidth);
        int offset = Math.abs(measuredHeight - measuredWidth) / 2;
        if (measuredWidth >= measuredHeight) {
            bounds.set(offset, 0, size + offset, measuredHeight);
        } else {
            bounds.set(0, offset, measuredWidth, size + offset);
        }
    }

    public CalendarDay getDay() {
        return day;
    }

    public final String getDayText() {
        return formatter.format(day);
    }

    /**
     * When an override is set, stateBackground is not rebuilt and keeps its previous instance.
     */
    public final void updateBackground() {
        if (backgroundDrawable != null) {
            setBackgroundDrawable(backgroundDrawable);
        } else {
            stateBackground = createBackground(selectedColor, animationDuration, bounds);
            setBackgroundDrawable(stateBackground);
        }
    }

    /**
     * Starts from the skin color or the blue resource. A checked day turns white; an unchecked day
     * other than the creation-time date uses the level1 color when it is clickable and selectable,
     * and gray2 otherwise.
     */
    public final void updateTextColor() {
        int textColor = isSupportSkin() ? themeColor : getResources().getColor(R.color.ui_common_blue1_color);
        if (isChecked()) {
            textColor = Color.WHITE;
        } else if (!DateUtil.isSameDayCalendar(day.getDate(), calendar)) {
            textColor = clickable && selectable ? getResources().getColor(R.color.ui_common_level1_base_color) : getResources().getColor(R.color.ui_common_gray2_color);
        }
        setTextColor(textColor);
    }

    @Override
    public boolean isSupportSkin() {
        return SkinManager.Holder.INSTANCE.isReady();
    }

    /**
     * Text color does not follow the checked state by itself, so it is recomputed right after the
     * change.
     */
    public void setCheckedAndRefresh(boolean isChecked) {
        setChecked(isChecked);
        updateTextColor();
    }

    /**
     * Stores a new drawable built from the constant state, so the bounds and state set in onDraw
     * do not touch the caller's instance; a drawable without a constant state clears the overlay.
     */
    public void setSelectedDrawable(Drawable drawable) {
        if (drawable == null) {
            overlayDrawable = null;
        } else {
            Drawable.ConstantState constantState = drawable.getConstantState();
            overlayDrawable = constantState != null ? constantState.newDrawable(getResources()) : null;
        }
        invalidate();
    }

    public void setDay(CalendarDay day) {
        this.day = day;
        setText(getDayText());
    }

    /**
     * Null restores the default formatter. Every span on the current text is carried over and
     * stretched across the whole newly formatted text.
     */
    public void setFormatter(DayFormatter formatter) {
        this.formatter = formatter == null ? DayFormatter.DEFAULT_FORMATTER : formatter;

        CharSequence currentText = getText();
        Object[] spans = null;
        if (currentText instanceof Spanned) {
            spans = ((Spanned) currentText).getSpans(0, currentText.length(), Object.class);
        }

        SpannableString newText = new SpannableString(getDayText());

        if (spans != null) {
            for (Object span : spans) {
                newText.setSpan(span, 0, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        setText(newText);
    }

    /**
     * The enabled flag is (config flag or clickable) and selectable and not outOfRange; because
     * the config defaults to true, clickable matters only when the config turns it off. Visibility
     * starts from that flag, and the mode checks can raise it. For example, selectable false with
     * skipHiddenDay true and clickable true leaves the cell disabled but visible. A cell that ends
     * up INVISIBLE still keeps its layout space, and its text color is not refreshed.
     */
    public final void updateEnabledState() {
        boolean shouldEnable = ConfigInterface.Companion.init().getBoolean(ConfigKey.FIX_CALENDAR_DAYVIEW_ENABLE, true);
        boolean enabled = (shouldEnable || clickable) && selectable && !outOfRange;
        super.setEnabled(enabled);
        boolean excludeExceptVisible = CalendarView.useOnlyAvailableDay(mode);
        boolean includeExceptVisible = CalendarView.skipHiddenDay(mode) || excludeExceptVisible;
        boolean outOfRangeVisible = CalendarView.excludeOutOfRangeDay(mode);
        if (!clickable && excludeExceptVisible) {
            enabled |= true;
        }
        if (!selectable && includeExceptVisible) {
            enabled |= clickable;
        }
        if (outOfRange && outOfRangeVisible) {
            enabled |= clickable && selectable;
        }
        setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        if (enabled) {
            updateTextColor();
        }
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        updateBackground();
    }

    /**
     * Registers first so that skin changes arrive, then applies the current skin at once.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinManager.Holder.INSTANCE.addObserver(this);

        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters so the skin manager stops calling back into a detached view.
        SkinManager.Holder.INSTANCE.removeObserver(this);
        super.onDetachedFromWindow();
    }

    /**
     * The overlay is painted before super.onDraw so the text stays on top; it receives the view's
     * drawable state, so state-list overlays follow the checked and pressed states.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (overlayDrawable != null) {
            overlayDrawable.setBounds(bounds);
            overlayDrawable.setState(getDrawableState());
            overlayDrawable.draw(canvas);
        }
        // Resizes the state background to the square bounds, even when an override is the active
        // background.
        stateBackground.setBounds(bounds);
        super.onDraw(canvas);
    }

    /**
     * Bounds are updated first because the rebuilt background and the next draw both read them.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds(right - left, bottom - top);
        updateBackground(); //rebuild the background for the new bounds
    }

    /**
     * Same copying rule as setSelectedDrawable; null or a drawable without a constant state clears
     * the override, which brings back the generated background.
     */
    public void setBackgroundOverride(Drawable drawable) {
        if (drawable == null) {
            backgroundDrawable = null;
        } else {
            Drawable.ConstantState constantState = drawable.getConstantState();
            backgroundDrawable = constantState != null ? constantState.newDrawable(getResources()) : null;
        }
        updateBackground();
    }

    /**
     * Writing mode, clickable or selectable directly leaves the enabled state and visibility
     * stale; this setter recomputes them.
     */
    public void setDayState(int mode, boolean isSelectable, boolean isClickable) {
        this.mode = mode;
        this.clickable = isClickable;
        this.selectable = isSelectable;
        updateEnabledState();
    }

    /**
     * Skipped while the skin is not ready, which leaves themeColor as it was; otherwise reads
     * org_color, with the blue resource as the fallback.
     */
    @Override
    public void renderSkin() {
        if (isSupportSkin()) {
            themeColor = SkinManager.Holder.INSTANCE.getInt("org_color", getResources().getColor(R.color.ui_common_blue1_color));
            updateTextColor();
        }
    }

    @Override
    public void setSupportSkin(boolean support) {

    }
}
