/*
 * Drives a footer panel with two flags, visible and pending, that decide which child views show.
 * When hidden, every child is gone. When visible and idle, the close and reply controls show. When
 * visible and pending, the looping Lottie animation, loading text and cancel icon show. The
 * constructor looks up the children, binds their clicks and starts hidden. Clicks change the state
 * first and only then notify the Listener, so the listener sees the updated flags. A null root
 * view leaves every child null, and view updates become no-ops while the flags still change.
 */
package unnamed;

import android.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

public final class LoadingFooterHolder {

  @Nullable
  public final View rootView;

  @Nullable
  public final LottieAnimationView lottieView;

  @Nullable
  public final View closeIcon;

  @Nullable
  public final TextView textView;

  @Nullable
  public final View replyLayout;

  @Nullable
  public final View cancelIcon;

  /**
   * Tracks the root view's visibility as last set through setVisible or cleared by resetViews.
   */
  public boolean visible;

  /**
   * Can be set while hidden, in which case the next setVisible(true) opens straight into the
   * loading state.
   */
  public boolean pending;

  @Nullable
  public Listener listener;

  @Nullable
  public final DtButton getSendButton() {
    return this.sendButton;
  }

  @Nullable
  public final DtButton sendButton;

  /**
   * Clears both flags as well as hiding the children, so hiding the footer discards a pending
   * request rather than resuming it on the next show.
   */
  public final void resetViews() {
    this.pending = false;
    this.visible = false;

    LottieAnimationView lottieAnimationView = this.lottieView;
    if (lottieAnimationView != null) {
      lottieAnimationView.cancelAnimation();
    }

    View view = this.lottieView;
    if (view != null) {
      view.setVisibility(View.GONE);
    }

    TextView textView = this.textView;
    if (textView != null) {
      textView.setVisibility(View.GONE);
    }

    View view2 = this.cancelIcon;
    if (view2 != null) {
      view2.setVisibility(View.GONE);
    }

    View view3 = this.closeIcon;
    if (view3 != null) {
      view3.setVisibility(View.GONE);
    }

    View view4 = this.replyLayout;
    if (view4 != null) {
      view4.setVisibility(View.GONE);
    }
  }

  public final boolean isPending() {
    return this.pending;
  }

  public final boolean isVisible() {
    return this.visible;
  }

  /**
   * When hidden only the flag changes; the views catch up on the next setVisible(true).
   */
  public final void cancelPending() {
    if (pending) {
      pending = false;
      if (visible) {
        showIdleState();
      }
    }
  }

  public final void startPending() {
    // Ignored if already pending, so repeated send taps do not restart the animation, though
    // dispatchSend still calls onSend each time.
    if (!pending) {
      pending = true;
      if (visible) {
        showLoadingState();
      }
    }
  }

  public final void setListener(@Nullable Listener value) {
    this.listener = value;
  }

  public final void setVisible(boolean visible) {
    View view = rootView;
    if (view != null) {
      view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    this.visible = visible;
    if (visible) {
      if (this.pending) {
        showLoadingState();
      } else {
        showIdleState();
      }
    } else {
      resetViews();
    }
  }

  public final void bindClickListeners() {
    View view = closeIcon;
    if (view != null) {
      view.setOnClickListener(v -> dispatchClose(LoadingFooterHolder.this, v));
    }

    View view2 = replyLayout;
    if (view2 != null) {
      view2.setOnClickListener(v -> dispatchSend(LoadingFooterHolder.this, v));
    }

    View view3 = cancelIcon;
    if (view3 != null) {
      view3.setOnClickListener(v -> dispatchCancel(LoadingFooterHolder.this, v));
    }
  }

  /**
   * Close and cancel both hide the footer, which also clears pending, before calling their own
   * listener callback.
   */
  public static final void dispatchClose(LoadingFooterHolder holder, View view) {
    holder.setVisible(false);
    Listener listener = holder.listener;
    if (listener != null) {
      listener.onClose();
    }
  }

  public static final void dispatchSend(LoadingFooterHolder holder, View view) {
    holder.startPending();
    Listener listener = holder.listener;
    if (listener != null) {
      listener.onSend();
    }
  }

  public static final void dispatchCancel(LoadingFooterHolder holder, View view) {
    holder.setVisible(false);
    Listener listener = holder.listener;
    if (listener != null) {
      listener.onCancel();
    }
  }

  public final void showIdleState() {
    LottieAnimationView lottieAnimationView = this.lottieView;
    if (lottieAnimationView != null) {
      lottieAnimationView.cancelAnimation();
    }

    View view = this.lottieView;
    if (view != null) {
      view.setVisibility(View.GONE);
    }

    TextView textView = this.textView;
    if (textView != null) {
      textView.setVisibility(View.GONE);
    }

    View view2 = this.cancelIcon;
    if (view2 != null) {
      view2.setVisibility(View.GONE);
    }

    View view3 = this.closeIcon;
    if (view3 != null) {
      // Close and reply show only in the idle state.
      view3.setVisibility(View.VISIBLE);
    }

    View view4 = this.replyLayout;
    if (view4 != null) {
      view4.setVisibility(View.VISIBLE);
    }
  }

  public final void showLoadingState() {
    LottieAnimationView lottieAnimationView = this.lottieView;
    if (lottieAnimationView != null) {
      String assetFileName;
      // The dark or light asset is chosen from the theme each time loading starts, so a theme
      // change is picked up on the next send.
      if (ThemeHelper.isDarkTheme()) {
        assetFileName = "lottie/feed_footer_loading_dark.json";
      } else {
        assetFileName = "lottie/feed_footer_loading_light.json";
      }

      lottieAnimationView.setAnimation(assetFileName);
    }

    View view = this.lottieView;
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }

    TextView textView = this.textView;
    if (textView != null) {
      textView.setVisibility(View.VISIBLE);
    }

    View view2 = this.cancelIcon;
    if (view2 != null) {
      view2.setVisibility(View.VISIBLE);
    }

    View view3 = this.closeIcon;
    if (view3 != null) {
      view3.setVisibility(View.GONE);
    }

    View view4 = this.replyLayout;
    if (view4 != null) {
      view4.setVisibility(View.GONE);
    }

    LottieAnimationView lottieAnimationView2 = this.lottieView;
    if (lottieAnimationView2 != null) {
      // Repeats until cancelAnimation in the idle or reset state.
      lottieAnimationView2.setRepeatCount(LottieDrawable.INFINITE);
    }

    LottieAnimationView lottieAnimationView3 = this.lottieView;
    if (lottieAnimationView3 != null) {
      lottieAnimationView3.playAnimation();
    }
  }

  /**
   * Every final view field is assigned before bindClickListeners and setVisible run, since both
   * read them.
   */
  public LoadingFooterHolder(@Nullable View rootView) {
    this.rootView = rootView;

    this.lottieView = (this.rootView != null) ? (LottieAnimationView)this.rootView.findViewById(R.id.lottie_loading) : null;
    this.closeIcon = (this.rootView != null) ? this.rootView.findViewById(R.id.ic_close_toolbar) : null;
    this.textView = (this.rootView != null) ? (TextView)this.rootView.findViewById(R.id.tv_loading_text) : null;
    this.replyLayout = (this.rootView != null) ? this.rootView.findViewById(R.id.ll_reply_change) : null;
    this.cancelIcon = (this.rootView != null) ? this.rootView.findViewById(R.id.ic_ai_reply_cancel_generate) : null;
    // The send button gets no click handler in bindClickListeners and is only exposed through
    // getSendButton.
    this.sendButton = (this.rootView != null) ? (DtButton)this.rootView.findViewById(R.id.btn_ai_reply_send) : null;

    bindClickListeners();
    setVisible(false);
  }

  public interface Listener {
    void onCancel();

    void onSend();

    void onClose();
  }
}
