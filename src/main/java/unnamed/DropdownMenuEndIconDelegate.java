/*
 * Drives the end icon of a text input layout whose field must be an AutoCompleteTextView, opening
 * and closing its dropdown. Clicks, ACTION_UP touches and some accessibility events all reach
 * toggleDropdownPopup, which flips endIconChecked and shows or dismisses the popup. A change to
 * endIconChecked fades the icon out, runs refreshIconState and fades it back in. dropdownTouched
 * and lastDismissTime form a 300 ms window in which one toggle is dropped after a dismissal.
 * onInitialize must run before onEditTextAttached and the other handlers, since they read the
 * accessibilityManager it sets.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.utils.EditTextUtils;

import androidx.annotation.ChecksSdkIntAtLeast;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.b;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.textfield.a_2;

public class DropdownMenuEndIconDelegate extends EndIconDelegate {

    @NonNull
    public final TimeInterpolator motionInterpolator;
    public final View.OnClickListener dropdownClickListener = new DropdownClickListener(this);
    public final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public final void onFocusChange(android.view.View view, boolean z) {
            DropdownMenuEndIconDelegate.this.onEditTextFocusChanged(view, z);
        }
    };
    public final AccessibilityManagerCompat.d touchExplorationStateChangeListener = new AccessibilityManagerCompat.d() {
        @Override
        public final void a(boolean z) {
            DropdownMenuEndIconDelegate.this.onTouchExplorationStateChanged(z);
        }
    };
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;

    @Nullable
    public AutoCompleteTextView autoCompleteTextView;
    public final int fadeOutDuration;
    public final int fadeInDuration;
    /**
     * Mirrors the field's focus; the focus listener updates it and isFocusedState reports it.
     */
    public boolean hasFocus;
    public boolean endIconChecked;
    /**
     * Set by markDropdownDismissed. While it is set and the call falls within 300 ms of
     * lastDismissTime, the next toggleDropdownPopup call only clears it and does nothing else.
     */
    public boolean dropdownTouched;
    /**
     * Starts at Long.MAX_VALUE, so the elapsed time in isDismissDebounceExpired comes out negative
     * and the first toggle is never debounced.
     */
    public long lastDismissTime;

    @Nullable
    public AccessibilityManager accessibilityManager;
    public static final int DEFAULT_FADE_IN_DURATION_MS = 67;
    public static final int DEFAULT_FADE_OUT_DURATION_MS = 50;

    @ChecksSdkIntAtLeast(api = 21)
    public static final boolean IS_LOLLIPOP_OR_LATER;

    static {
        IS_LOLLIPOP_OR_LATER = true;
    }

    public DropdownMenuEndIconDelegate(@NonNull a_2 textInputLayout) {
        super(textInputLayout);
        this.lastDismissTime = Long.MAX_VALUE;
        Context context = textInputLayout.getContext();
        int i = R.attr.motionDurationShort3;
        this.fadeInDuration = MaterialAttributes.e(context, i, DEFAULT_FADE_IN_DURATION_MS);
        this.fadeOutDuration = MaterialAttributes.e(textInputLayout.getContext(), i, DEFAULT_FADE_OUT_DURATION_MS);
        this.motionInterpolator = MotionUtils.resolveThemeInterpolator(textInputLayout.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils.a);
    }

    /**
     * Losing focus unchecks the icon and clears dropdownTouched, so a later toggle is not
     * debounced. Gaining focus only refreshes the icon state.
     */
    private void onEditTextFocusChanged(android.view.View view, boolean z) {
        this.hasFocus = z;
        refreshIconState();
        if (!z) {
            setEndIconChecked(false);
            this.dropdownTouched = false;
        }
    }

    /**
     * Only a non-editable field is affected. It passes 2 to b.Y1 with the end icon view when touch
     * exploration is on, and 1 when it is off.
     */
    private void onTouchExplorationStateChanged(boolean z) {
        AutoCompleteTextView autoCompleteTextView = this.autoCompleteTextView;
        if (autoCompleteTextView == null || EditTextUtils.isEditable(autoCompleteTextView)) {
            return;
        }
        b.Y1(this.endIconView, z ? 2 : 1);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // With touch exploration on, an editable field drops its popup on a text change unless the
        // end icon holds focus. This needs accessibilityManager from onInitialize and a non-null
        // autoCompleteTextView.
        if (this.accessibilityManager.isTouchExplorationEnabled() && EditTextUtils.isEditable(this.autoCompleteTextView) && !endIconView.hasFocus()) {
            this.autoCompleteTextView.dismissDropDown();
        }
        // Posting defers the popup check to a later turn of the view's message queue, after this
        // text-change callback returns. The icon state and dropdownTouched then match whether the
        // popup is showing.
        this.autoCompleteTextView.post(new Runnable() {
            @Override
            public final void run() {
                DropdownMenuEndIconDelegate.this.syncEndIconWithPopup();
            }
        });
    }

    private void syncEndIconWithPopup() {
        boolean isPopupShowing = this.autoCompleteTextView.isPopupShowing();
        setEndIconChecked(isPopupShowing);
        this.dropdownTouched = isPopupShowing;
    }

    @Override
    public int getIconContentDescriptionRes() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public int getIconDrawableRes() {
        return IS_LOLLIPOP_OR_LATER ? R.drawable.mtrl_dropdown_arrow : R.drawable.mtrl_ic_arrow_drop_down;
    }

    @Override
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return this.focusChangeListener;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return this.dropdownClickListener;
    }

    @Override
    public AccessibilityManagerCompat.d getTouchExplorationStateChangeListener() {
        return this.touchExplorationStateChangeListener;
    }

    @Override
    public boolean isSupportedInputType(int inputType) {
        // Accepts any input type except 0 (TYPE_NULL). That is also the value onEditTextAttached
        // tests for before applying the touch-exploration setting.
        return inputType != 0;
    }

    @Override
    public boolean isFocusedState() {
        return this.hasFocus;
    }

    @Override
    public boolean isEndIconChecked() {
        return this.endIconChecked;
    }

    @Override
    public void onEditTextAttached(@Nullable EditText editText) {
        // Any EditText that is not an AutoCompleteTextView goes through ExceptionHelper3.fail. The
        // listener setup below uses the cast result.
        this.autoCompleteTextView = asAutoCompleteTextView(editText);
        setupDropdownListeners();
        this.endLayout.setErrorIconDrawable(null);
        // A TYPE_NULL field under touch exploration gets the same b.Y1 value, 2, that
        // onTouchExplorationStateChanged applies when exploration turns on.
        if (editText.getInputType() == 0 && this.accessibilityManager.isTouchExplorationEnabled()) {
            b.Y1(this.endIconView, 2);
        }
        this.endLayout.setEndIconVisible(true);
    }

    @Override
    public void onInitialize() {
        setupFadeAnimators();
        // accessibilityManager is first set here, so every handler that reads it depends on this
        // call having run.
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
        // For a non-editable field, Spinner's class name is passed to info.j1.
        if (!EditTextUtils.isEditable(this.autoCompleteTextView)) {
            info.j1(Spinner.class.getName());
        }
        if (info.J0()) {
            info.A1(null);
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onAccessibilityEvent(View host, @NonNull AccessibilityEvent event) {
        if (this.accessibilityManager.isEnabled() && !EditTextUtils.isEditable(this.autoCompleteTextView)) {
            // Type 32768 is TYPE_VIEW_ACCESSIBILITY_FOCUSED and type 8 is TYPE_VIEW_FOCUSED. They
            // toggle only when the icon is checked while the popup is closed, so focus reopens a
            // popup the icon shows as open. Type 1, TYPE_VIEW_CLICKED, always reaches
            // toggleDropdownPopup. After each toggle a dismissal is recorded, which starts the 300
            // ms window.
            boolean z = event.getEventType() == 32768 || event.getEventType() == 8;
            if (!this.endIconChecked || this.autoCompleteTextView.isPopupShowing()) {
                z = false;
            }
            if (event.getEventType() == 1 || z) {
                toggleDropdownPopup();
                markDropdownDismissed();
            }
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onDetach() {
        // Removes the touch and dismiss listeners that setupDropdownListeners installed.
        AutoCompleteTextView autoCompleteTextView = this.autoCompleteTextView;
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener(null);
            if (IS_LOLLIPOP_OR_LATER) {
                this.autoCompleteTextView.setOnDismissListener(null);
            }
        }
    }

    @NonNull
    public static AutoCompleteTextView asAutoCompleteTextView(EditText editText) {
        if (editText instanceof AutoCompleteTextView) {
            return (AutoCompleteTextView) editText;
        }
        ExceptionHelper3.fail("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        return null;
    }

    /**
     * Records that the dropdown was just acted on, opening a 300 ms window in which
     * toggleDropdownPopup drops one call.
     */
    public final void markDropdownDismissed() {
        this.dropdownTouched = true;
        this.lastDismissTime = System.currentTimeMillis();
    }

    public final void setEndIconChecked(boolean z) {
        // Only a real change animates: fade-in is cancelled and fade-out is started. When fade-out
        // ends, its listener refreshes the icon and starts fade-in again.
        if (this.endIconChecked != z) {
            this.endIconChecked = z;
            this.fadeInAnimator.cancel();
            this.fadeOutAnimator.start();
        }
    }

    private void setupFadeAnimators() {
        this.fadeInAnimator = createFadeAnimator(this.fadeInDuration, 0.0f, 1.0f);
        ValueAnimator createFadeAnimator = createFadeAnimator(this.fadeOutDuration, 1.0f, 0.0f);
        this.fadeOutAnimator = createFadeAnimator;
        // Chaining fade-in to the end of fade-out takes the icon to alpha 0, runs refreshIconState
        // while the icon is invisible, then brings it back to 1.
        createFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                DropdownMenuEndIconDelegate.this.refreshIconState();
                DropdownMenuEndIconDelegate.this.fadeInAnimator.start();
            }
        });
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void setupDropdownListeners() {
        this.autoCompleteTextView.setOnTouchListener(new DropdownTouchListener(this));
        if (IS_LOLLIPOP_OR_LATER) {
            // A popup closed by any means records the dismissal time and unchecks the icon, so a
            // tap arriving right after it is debounced.
            this.autoCompleteTextView.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public final void onDismiss() {
                    DropdownMenuEndIconDelegate.this.onDropdownDismissed();
                }
            });
        }
        this.autoCompleteTextView.setThreshold(0);
    }

    private void onDropdownDismissed() {
        markDropdownDismissed();
        setEndIconChecked(false);
    }

    public static void handleClick(DropdownMenuEndIconDelegate delegate, View view) {
        delegate.toggleDropdownPopup();
    }

    public static ValueAnimator getFadeInAnimator(DropdownMenuEndIconDelegate delegate) {
        return delegate.fadeInAnimator;
    }

    /**
     * Acts only on ACTION_UP, and returns false so the touch is not consumed and still reaches the
     * view's own handling. The expiry check here repeats the one inside toggleDropdownPopup.
     */
    public static boolean handleTouch(DropdownMenuEndIconDelegate delegate, android.view.View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (delegate.isDismissDebounceExpired()) {
                delegate.dropdownTouched = false;
            }
            delegate.toggleDropdownPopup();
            delegate.markDropdownDismissed();
        }
        return false;
    }

    /**
     * Builds a float animator over the given values. For example, (67, 0f, 1f) takes the end icon
     * from transparent to opaque in 67 ms, and applyFadeAlpha copies each frame's value to the
     * icon's alpha.
     */
    public final ValueAnimator createFadeAnimator(int i, float... fArr) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(fArr);
        ofFloat.setInterpolator(this.motionInterpolator);
        ofFloat.setDuration(i);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                DropdownMenuEndIconDelegate.this.applyFadeAlpha(valueAnimator);
            }
        });
        return ofFloat;
    }

    private void applyFadeAlpha(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.endIconView.setAlpha(floatValue);
    }

    public final boolean isDismissDebounceExpired() {
        // Example: after a dismissal at t=1000 ms, a call at 1200 gives 200, which is not expired.
        // A call at 1400 gives 400, which is expired. A negative gap, as with the initial
        // Long.MAX_VALUE, also counts as expired.
        long currentTimeMillis = System.currentTimeMillis() - this.lastDismissTime;
        return currentTimeMillis < 0 || currentTimeMillis > 300;
    }

    public final void toggleDropdownPopup() {
        if (this.autoCompleteTextView == null) {
            return;
        }
        // An expired window clears any stale flag. Inside the window, the flag set by the last
        // dismissal is consumed and this call returns without toggling, so only one call is
        // dropped per dismissal.
        if (isDismissDebounceExpired()) {
            this.dropdownTouched = false;
        }
        if (this.dropdownTouched) {
            this.dropdownTouched = false;
            return;
        }
        if (IS_LOLLIPOP_OR_LATER) {
            setEndIconChecked(!this.endIconChecked);
        } else {
            this.endIconChecked = !this.endIconChecked;
            refreshIconState();
        }
        // Opening requests focus before showDropDown; closing only dismisses.
        if (this.endIconChecked) {
            this.autoCompleteTextView.requestFocus();
            this.autoCompleteTextView.showDropDown();
        } else {
            this.autoCompleteTextView.dismissDropDown();
        }
    }
}
