/*
 * Drives a button that moves an Activity between split-screen and full-screen modes. The
 * constructor creates a MultiWindowTrigger and an allowance observer. Each allowance change is
 * stored as a BooleanTriple and, through a post to the main handler, updates the view's visibility
 * and reports getButtonState to the StateListener. A click on the view or a call to
 * switchScreenMode runs computeState, which acts on the current allowance and reports the result.
 * hasSwitched limits this to one switch unless the BaseGrayUtil infinite-switch flag is on.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.zenrotro.opensdk.wm.ActivityMultiWindowAllowanceObserver;
import com.zenrotro.opensdk.wm.MultiWindowTrigger;
import com.zenrotro.opensdk.wm.SplitScreenParams;

public class SplitScreenButtonPresenter implements LifecycleListener {

    /**
     * 触发折叠屏分屏模式，消息跟踪的TAG
     */
    public static final String TAG = "fold";

    /**
     * 屏幕宽度阈值（dp），小于该值时允许切换到全屏
     */
    public static final int SPLIT_MIN_WIDTH_DP = 600;
    /**
     * 状态变化的回调
     */
    public StateListener listener;
    /**
     * 缓存的view实例
     */
    public View view;

    public Activity activity;
    public MultiWindowTrigger multiWindowTrigger;
    public ActivityMultiWindowAllowanceObserver allowanceObserver;
    /**
     * Read once from BaseGrayUtil in the constructor; it chooses the observer type setupObserver
     * builds and how onDestroy detaches it.
     */
    public boolean enableAllowanceObserver;
    /**
     * Latest allowance from the observer. It stays null until the first callback, and while it is
     * null every state is "hidden". The trace labels firstFlag, secondFlag and thirdFlag as self
     * split, switch to split and switch to full screen.
     */
    public BooleanTriple allowance;
    /**
     * Set by onConfigurationChanged; while it is null, canSwitchToFullScreen reads the activity's
     * current resources.
     */
    public Configuration configuration;
    /**
     * Set by the first computeState that passes its checks; after that, the state and visibility
     * stay hidden unless infinite switching is on.
     */
    public boolean hasSwitched = false;

    public SplitScreenButtonPresenter(final Activity activity, StateListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.enableAllowanceObserver = BaseGrayUtil.isOppoSplitMemoryLeakFixEnabled();
        // Runs during construction, before any view is attached. A failure leaves
        // multiWindowTrigger null, and bindView then hides the view.
        setupTrigger();
    }

    @Override
    public boolean isFullScreenAllowed() {
        return allowance == null ? false : allowance.thirdFlag;
    }

    /**
     * @return 执行分屏/全屏切换，并回调切换后的状态
     */
    @Override
    public String switchScreenMode() {
        // Uses the same compute-and-report sequence as the click listener set in bindView.
        String state = computeState();
        if (listener != null) {
            listener.onStateChanged(state);
        }
        return state;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        this.configuration = newConfiguration;
    }

    @Override
    public String getButtonState() {
        // The checks run in order: a missing allowance or a used-up switch hides the button, then
        // "minimize" when canSwitchToFullScreen holds, then "fullscreen" when firstFlag is set.
        // With firstFlag set and thirdFlag clear, a 500dp width gives "minimize" and an 800dp
        // width gives "fullscreen".
        if (allowance == null) {
            return "hidden";
        }
        if (hasSwitched && !BaseGrayUtil.isOppoSplitInfiniteSwitchEnabled()) {
            return "hidden";
        }
        if (canSwitchToFullScreen()) {
            return "minimize";
        }
        if (allowance.firstFlag) {
            return "fullscreen";
        }
        return "hidden";
    }

    /**
     * @return 判断是否可以进入全屏
     */
    public final boolean canSwitchToFullScreen() {
        // True when thirdFlag is set, or when firstFlag is set and the width is under
        // SPLIT_MIN_WIDTH_DP. If reading the configuration throws, the result falls back to
        // thirdFlag.
        if (allowance == null) {
            return false;
        }
        if (!allowance.firstFlag && !allowance.thirdFlag) {
            return false;
        }
        try {
            // The last configuration passed to onConfigurationChanged takes precedence over the
            // activity's resources.
            Configuration config = configuration != null ? configuration : activity.getResources().getConfiguration();
            if (config != null && config.screenWidthDp < SPLIT_MIN_WIDTH_DP && !allowance.thirdFlag) {
                com.alibaba.android.dingtalkbase.utils.TraceUtils.trace(TAG, "canSwitchToFullScreen true: configuration < 600");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.alibaba.android.dingtalkbase.utils.TraceUtils.trace(TAG, "canSwitchToFullScreen error " + e.toString());
        }
        return allowance.thirdFlag;
    }

    private String computeState() {
        // Acts only when the activity is valid, an allowance and a trigger exist, and the switch
        // is not used up or infinite switching is on; every other case returns "hidden".
        if (AndTools.isActivityValid(activity) && allowance != null && multiWindowTrigger != null
                && (!hasSwitched || BaseGrayUtil.isOppoSplitInfiniteSwitchEnabled())) {
            // Set before acting, so even a call that changes nothing, such as one with only
            // secondFlag set, uses up the single switch.
            hasSwitched = true;
            boolean canSwitch = canSwitchToFullScreen();
            BooleanTriple current = allowance;
            // 判断是否支持进入全屏
            if (canSwitch) {
                // With thirdFlag set, the trigger's d is called with the activity and the button
                // hides.
                if (current.thirdFlag) {
                    multiWindowTrigger.d(activity);
                    return "hidden";
                }
                // 允许当前Activity独占屏幕，直接设置为横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                DoraemonTools.getInstance().customEvent("SplitButton", "fullscreen", null);
                // Without infinite switching this falls through to "hidden", matching the hidden
                // state hasSwitched now forces.
                if (BaseGrayUtil.isOppoSplitInfiniteSwitchEnabled()) {
                    return "fullscreen";
                }
            } else {
                // 自己和自己的分屏
                if (current.firstFlag) {
                    // With firstFlag set, the params built here go to the trigger's e and the
                    // button hides.
                    SplitScreenParams.Builder builder = new SplitScreenParams.Builder();
                    builder.a = true;
                    builder.c = 1;
                    multiWindowTrigger.e(activity, builder.a());
                    return "hidden";
                }
                if (current.secondFlag) {
                    com.alibaba.android.dingtalkbase.utils.TraceUtils.trace(TAG, "switchToFullScreen case mAllowance.allowSwitchToSplitScreen == true");
                    return "hidden";
                }
            }
        }
        // 如果全屏和分屏都无法进入都隐藏按钮
        return "hidden";
    }

    @Override
    public void attachView(View v) {
        // The view is bound first, then the current state is reported so the listener starts in
        // step with it.
        this.view = v;
        bindView();
        if (this.listener != null) {
            this.listener.onStateChanged(getButtonState());
        }
    }

    /**
     * setupObserver runs before b is called on the trigger. Any exception sets the trigger to
     * null, which bindView shows as a hidden view and onDestroy handles through its else branch.
     */
    public final void setupTrigger() {

        try {
            multiWindowTrigger = new MultiWindowTrigger();
            setupObserver();
            multiWindowTrigger.b(activity);
        } catch (Exception e) {
            e.printStackTrace();
            multiWindowTrigger = null;
        }
    }

    public final void setupObserver() {
        // An existing observer is kept, so repeated calls build only one.
        if (allowanceObserver != null) {
            return;
        }
        // With the BaseGrayUtil flag on, a DelegatingAllowanceObserver forwards to an
        // AllowanceListener that onDestroy can clear. Otherwise an anonymous subclass calls
        // handleAllowance directly and keeps a reference to this presenter.
        if (enableAllowanceObserver) {
            DelegatingAllowanceObserver observer = new DelegatingAllowanceObserver(0);
            observer.listener = new AllowanceListener() {
                @Override
                public void onAllowanceChanged(BooleanTriple allowance) {
                    handleAllowance(allowance);
                }
            };
            allowanceObserver = observer;
        } else {
            allowanceObserver = new ActivityMultiWindowAllowanceObserver() {
                @Override
                public void a(BooleanTriple allowance) {
                    handleAllowance(allowance);
                }
            };
        }
    }

    /**
     * Visibility here depends only on whether a trigger exists; updateVisibility later refines it
     * from the allowance.
     */
    public void bindView() {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = computeState();
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        });
        // 如果没有设置MultiWindowTrigger，隐藏view
        if (multiWindowTrigger != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The allowance is stored at once, so a computeState that runs before the post already sees
     * it. Visibility and listener updates are posted to MainHandler's handler.
     */
    public final void handleAllowance(BooleanTriple allowance) {
        this.allowance = allowance;
        if (this.allowance != null) {
            com.alibaba.android.dingtalkbase.utils.TraceUtils.trace(TAG, "", "onMultiWindowAllowanceChanged allowSelfSplitToSplitScreen " + this.allowance.firstFlag
                    + ", allowSwitchToSplitScreen " + this.allowance.secondFlag + ", allowSwitchToFullScreen " + this.allowance.thirdFlag);
        } else {
            com.alibaba.android.dingtalkbase.utils.TraceUtils.trace(TAG, "onMultiWindowAllowanceChanged allowance == null");
        }

        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateVisibility();
                if (listener != null) {
                    listener.onStateChanged(getButtonState());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // With a trigger, the observer is passed to the trigger's f. Without one, a
        // DelegatingAllowanceObserver only loses its listener, so later callbacks stop reaching
        // handleAllowance.
        if (multiWindowTrigger != null) {
            multiWindowTrigger.f(activity, allowanceObserver);
        } else if (enableAllowanceObserver && allowanceObserver instanceof DelegatingAllowanceObserver) {
            ((DelegatingAllowanceObserver) allowanceObserver).setListener(null);
        }
    }

    @Override
    public void onStart() {
        // The current state is reported again at each start.
        if (this.listener != null) {
            this.listener.onStateChanged(getButtonState());
        }
    }

    /**
     * Hides the view when there is no allowance, when the switch is used up, or when neither
     * firstFlag nor thirdFlag is set. secondFlag alone never shows the view.
     */
    public final void updateVisibility() {
        if (view == null) {
            return;
        }
        if (allowance == null) {
            view.setVisibility(View.GONE);
        } else if (hasSwitched && !BaseGrayUtil.isOppoSplitInfiniteSwitchEnabled()) {
            view.setVisibility(View.GONE);
        }// 如果全屏和分屏都无法进入都隐藏按钮
        else if (!allowance.firstFlag && !allowance.thirdFlag) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls the superclass a first, then the listener if one is set; setListener(null) stops the
     * forwarding.
     */
    public static class DelegatingAllowanceObserver extends ActivityMultiWindowAllowanceObserver {
        public AllowanceListener listener;

        public DelegatingAllowanceObserver() {
        }

        @Override
        public void a(BooleanTriple allowance) {
            super.a(allowance);
            if (listener != null) {
                listener.onAllowanceChanged(allowance);
            }
        }

        public void setListener(AllowanceListener listener) {
            this.listener = listener;
        }

        public DelegatingAllowanceObserver(int i) {
        }
    }

    /**
     * Receives each allowance that DelegatingAllowanceObserver forwards.
     */
    public interface AllowanceListener {

        void onAllowanceChanged(BooleanTriple allowance);
    }

}
