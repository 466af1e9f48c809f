/*
 * A PopupWindow that shows only while the Activity behind its content view is alive, and that is
 * dismissed when that Activity is destroyed, through a DDDismissRequestContextLifeCycle. The
 * constructors and setContentView swap the popup's own context for the Activity's base context by
 * reflection. They also install one fixed dismiss listener that calls the listener passed to
 * setOnDismissListener and then the user listener. dismissDirect is what the lifecycle helper
 * calls; dismiss is what callers use, and it releases the helper.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.lang.reflect.Field;

public class DDPopupWindow extends PopupWindow implements DDDismissRequestContextLifeCycle.Dismissable {

	/**
	 * This holds the listener given to setOnDismissListener, which is called before
	 * userDismissListener.
	 */
	public OnDismissListener onDismissListener;
	public OnDismissListener userDismissListener;
	public DDDismissRequestContextLifeCycle lifeCycle = null;

	public DDPopupWindow() {
		super();
		setupDismissListener();
	}

	/**
	 * @see android.widget.PopupWindow#PopupWindow(Context)
	 */
	public DDPopupWindow(Context context) {
		super(context);
		setSafeContext(context);
		setupDismissListener();
	}

	/**
	 * @see android.widget.PopupWindow#PopupWindow(Context, AttributeSet)
	 */
	public DDPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSafeContext(context);
		setupDismissListener();
	}

	/**
	 * @see android.widget.PopupWindow#PopupWindow(Context, AttributeSet, int)
	 */
	public DDPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setSafeContext(context);
		setupDismissListener();
	}

	/**
	 * @see android.widget.PopupWindow#PopupWindow(Context, AttributeSet, int,
	 *      int)
	 */
	public DDPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setSafeContext(context);
		setupDismissListener();
	}

	/**
	 * @see android.widget.PopupWindow#PopupWindow(View)
	 */
	public DDPopupWindow(View contentView) {
		super(contentView);
		setSafeContextFromView(contentView);
		setupDismissListener();
	}

	/**
	 * @see android.widget.PopupWindow#PopupWindow(int, int)
	 */
	public DDPopupWindow(int width, int height) {
		super(width, height);
		setupDismissListener();
	}

	/**
	 * @see android.widget.PopupWindow#PopupWindow(View, int, int)
	 */
	public DDPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		if (contentView != null) {
			setSafeContextFromView(contentView);
		}
		setupDismissListener();
	}

	/**
	 * @see android.widget.PopupWindow#PopupWindow(View, int, int, boolean)
	 */
	public DDPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		setSafeContextFromView(contentView);
		setupDismissListener();
	}

	/**
	 * This reads the content view's context, which setSafeContext does not change; it returns null
	 * when there is no content view or its context is not an Activity.
	 */
	private Activity getActivity() {
		View v = getContentView();
		if (v != null) {
			Context context = v.getContext();
			if (context != null && context instanceof Activity) {
				return (Activity)context;
			}
		}

		return null;
	}

	/**
	 * Dismisses without releasing the lifecycle callbacks.
	 */
	@Override
	public final void dismissDirect() {
		super.dismiss();
	}

	public void setupDismissListener() {
		// The override of setOnDismissListener below only stores its argument, so this combined
		// listener stays installed and calls both stored listeners in order.
		super.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (onDismissListener != null) {
					onDismissListener.onDismiss();
				}
				if (userDismissListener != null) {
					userDismissListener.onDismiss();
				}
			}
		});
	}

	@Override
	public void dismiss() {
		try {
			// A failing dismiss is traced instead of thrown, and the helper is released either
			// way.
			super.dismiss();
		} catch (Exception e) {
			TraceUtils.trace("dingtalkbase", null,
					StringUtils.concat2("dismiss failed, error=", e.getMessage()));
		}
		if (lifeCycle != null) {
			lifeCycle.release();
		}
	}

	public final boolean isActivityValid() {
		return AndTools.isActivityAlive(getActivity());
	}

	public final void ensureLifeCycle() {
		if (lifeCycle == null) {
			lifeCycle = new DDDismissRequestContextLifeCycle();
		}
	}

	public void setUserDismissListener(OnDismissListener userDismissListener) {
		this.userDismissListener = userDismissListener;
	}

	/**
	 * Replaces the popup's context with the activity's base context via reflection.
	 */
	public final void setSafeContext(Context context){
		// Only an Activity is swapped; any other context is left in place. If the field cannot be
		// found or set, the failure is logged and the popup keeps its original context.
		if (context instanceof Activity) {
			Context fixContext = ((Activity) context).getBaseContext();
			try {
				Field mContext = PopupWindow.class.getDeclaredField("mContext");
				mContext.setAccessible(true);
				mContext.set(this, fixContext);
			} catch (IllegalAccessException | NoSuchFieldException e) {
				Log.e("DDPopupWindow", "setSafeContext failed check reflect hidden api failed maybe", e);
				e.printStackTrace();
			}
		}
	}

	public final void setSafeContextFromView(View contentView) {
		if (contentView != null) {
			setSafeContext(contentView.getContext());
		}
	}

	@Override
	public void setContentView(View contentView) {
		if (contentView != null) {
			// The swap is done before the view is handed to super, and only when the view is
			// non-null.
			setSafeContextFromView(contentView);
		}
		super.setContentView(contentView);
	}

	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	@Override
	public void showAsDropDown(View anchor) {
		if (isActivityValid()) {
			try {
				super.showAsDropDown(anchor);
			} catch (Exception e) {
				TraceUtils.trace("dingtalkbase", null,
						StringUtils.concat2("showAtLocation failed, error=", e.getMessage()));
			}
			// The helper is attached even when show failed and was traced, as long as the Activity
			// was valid.
			ensureLifeCycle();
			lifeCycle.attach(getActivity(), this);
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (isActivityValid()) {
			super.showAsDropDown(anchor, xoff, yoff);
			ensureLifeCycle();
			lifeCycle.attach(getActivity(), this);
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		if (isActivityValid()) {
			// on API 24, size the popup to the space below the anchor
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N && gravity != (Gravity.START | Gravity.TOP)) {
				Rect r = new Rect();
				anchor.getGlobalVisibleRect(r);
				DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
				int height = dm.heightPixels - r.bottom;
				if (anchor.getRootWindowInsets() != null) {
					height = height + anchor.getRootWindowInsets().getSystemWindowInsetTop();
				}
				setHeight(height);
			}
			super.showAsDropDown(anchor, xoff, yoff, gravity);
			ensureLifeCycle();
			lifeCycle.attach(getActivity(), this);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (isActivityValid()) {
			try {
				super.showAtLocation(parent, gravity, x, y);
			} catch (Exception e) {
				TraceUtils.trace("dingtalkbase", null,
						StringUtils.concat2("showAtLocation failed, error=", e.getMessage()));
			}

			// Attaching after the show lets the helper dismiss this popup when the Activity is
			// destroyed; dismiss-on-pause stays off unless lifeCycle is configured.
			ensureLifeCycle();
			lifeCycle.attach(getActivity(), this);
		}
	}

}
