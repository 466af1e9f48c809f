/*
 * Lays out the start icon and the prefix text of a TextInputLayout as a horizontal row at the
 * start edge of a frame. The constructor inflates the icon button, creates the prefix TextView,
 * and configures both from the styled attributes before adding them to the row. Changes to the
 * icon, the prefix text or the hint state go through updateVisibility, which hides the row when
 * neither child shows and calls G0 on the parent. updatePrefixPadding, run after every measure,
 * lines the prefix up with the padding of the parent's d view.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.TintTypedArray;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.b;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The lint suppression covers the only constructor, which takes the parent layout and an attribute
 * array instead of the standard view constructor arguments.
 */
@SuppressLint("ViewConstructor")
public class StartIconView extends LinearLayout {

    /**
     * Created in code rather than inflated; it stays hidden until prefix text is set while the
     * hint is off.
     */
    public final TextView prefixTextView;
    /**
     * Null means no prefix; setPrefixText turns empty text into null.
     */
    @Nullable
    public CharSequence prefixText;

    public final TextInputLayout textInputLayout;

    /**
     * Inflated with attachToRoot false, then added to the row by the constructor ahead of the
     * prefix view.
     */
    public final CheckableImageButton startIconView;

    /**
     * Null unless the attributes or the setters supply a value; every applyTint call passes
     * whatever values are current.
     */
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;

    /**
     * Starts at 0, so the first setIconSize with a positive size always takes effect.
     */
    public int iconSize;

    @NonNull
    public ScaleType scaleType;
    /**
     * Kept so that setIconOnClickListener can pass it along with each new click listener.
     */
    public OnLongClickListener longClickListener;
    /**
     * When true, the prefix stays hidden whatever its text.
     */
    public boolean hintEnabled;

    public StartIconView(TextInputLayout textInputLayout, TintTypedArray a) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts hidden; updateVisibility shows the row once the icon or the prefix is visible.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        // FrameLayout params place the row at the parent's start edge, as wide as its content and
        // as tall as the parent.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.START));

        startIconView =
                (CheckableImageButton)
                        LayoutInflater.from(getContext())
                                .inflate(R.layout.design_text_input_start_icon, this, false);
        prefixTextView = new AppCompatTextView(getContext());

        // Both initialisers run before the children are added; adding the icon first puts it at
        // the start of the row.
        initStartIcon(a);
        initPrefixText(a);
        addView(startIconView);
        addView(prefixTextView);
    }

    public void setStartIconVisible(boolean visible) {
        // Returns early when the state is unchanged, so padding and visibility are only recomputed
        // on a real switch.
        if (isIconVisible() != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfoCompat info) {
        // A visible prefix is passed to D1 and j2; otherwise only the icon is passed to j2.
        if (prefixTextView.getVisibility() == VISIBLE) {
            info.D1(prefixTextView);
            info.j2(prefixTextView);
        } else {
            info.j2(startIconView);
        }
    }

    public void updatePrefixPadding() {
        // With no d view on the parent yet there is nothing to align to, so the method returns.
        final TextView editText = textInputLayout.d;
        if (editText == null) {
            return;
        }
        int boxStartPadding;
        if (isIconVisible()) {
            // A visible icon leaves the prefix with no start padding.
            boxStartPadding = 0;
        } else {
            // Without a visible icon the prefix takes the start padding of the edit text
            boxStartPadding = b.n0(editText);
        }
        // Update prefix text view to have the same start padding as the edit text and the end padding
        // from resources.
        int boxEndPadding = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        // The prefix takes the edit text's compound top and bottom padding, so both share the same
        // vertical padding.
        b.m2(
                prefixTextView,
                boxStartPadding,
                editText.getCompoundPaddingTop(),
                boxEndPadding,
                editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        // For example, icon GONE and prefix "+1" with the hint off gives a visible prefix and a
        // visible row; with the hint on, both are GONE.
        int prefixTextViewVisibility = prefixText != null && !hintEnabled ? VISIBLE : GONE;
        setVisibility(startIconView.getVisibility() == VISIBLE || prefixTextViewVisibility == VISIBLE
                ? VISIBLE
                : GONE);
        prefixTextView.setVisibility(prefixTextViewVisibility);
        // Runs after every visibility recomputation, including ones that change nothing.
        textInputLayout.G0();
    }

    @Nullable
    public CharSequence getPrefixText() {
        return prefixText;
    }

    @Nullable
    public ColorStateList getPrefixTextColors() {
        return prefixTextView.getTextColors();
    }

    /**
     * Uses measured sizes, so the sum is only meaningful after a measure pass. For example, a
     * visible 48 px icon with a 4 px end margin, n0 of 0 and 16 px prefix start padding gives 68.
     */
    public int getTotalWidth() {
        int width = 0;
        if (isIconVisible()) {
            width += startIconView.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).getMarginEnd();
        }
        width += b.n0(this) + prefixTextView.getPaddingStart();
        return width;
    }

    @NonNull
    public TextView getPrefixTextView() {
        return prefixTextView;
    }

    @Nullable
    public CharSequence getIconContentDescription() {
        return startIconView.getContentDescription();
    }

    @Nullable
    public Drawable getIconDrawable() {
        return startIconView.getDrawable();
    }

    public int getIconSize() {
        return iconSize;
    }

    public boolean isChecked() {
        return startIconView.a();
    }

    public boolean isIconVisible() {
        return startIconView.getVisibility() == VISIBLE;
    }

    public void setHintEnabled(boolean hintEnabled) {
        // Turning the hint on hides the prefix at once, even if prefix text is set.
        this.hintEnabled = hintEnabled;
        updateVisibility();
    }

    @NonNull
    public ScaleType getScaleType() {
        return scaleType;
    }

    public void applyIconTint() {
        CheckableButtonHelper.applyStatefulTint(textInputLayout, startIconView, iconTintList);
    }

    public void setPrefixText(@Nullable CharSequence prefixText) {
        // Null or empty text is stored as null, which hides the prefix; the text view still
        // receives the raw value.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        updateVisibility();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed after each measure to follow changes in the edit text's padding.
        updatePrefixPadding();
    }

    public void setPrefixTextAppearance(@StyleRes int prefixTextAppearance) {
        prefixTextView.setTextAppearance(prefixTextAppearance);
    }

    public void setPrefixTextColor(@NonNull ColorStateList textColor) {
        prefixTextView.setTextColor(textColor);
    }

    public void setCheckable(boolean checkable) {
        startIconView.setCheckable(checkable);
    }

    public void setIconContentDescription(@Nullable CharSequence contentDescription) {
        // Compares by reference, so an equal but distinct CharSequence is still applied.
        if (getIconContentDescription() != contentDescription) {
            startIconView.setContentDescription(contentDescription);
        }
    }

    public void setIconDrawable(@Nullable Drawable drawable) {
        startIconView.setImageDrawable(drawable);
        // A non-null drawable gets the current tint list and mode, then the icon is shown, and
        // only then is the stateful tint applied.
        if (drawable != null) {
            CheckableButtonHelper.applyTint(textInputLayout, startIconView, iconTintList, iconTintMode);
            setStartIconVisible(true);
            applyIconTint();
        } else {
            setStartIconVisible(false);
            // Clear click listeners and the content description.
            setIconOnClickListener(null);
            setIconOnLongClickListener(null);
            setIconContentDescription(null);
        }
    }

    public void setIconSize(@iu9 int size) {
        // A negative size goes to Preconditions2.fail and leaves the stored size unchanged.
        if (size < 0) {
            Preconditions2.fail("startIconSize cannot be less than 0");
            return;
        }
        // A repeated size is skipped; for example, 48 followed by 48 calls setMinimumSize only
        // once.
        if (size != iconSize) {
            iconSize = size;
            CheckableButtonHelper.setMinimumSize(startIconView, size);
        }
    }

    public void setIconOnClickListener(@Nullable View.OnClickListener onClickListener) {
        // Passes the stored long-click listener together with the new click listener.
        CheckableButtonHelper.setClickListeners(startIconView, onClickListener, longClickListener);
    }

    public void setIconOnLongClickListener(@Nullable View.OnLongClickListener onLongClickListener) {
        // Stored first, so later click-listener calls pass it again.
        longClickListener = onLongClickListener;
        CheckableButtonHelper.setLongClickListener(startIconView, onLongClickListener);
    }

    public void setScaleType(@NonNull ScaleType scaleType) {
        this.scaleType = scaleType;
        startIconView.setScaleType(scaleType);
    }

    public void setIconTintList(@Nullable ColorStateList iconTintList) {
        // Reference comparison; passing the same list again skips reapplying the tint.
        if (this.iconTintList != iconTintList) {
            this.iconTintList = iconTintList;
            CheckableButtonHelper.applyTint(textInputLayout, startIconView, iconTintList, iconTintMode);
        }
    }

    public void setIconTintMode(@Nullable PorterDuff.Mode iconTintMode) {
        if (this.iconTintMode != iconTintMode) {
            this.iconTintMode = iconTintMode;
            CheckableButtonHelper.applyTint(textInputLayout, startIconView, iconTintList, iconTintMode);
        }
    }

    public final void initPrefixText(TintTypedArray a) {
        // Kept hidden until setPrefixText and updateVisibility decide otherwise.
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        b.I1(prefixTextView, 1);
        // The appearance is applied before the explicit colour, so prefixTextColor overrides any
        // colour the appearance sets.
        setPrefixTextAppearance(a.getResourceId(R.styleable.TextInputLayout_prefixTextAppearance, 0));
        if (a.hasValue(R.styleable.TextInputLayout_prefixTextColor)) {
            setPrefixTextColor(a.getColorStateList(R.styleable.TextInputLayout_prefixTextColor));
        }
        // Runs last, after the styling, and its updateVisibility decides whether the prefix
        // appears.
        setPrefixText(a.getText(R.styleable.TextInputLayout_prefixText));
    }

    public final void initStartIcon(TintTypedArray a) {
        // At a large font scale the icon's end margin is removed, so getTotalWidth adds 0 for it.
        if (ThemeAttributes.isLargeFontScale(getContext())) {
            MarginLayoutParams slp = (MarginLayoutParams) startIconView.getLayoutParams();
            slp.setMarginEnd(0);
        }
        setIconOnClickListener(null);
        setIconOnLongClickListener(null);

        // Tint list and mode are read before the drawable, so setIconDrawable tints it with them.
        if (a.hasValue(R.styleable.TextInputLayout_startIconTint)) {
            iconTintList = ThemeAttributes.getColorStateList(
                    getContext(), a, R.styleable.TextInputLayout_startIconTint);
        }
        if (a.hasValue(R.styleable.TextInputLayout_startIconTintMode)) {
            // The mode index is read with -1 as its default, and toTintMode gets null as its
            // fallback.
            iconTintMode =
                    ViewBounds.toTintMode(
                            a.getInt(R.styleable.TextInputLayout_startIconTintMode, -1), null);
        }

        // The content description and the checkable flag are read only when a drawable is given;
        // checkable defaults to true.
        if (a.hasValue(R.styleable.TextInputLayout_startIconDrawable)) {
            setIconDrawable(a.getDrawable(R.styleable.TextInputLayout_startIconDrawable));
            if (a.hasValue(R.styleable.TextInputLayout_startIconContentDescription)) {
                setIconContentDescription(a.getText(R.styleable.TextInputLayout_startIconContentDescription));
            }
            setCheckable(a.getBoolean(R.styleable.TextInputLayout_startIconCheckable, true));
        }

        // Without the attribute, the size defaults to the material minimum touch-target dimension.
        setIconSize(
                a.getDimensionPixelSize(
                        R.styleable.TextInputLayout_startIconMinSize,
                        getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size)));

        // Applied only when the attribute is present; otherwise scaleType stays unset.
        if (a.hasValue(R.styleable.TextInputLayout_startIconScaleType)) {
            setScaleType(
                    CheckableButtonHelper.scaleTypeFromIndex(
                            a.getInt(R.styleable.TextInputLayout_startIconScaleType, -1)));
        }
    }
}
