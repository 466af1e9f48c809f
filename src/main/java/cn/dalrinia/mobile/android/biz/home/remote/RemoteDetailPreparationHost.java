/*
 * A full-size frame layout that hosts one content view and can cover it with a loading overlay,
 * which holds a top bar with a back button and a small centered spinner. acquireContent installs
 * or reuses the content, records its back action and switches between the loading and normal
 * states. release returns the content to normal and detaches it. The contentView, backAction,
 * savedImportance and showingLoading fields carry state from one of these calls to the next.
 * refreshTheme pushes theme colors to the overlay, the bar, the spinner and the content.
 */
package cn.dalrinia.mobile.android.biz.home.remote;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar;

import unnamed.ElevationHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ThemeRefreshable;
import unnamed.ToolbarAction;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nRemoteDetailPreparationHost.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RemoteDetailPreparationHost.kt\ncn/dalrinia/mobile/android/biz/home/remote/RemoteDetailPreparationHost\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,82:1\n1#2:83\n*E\n")
public final class RemoteDetailPreparationHost extends FrameLayout implements ThemeRefreshable {
   /**
    * Layer stacked above the content that holds the top bar and the spinner; it is visible only
    * while showingLoading is true.
    */
   @NonNull
   public final FrameLayout overlay;
   @NonNull
   public final QWTopBar topBar;
   /**
    * Replaced on every acquireContent call and cleared by release; the top bar's back button runs
    * it only when it is non-null.
    */
   @Nullable
   public Function0<Unit> backAction;
   @NonNull
   public final QWLoadingIndicator loadingIndicator;
   /**
    * The one hosted child. It sits at index 0 so that the overlay, added in the constructor, draws
    * on top of it.
    */
   @Nullable
   public View contentView;
   /**
    * Accessibility importance the content had when it was first acquired; it is restored when
    * loading ends and on release.
    */
   public int savedImportance;
   /**
    * Loading flag from the last acquireContent call, used to spot the change from not loading to
    * loading.
    */
   public boolean showingLoading;

   public RemoteDetailPreparationHost(@NonNull Context context) {
      super(context);
      this.overlay = new FrameLayout(context);
      this.topBar = new QWTopBar(context);
      QWLoadingIndicator indicator = new QWLoadingIndicator(context);
      indicator.setSize(QWLoadingIndicator.Size.SMALL);
      indicator.setContentDescription(context.getString(R.string.sidebar_loading));
      this.loadingIndicator = indicator;
      // The spinner is a 24dp square, centered in the overlay.
      this.overlay.addView(indicator, new FrameLayout.LayoutParams(this.dpToPx(24), this.dpToPx(24), Gravity.CENTER));
      this.topBar.setTitle(context.getString(R.string.remote_composer_title));
      this.topBar.setLeadingAction(
         new ToolbarAction(
            QWDesignAsset.QW_ICON_CHEVRON_LEFT,
            context.getString(R.string.toolbar_back_accessibility_label),
            new Runnable() {
               @Override
               public final void run() {
                  // The action is read when the button is clicked, not when it is built, so the
                  // latest one from acquireContent runs and a released host does nothing.
                  Function0<Unit> action = RemoteDetailPreparationHost.backActionOf(RemoteDetailPreparationHost.this);
                  if (action != null) {
                     action.invoke();
                  }
               }
            },
            true
         )
      );
      // The bar is full width and 52dp tall, pinned to the top.
      this.overlay.addView(this.topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dpToPx(52), Gravity.TOP));
      // The overlay starts GONE and becomes visible only when content is acquired in a
      // loading state.
      this.overlay.setVisibility(View.GONE);
      this.addView(this.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Applies the current theme colors once, so the views are not left without them before any
      // later refresh.
      this.refreshTheme();
   }

   public static final Function0<Unit> backActionOf(RemoteDetailPreparationHost host) {
      return host.backAction;
   }

   /**
    * Converts dp to pixels, rounding to the nearest pixel: at density 1.33, 24dp is 31.92, adding
    * 0.5 gives 32.42, and truncation gives 32.
    */
   private final int dpToPx(int dp) {
      return (int)(dp * getResources().getDisplayMetrics().density + 0.5F);
   }

   @Override
   public void refreshTheme() {
      ElevationHelper.applyBackgroundColor(this.overlay, R.color.qw_bg_normal);
      this.topBar.refreshTheme();
      this.loadingIndicator.setTint(getContext().getColor(R.color.qw_text_secondary));
      // Only content that implements ThemeRefreshable is refreshed; any other view keeps its own
      // colors.
      View content = this.contentView;
      if (content instanceof ThemeRefreshable) {
         ((ThemeRefreshable) content).refreshTheme();
      }
   }

   /**
    * Undoes acquireContent and clears the back action, so a late tap on the back button does
    * nothing. With no content held, it only resets the flags and hides the overlay.
    */
   public final void release() {
      View content = this.contentView;
      // Without loading the content was never hidden, so it has nothing to restore.
      if (content != null && this.showingLoading) {
         content.setVisibility(View.VISIBLE);
         content.setImportantForAccessibility(this.savedImportance);
      }
      this.contentView = null;
      this.backAction = null;
      this.showingLoading = false;
      this.overlay.setVisibility(View.GONE);
      if (content != null) {
         this.removeView(content);
      }
   }

   /**
    * Calling it again with the same view skips re-adding it and only updates the back action and
    * the loading state. A different view replaces the current one.
    */
   public final void acquireContent(@NonNull View content, boolean showingLoading, @NonNull Function0<Unit> backAction) {
      if (this.contentView != content) {
         if (this.contentView != null) {
            this.removeView(this.contentView);
         }

         this.contentView = content;
         // Importance is saved only when the view changes, so a repeat call made while loading
         // cannot store the hidden value over the original.
         this.savedImportance = content.getImportantForAccessibility();
         this.addView(content, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }

      this.backAction = backAction;
      // This runs only on the change into loading, so repeated loading calls do not hide the
      // keyboard or clear focus again.
      if (showingLoading && !this.showingLoading) {
         // Dismiss the keyboard and drop focus before the content gets covered.
         Object systemService = getContext().getSystemService("input_method");
         InputMethodManager manager;
         // A null or non-matching service fails this check, and the keyboard hide is then skipped.
         if (systemService instanceof InputMethodManager) {
            manager = (InputMethodManager) systemService;
         } else {
            manager = null;
         }
         if (manager != null) {
            manager.hideSoftInputFromWindow(content.getWindowToken(), 0);
         }
         content.clearFocus();
      }

      this.showingLoading = showingLoading;
      // INVISIBLE, so the content keeps its layout while it is covered.
      content.setVisibility(showingLoading ? View.INVISIBLE : View.VISIBLE);
      // Hides the content and its descendants from accessibility. The value saved on acquire is
      // put back once loading ends.
      content.setImportantForAccessibility(showingLoading ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : this.savedImportance);
      this.overlay.setVisibility(showingLoading ? View.VISIBLE : View.GONE);
      if (showingLoading) {
         // Raises the overlay above any child added after it, so that it covers everything while
         // loading.
         this.overlay.bringToFront();
      }
   }
}
