/*
 * Builds and runs a sheet page for configuring a connector's secret fields. bind takes a display
 * model and a listener. It rebuilds the field rows only when the connector id or form version
 * changes, then refreshes the status area and the save button. Each text edit writes into the
 * ConnectorForm and checks again whether saving is allowed; canSave decides this from the model's
 * phase and saving flag, the page's own saving flag and the form's validity. The save action
 * passes the form's changed values to the listener, and the close action hides the keyboard and
 * calls the listener's onEmpty. Before the first bind, model, form and listener are null, so
 * neither action reaches a listener.
 */
package cn.dalrinia.mobile.android.biz.connector.configure;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorConfigureErrorDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorPresentationKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.ConnectorConfigureDisplay;
import unnamed.ConnectorField;
import unnamed.ConnectorForm;
import unnamed.ConnectorConfigurePhase;
import unnamed.ConnectorView;
import unnamed.ColorStateListLoader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutFactory;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ShapeDrawables;
import unnamed.Unreachable;

/**
 * Holds a single QWLargeSheetPage filling the frame, with a close action leading, a save action
 * trailing and scrolling content holding the description, the field rows and the status area.
 */
public final class ConnectorConfigurePage extends FrameLayout {
    /**
     * Check icon inside the save button; updateSaveButton switches it between the thin and bold
     * asset.
     */
    @NonNull
    public final QWIcon checkIcon;
    /**
     * Last asset applied to checkIcon, compared in updateSaveButton so setDesignAsset runs only
     * when the asset actually changes.
     */
    @NonNull
    public QWDesignAsset currentAsset;
    /**
     * Field values and validity for the current form; bind replaces it whenever connectorKey
     * changes.
     */
    @Nullable
    public ConnectorForm form;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final LinearLayout fieldsContainer;
    /**
     * Secret field per field key, in list order, cleared and refilled by rebuildFields; if two
     * fields share a key, the map keeps only the later one.
     */
    @NonNull
    public final LinkedHashMap<String, ConnectorSecretField> fieldsByKey;
    @NonNull
    public final FrameLayout saveButton;
    @NonNull
    public final LinearLayout statusContainer;
    /**
     * Connector id and form version of the form that is currently built; bind compares against it
     * to decide whether to rebuild.
     */
    @Nullable
    public Pair<String, String> connectorKey;
    @NonNull
    public final FrameLayout closeButton;
    /**
     * Receiver of close, save and retry actions, set by bind.
     */
    @Nullable
    public ConnectorView listener;
    /**
     * Set the moment save is tapped, so canSave turns false before the model reports saving; every
     * bind resets it to false.
     */
    public boolean saving;
    @NonNull
    public final QWLoadingIndicator loadingIndicator;
    /**
     * Latest display model from bind, read by the save action and by updateSaveButton.
     */
    @Nullable
    public ConnectorConfigureDisplay model;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final QWLargeSheetPage sheetPage;
    /**
     * While true, the text watchers return before writing to the form or refreshing the save
     * button.
     */
    public boolean isUpdating;

    /**
     * Builds the fixed views once; the field rows are added later by rebuildFields, called from
     * bind.
     */
    public ConnectorConfigurePage(@NonNull Context context) {
        super(context);
        QWIcon qWIcon = new QWIcon(context);
        QWDesignAsset qWDesignAsset = QWDesignAsset.QW_ICON_CONNECTOR_CHECK_THIN;
        qWIcon.setDesignAsset(qWDesignAsset);
        qWIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_on_core)));
        this.checkIcon = qWIcon;
        QWLoadingIndicator qWLoadingIndicator = new QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS);
        qWLoadingIndicator.setSize(QWLoadingIndicator.Size.SMALL);
        // The save button itself carries the spoken state.
        qWLoadingIndicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        qWLoadingIndicator.setSecondaryTint(true);
        // Starts GONE; updateSaveButton shows it only while the model reports saving.
        qWLoadingIndicator.setVisibility(View.GONE);
        this.loadingIndicator = qWLoadingIndicator;
        this.currentAsset = qWDesignAsset;
        FrameLayout frameLayout = new FrameLayout(context);
        // Oval ripple in the core button color; updateSaveButton casts this background back to
        // RippleDrawable, so it must stay one.
        frameLayout.setBackground(createRippleBackground(R.color.qw_core_button));
        // The check icon and the loading indicator overlap in the same slot,
        // and only one is visible at a time.
        frameLayout.addView(qWIcon, new FrameLayout.LayoutParams(dpToPx(24.0f), dpToPx(24.0f), Gravity.CENTER));
        frameLayout.addView(qWLoadingIndicator, new FrameLayout.LayoutParams(dpToPx(24.0f), dpToPx(24.0f), Gravity.CENTER));
        frameLayout.setClickable(true);
        frameLayout.setFocusable(true);
        this.saveButton = frameLayout;
        FrameLayout frameLayout2 = new FrameLayout(context);
        frameLayout2.setBackground(createRippleBackground(R.color.qw_control_ghost_button));
        QWIcon qWIcon2 = new QWIcon(context);
        qWIcon2.setDesignAsset(QWDesignAsset.QW_ICON_CONNECTOR_CLOSE_LARGE);
        qWIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_text_primary)));
        frameLayout2.addView(qWIcon2, new FrameLayout.LayoutParams(dpToPx(24.0f), dpToPx(24.0f), Gravity.CENTER));
        frameLayout2.setClickable(true);
        frameLayout2.setFocusable(true);
        this.closeButton = frameLayout2;
        LinearLayout createLinearLayout = LayoutFactory.createLayout(context, 1);
        // Content padding: 16dp at the sides, 8dp on top and 32dp at the bottom.
        createLinearLayout.setPadding(dpToPx(16.0f), dpToPx(8.0f), dpToPx(16.0f), dpToPx(32.0f));
        this.contentLayout = createLinearLayout;
        TextView createTextView = createTextView(R.style.TextAppearance_DalriNia_Small, R.color.qw_text_tertiary);
        createTextView.setPadding(dpToPx(20.0f), dpToPx(8.0f), dpToPx(20.0f), dpToPx(8.0f));
        this.descriptionView = createTextView;
        this.fieldsContainer = LayoutFactory.createLayout(context, 1);
        this.statusContainer = LayoutFactory.createLayout(context, 1);
        this.sheetPage = new QWLargeSheetPage(context);
        this.fieldsByKey = new LinkedHashMap<>();
        // Lets the page itself take focus in touch mode, which hideKeyboard relies on to pull
        // focus away from a field.
        setFocusableInTouchMode(true);
        createLinearLayout.addView(createTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dpToPx(16.0f);
        layoutParams.setMarginStart(dpToPx(4.0f));
        layoutParams.setMarginEnd(dpToPx(4.0f));
        createLinearLayout.addView(this.fieldsContainer, layoutParams);
        createLinearLayout.addView(this.statusContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.sheetPage.setTitleTextAppearance(R.style.TextAppearance_QW_BodyLargeMedium);
        String string = context.getString(R.string.common_close);
        // Close hides the keyboard first, then notifies the listener if one is bound.
        this.sheetPage.setLeadingAction(frameLayout2, string, new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ConnectorView connectorView;
                ConnectorConfigurePage.this.hideKeyboard();
                connectorView = ConnectorConfigurePage.this.listener;
                if (connectorView != null) {
                    connectorView.onEmpty();
                }
            }
        });
        String string2 = context.getString(R.string.connector_configure_save);
        this.sheetPage.setTrailingAction(frameLayout, string2, new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ConnectorConfigureDisplay connectorConfigureDisplay;
                ConnectorForm connectorForm;
                ConnectorView connectorView;
                // Saves only when a model and a form exist and canSave holds.
                connectorConfigureDisplay = ConnectorConfigurePage.access$getModel$p(ConnectorConfigurePage.this);
                if (connectorConfigureDisplay != null) {
                    ConnectorConfigurePage connectorConfigurePage = ConnectorConfigurePage.this;
                    connectorForm = connectorConfigurePage.form;
                    if (connectorForm != null) {
                        if (connectorConfigurePage.canSave(connectorConfigureDisplay)) {
                            // The local flag and the button refresh come before the listener call,
                            // so a second tap before the model updates is already refused by
                            // canSave.
                            connectorConfigurePage.saving = true;
                            connectorConfigurePage.updateSaveButton();
                            connectorView = connectorConfigurePage.listener;
                            if (connectorView != null) {
                                // Only the form's changed values are sent, together with the
                                // model's connector id.
                                connectorView.updateParams(connectorConfigureDisplay.connectorId, connectorForm.getChangedValues());
                            }
                        }
                    }
                }
            }
        });
        // Wraps the content in a scroll view so a long list of fields stays reachable inside the
        // sheet.
        NestedScrollView nestedScrollView = new NestedScrollView(context);
        nestedScrollView.addView(createLinearLayout);
        this.sheetPage.setContent(nestedScrollView);
        addView(this.sheetPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * True only in the Ready phase, when neither the model nor this page is saving, and with a
     * form that reports valid. Example: Ready, model not saving, local saving false and a valid
     * form gives true; after a save tap sets the local flag it gives false until bind resets it.
     */
    public final boolean canSave(ConnectorConfigureDisplay connectorConfigureDisplay) {
        ConnectorForm connectorForm;
        return Intrinsics.areEqual(connectorConfigureDisplay.phase, ConnectorConfigurePhase.Ready.INSTANCE) && !connectorConfigureDisplay.saving && !this.saving && (connectorForm = this.form) != null && connectorForm.isValid();
    }

    /**
     * Oval shape in the given color as content, an opaque oval mask that keeps the ripple inside
     * the circle, and the medium border color as the ripple color.
     */
    public final RippleDrawable createRippleBackground(int i) {
        GradientDrawable createShape = ShapeDrawables.createShape(GradientDrawable.OVAL);
        createShape.setColor(getContext().getColor(i));
        GradientDrawable mask = new GradientDrawable();
        mask.setShape(GradientDrawable.OVAL);
        mask.setColor(getContext().getColor(R.color.qw_text_primary));
        return new RippleDrawable(ColorStateList.valueOf(getContext().getColor(R.color.qw_border_medium)), createShape, mask);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.75, 24dp gives
     * 66.0 + 0.5, which becomes 66; 0.5dp gives 1.375 + 0.5, which becomes 1.
     */
    public final int dpToPx(float f) {
        return (int) ((getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    /**
     * Same conversion for a whole-dp argument.
     */
    public final int dpToPxInt(int i) {
        return dpToPx(i);
    }

    public final void hideKeyboard() {
        // The focused descendant, if there is one; its window token is preferred when hiding the
        // soft keyboard.
        View windowToken = findFocus();
        Object systemService = getContext().getSystemService("input_method");
        IBinder windowToken2 = null;
        // Hiding is skipped when the system service is not an InputMethodManager.
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        if (inputMethodManager != null) {
            if (windowToken != null) {
                windowToken2 = windowToken.getWindowToken();
            }
            IBinder iBinder = windowToken2;
            // With no focused view, or one without a window token, the page's own token is used.
            if (iBinder == null) {
                iBinder = getWindowToken();
            }
            inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
        }
        // Focus is cleared from the field and then taken by the page, so no input field keeps
        // focus and reopens the keyboard.
        if (windowToken != null) {
            windowToken.clearFocus();
        }
        requestFocus();
    }

    /**
     * Centered footnote text in the error color, showing the given string resource.
     */
    public final TextView createErrorView(int i) {
        TextView createTextView = createTextView(R.style.TextAppearance_DalriNia_Footnote, R.color.qw_status_error);
        createTextView.setText(i);
        createTextView.setGravity(Gravity.CENTER);
        return createTextView;
    }

    /**
     * Replaces every field row: the old views and map entries are dropped first, so calling it
     * again never duplicates rows. Per field it adds a label row, a 48dp input with a visibility
     * toggle and an optional description.
     */
    public final void rebuildFields(List<ConnectorField> list) {
        this.fieldsContainer.removeAllViews();
        this.fieldsByKey.clear();
        int i = 0;

        for (Object obj : list) {
            // The index goes negative only after int overflow, and then throws.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final ConnectorField connectorField = (ConnectorField) obj;
            // A 16dp spacer goes before every field except the first.
            if (i > 0) {
                View view = new View(getContext());
                this.fieldsContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(16.0f)));
            }

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(dpToPx(16.0f), dpToPx(8.0f), dpToPx(16.0f), dpToPx(8.0f));
            TextView createTextView = createTextView(R.style.TextAppearance_DalriNia_BaseMedium, R.color.qw_text_primary);
            createTextView.setText(connectorField.label);
            // The label is hidden from accessibility; the row or the field carries the spoken text
            // instead.
            createTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            linearLayout.addView(createTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Required fields get a red asterisk and a row content description built from the
            // required-field string and the label.
            if (connectorField.required) {
                linearLayout.setContentDescription(linearLayout.getContext().getString(R.string.connector_field_accessibility_required, connectorField.label));
                TextView textView = new TextView(linearLayout.getContext());
                textView.setText("*");
                textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                textView.setTextColor(textView.getContext().getColor(R.color.qw_status_error));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(24.0f));
                layoutParams.setMarginStart(dpToPx(4.0f));
                linearLayout.addView(textView, layoutParams);
            }

            this.fieldsContainer.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ConnectorSecretField connectorSecretField = new ConnectorSecretField(Objects.requireNonNull(getContext()));
            String placeholder = connectorField.placeholder;
            // A missing or blank placeholder falls back to the required/optional hint
            String string = placeholder != null && !StringsKt.isBlank(placeholder) ? placeholder : connectorSecretField.getContext().getString(connectorField.required ? R.string.connector_configure_required : R.string.connector_configure_optional);
            connectorSecretField.setHint(string);
            connectorSecretField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            connectorSecretField.setTextColor(connectorSecretField.getContext().getColor(R.color.qw_text_primary));
            connectorSecretField.setHintTextColor(connectorSecretField.getContext().getColor(R.color.qw_text_disable));
            // The 52dp end padding keeps typed text clear of the 44dp visibility toggle placed
            // over the field's trailing edge.
            connectorSecretField.setPadding(dpToPx(16.0f), 0, dpToPx(52.0f), 0);
            connectorSecretField.setBackground(createFieldBackground());
            ConnectorForm connectorForm = this.form;
            // Initial text comes from the form for this key; with no form or no value the field
            // starts empty.
            String value = connectorForm != null ? connectorForm.getValue(connectorField.key) : null;
            if (value == null) {
                value = "";
            }
            // Text is set before the watcher is attached, so filling in the initial value does not
            // call updateValue.
            connectorSecretField.setText(value);
            // Puts the cursor after the existing text.
            connectorSecretField.setSelection(connectorSecretField.length());
            connectorSecretField.addTextChangedListener(new TextWatcher() {
                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
                }

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    String text;
                    if (ConnectorConfigurePage.access$isUpdating$p(ConnectorConfigurePage.this)) {
                        return;
                    }
                    ConnectorForm connectorForm3 = ConnectorConfigurePage.this.form;
                    if (connectorForm3 != null) {
                        String key = connectorField.key;
                        if (editable != null) {
                            text = editable.toString();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        connectorForm3.updateValue(key, text);
                    }
                    ConnectorConfigurePage.this.updateSaveButton();
                }
            });
            // Registers the field under its key after the watcher is attached.
            this.fieldsByKey.put(connectorField.key, connectorSecretField);
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(connectorSecretField, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48.0f)));
            QWIcon qWIcon = new QWIcon(frameLayout.getContext());
            qWIcon.setDesignAsset(QWDesignAsset.QW_ICON_CONNECTOR_EYE_HIDDEN);
            qWIcon.setImageTintList(ColorStateListLoader.loadColorStateList(qWIcon.getContext(), R.color.qw_text_secondary));
            qWIcon.setContentDescription(qWIcon.getContext().getString(R.string.connector_configure_show_secret));
            qWIcon.setClickable(true);
            qWIcon.setFocusable(true);
            qWIcon.setPadding(dpToPx(8.0f), dpToPx(12.0f), dpToPx(16.0f), dpToPx(12.0f));
            // The toggle starts in the masked state, matching the field's initial secretVisible of
            // false.
            qWIcon.setOnClickListener(new SecretToggleListener(connectorSecretField, qWIcon));
            // Pins the toggle to the trailing edge.
            frameLayout.addView(qWIcon, new FrameLayout.LayoutParams(dpToPx(44.0f), dpToPx(44.0f), Gravity.END | Gravity.CENTER_VERTICAL));
            this.fieldsContainer.addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48.0f)));
            String description = connectorField.description;
            // The description row is added only when the field has a non-null description.
            if (description != null) {
                ViewGroup viewGroup = this.fieldsContainer;
                TextView createTextView2 = createTextView(R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_secondary);
                createTextView2.setText(description);
                createTextView2.setPadding(dpToPx(16.0f), dpToPx(8.0f), dpToPx(16.0f), dpToPx(8.0f));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMarginStart(dpToPx(4.0f));
                layoutParams2.setMarginEnd(dpToPx(4.0f));
                viewGroup.addView(createTextView2, layoutParams2);
            }

            i++;
        }
    }

    /**
     * Stores the model and listener, resets the local saving flag, and sets title and description
     * on every call. The form and field rows are rebuilt only when the (connectorId, formVersion)
     * pair differs from the last one, so typed values survive binds that carry the same pair.
     */
    public final void bind(@NonNull ConnectorConfigureDisplay connectorConfigureDisplay, @NonNull ConnectorView connectorView) {
        this.model = connectorConfigureDisplay;
        this.saving = false;
        this.listener = connectorView;
        this.sheetPage.setTitle(getContext().getString(R.string.connector_configure_title, connectorConfigureDisplay.connectorName));
        this.descriptionView.setText(connectorConfigureDisplay.description);
        Pair pair = new Pair(connectorConfigureDisplay.connectorId, connectorConfigureDisplay.formVersion);
        if (!Intrinsics.areEqual(this.connectorKey, pair)) {
            hideKeyboard();
            this.connectorKey = pair;
            // The new form must exist before rebuildFields, which reads each field's initial value
            // from it.
            this.form = new ConnectorForm(connectorConfigureDisplay.fields);
            rebuildFields(connectorConfigureDisplay.fields);
        }
        // Status and the save button are refreshed last, after model and form are in place.
        updateContent(connectorConfigureDisplay);
        updateSaveButton();
    }

    /**
     * Hides the keyboard while the page still has a window token.
     */
    @Override // android.view.View
    public void onDetachedFromWindow() {
        hideKeyboard();
        super.onDetachedFromWindow();
    }

    /**
     * Shows fields only in Ready, and the description only in Ready with non-empty text. It then
     * rebuilds the status area: a page-size loader for Loading, an error message with a retry
     * button for Failed, and the model's error text appended in any of these phases.
     */
    public final void updateContent(ConnectorConfigureDisplay connectorConfigureDisplay) {
        ConnectorConfigurePhase phase = connectorConfigureDisplay.phase;
        ConnectorConfigurePhase.Ready ready = ConnectorConfigurePhase.Ready.INSTANCE;
        boolean areEqual = Intrinsics.areEqual(phase, ready);
        this.fieldsContainer.setVisibility(areEqual ? View.VISIBLE : View.GONE);
        this.descriptionView.setVisibility(areEqual && connectorConfigureDisplay.description.length() > 0 ? View.VISIBLE : View.GONE);
        // Status views are rebuilt on each call, so repeated binds do not stack them.
        this.statusContainer.removeAllViews();
        final ConnectorConfigurePhase phase2 = connectorConfigureDisplay.phase;
        if (Intrinsics.areEqual(phase2, ConnectorConfigurePhase.Loading.INSTANCE)) {
            QWLoadingIndicator qWLoadingIndicator = new QWLoadingIndicator(getContext(), QWLoadingIndicator.Variant.DOTS);
            qWLoadingIndicator.setSize(QWLoadingIndicator.Size.PAGE);
            qWLoadingIndicator.setTint(qWLoadingIndicator.getContext().getColor(R.color.qw_text_secondary));
            // The loader is 40dp wide and 120dp tall, centered horizontally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(40.0f), dpToPx(120.0f));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.statusContainer.addView(qWLoadingIndicator, layoutParams);
        } else if (!Intrinsics.areEqual(phase2, ready)) {
            if (phase2 instanceof ConnectorConfigurePhase.Failed) {
                // Failure text comes from failureMessageRes and sits in a fixed 96dp-high row.
                this.statusContainer.addView(createErrorView(ConnectorPresentationKt.failureMessageRes(((ConnectorConfigurePhase.Failed) phase2).failure)), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(96.0f)));
                QWPrimaryButton qWPrimaryButton = new QWPrimaryButton(getContext());
                qWPrimaryButton.setSize(QWPrimaryButton.Size.COMPACT);
                qWPrimaryButton.setText(R.string.common_retry);
                qWPrimaryButton.setContentDescription(qWPrimaryButton.getContext().getString(R.string.common_retry));
                // Retry forwards to the listener if one is bound.
                qWPrimaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        ConnectorView connectorView;
                        connectorView = ConnectorConfigurePage.access$getListener$p(ConnectorConfigurePage.this);
                        if (connectorView != null) {
                            connectorView.onRetry();
                        }
                    }
                });
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(104.0f), dpToPx(44.0f));
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                this.statusContainer.addView(qWPrimaryButton, layoutParams2);
            } else {
                // Any other phase ends here, and the return skips the error text below.
                Unreachable.fail();
                return;
            }
        }
        // The configure error, when present, goes below any loader or failure view, 12dp apart.
        final ConnectorConfigureErrorDisplay error = connectorConfigureDisplay.error;
        if (error != null) {
            TextView createErrorView = createErrorView(ConnectorPresentationKt.configureErrorMessageRes(error));
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.topMargin = dpToPx(12.0f);
            this.statusContainer.addView(createErrorView, layoutParams3);
        }
    }

    /**
     * Rounded input background: a 24dp radius on the 48dp field makes fully rounded ends, with a
     * 0.5dp light border that rounds to 1 pixel at densities from 1 up to 2.99.
     */
    public final GradientDrawable createFieldBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dpToPx(24.0f));
        gradientDrawable.setColor(getContext().getColor(R.color.qw_card_z0));
        gradientDrawable.setStroke(dpToPx(0.5f), getContext().getColor(R.color.qw_border_light));
        return gradientDrawable;
    }

    /**
     * TextView with the given text appearance; the explicit color is set after it, so it overrides
     * any color from that style.
     */
    public final TextView createTextView(int i, int i2) {
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(i);
        textView.setTextColor(textView.getContext().getColor(i2));
        return textView;
    }

    /**
     * Syncs the save button with canSave and the model's saving flag; it does nothing before the
     * first bind.
     */
    public final void updateSaveButton() {
        ConnectorConfigureDisplay connectorConfigureDisplay = this.model;
        if (connectorConfigureDisplay != null) {
            boolean canSave = canSave(connectorConfigureDisplay);
            this.saveButton.setEnabled(canSave);
            RippleDrawable rippleDrawable = (RippleDrawable) this.saveButton.getBackground();
            // The ripple is fully opaque when saving is allowed or the model is saving, and
            // otherwise drawn at 102/255, about 40 percent.
            rippleDrawable.setAlpha((canSave || connectorConfigureDisplay.saving) ? 255 : 102);
            // Bold check when saving is allowed, thin check otherwise.
            QWDesignAsset qWDesignAsset = canSave ? QWDesignAsset.QW_ICON_CONNECTOR_CHECK_BOLD : QWDesignAsset.QW_ICON_CONNECTOR_CHECK_THIN;
            if (this.currentAsset != qWDesignAsset) {
                this.currentAsset = qWDesignAsset;
                this.checkIcon.setDesignAsset(qWDesignAsset);
            }
            // While the model reports saving, the loading dots replace the check icon in the same
            // slot.
            this.checkIcon.setVisibility(connectorConfigureDisplay.saving ? View.GONE : View.VISIBLE);
            this.loadingIndicator.setVisibility(connectorConfigureDisplay.saving ? View.VISIBLE : View.GONE);
            this.saveButton.setContentDescription(getContext().getString(R.string.connector_configure_save));
            // The saving tooltip appears only while the model is saving and is cleared otherwise.
            ViewCompat.setTooltipText(this.saveButton, connectorConfigureDisplay.saving ? getContext().getString(R.string.connector_configure_saving) : null);
        }
    }

    public static final boolean access$canSave(ConnectorConfigurePage connectorConfigurePage, ConnectorConfigureDisplay connectorConfigureDisplay) {
        return connectorConfigurePage.canSave(connectorConfigureDisplay);
    }

    /**
     * Static read of the listener, used by the retry click handler.
     */
    public static final ConnectorView access$getListener$p(ConnectorConfigurePage connectorConfigurePage) {
        return connectorConfigurePage.listener;
    }

    public static final ConnectorForm access$getForm$p(ConnectorConfigurePage connectorConfigurePage) {
        return connectorConfigurePage.form;
    }

    /**
     * Static read of isUpdating, used by the field text watchers.
     */
    public static final boolean access$isUpdating$p(ConnectorConfigurePage connectorConfigurePage) {
        return connectorConfigurePage.isUpdating;
    }

    /**
     * Static read of the model, used by the save action.
     */
    public static final ConnectorConfigureDisplay access$getModel$p(ConnectorConfigurePage connectorConfigurePage) {
        return connectorConfigurePage.model;
    }

    public static final void access$setSaving$p(ConnectorConfigurePage connectorConfigurePage, boolean z) {
        connectorConfigurePage.saving = z;
    }

    public static final void access$updateSaveButton(ConnectorConfigurePage connectorConfigurePage) {
        connectorConfigurePage.updateSaveButton();
    }
}
