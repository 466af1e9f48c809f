/*
 * Base Fragment that inflates its layout from getLayoutResId, reports page enter and leave through
 * DoraemonUT and the page tracker, unbinds images on teardown and hands out cached ViewModel
 * providers. Tracking runs only when a subclass returns a non-empty getSpmPageId. The pageTracked
 * flag, set by trackPageEnter and cleared by trackPageLeave, is shared by the lifecycle callbacks,
 * onHiddenChanged and setUserVisibleHint, so a leave follows an enter. With visibleOnResume on,
 * the first resume and every hide or show go through setUserVisibleHint instead of tracking
 * directly. isParentVisible gates the enters made from onResume and setUserVisibleHint.
 */
package com.alibaba.android.dingtalkbase;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.dingtalkbase.interfaces.FeatureManager;
import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.unexp.UnExpDetect;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;
import unnamed.ViewModelProvider2;

public abstract class DingtalkBaseFragment extends Fragment implements ViewModelProvider2 {

	/**
	 * 为 true 时在 onDestroyView() 中解绑图片，否则在 onDestroy() 中解绑
	 */
	public static boolean imageUnbindDeferred = false;
	static {
		// Runs once when the class loads, so ServiceLocator3 must already hold the application by
		// the first use of this class; for a target SDK of 29 or above it calls
		// getFeatureInterface and drops the result.
		int target = ServiceLocator3.getInstance().getApplication().getApplicationInfo().targetSdkVersion;
		if(target >= 29) {
			FeatureManager.getInstance().getFeatureInterface();
		}
	}

	public View rootView;
	public Bundle arguments;
	/**
	 * True between trackPageEnter and trackPageLeave; onPause, onResume, onAttach and
	 * setUserVisibleHint read it to send a leave only after an enter and to skip a repeat enter on
	 * resume.
	 */
	public boolean pageTracked = false;
	public ActionBar actionBar;
    public Application mApplication;

    public BaseModeItem listener;


    /**
     * Set through setVisibleOnResume before the fragment resumes; resumeVisibleApplied then
     * records that the first resume has already applied the visible hint.
     */
    public boolean visibleOnResume = false;
    public boolean resumeVisibleApplied = false;

	/**
	 * Each provider is created on first use by getViewModel or getViewModelOrNull and then kept
	 * for the fragment's life.
	 */
	public ViewModelProvider fragmentViewModelProvider;
	public ViewModelProvider activityViewModelProvider;


	/**
	 * Falls back to the application once detached; before onCreate sets mApplication, that
	 * fallback is null.
	 */
	@Override
    public Context getContext() {
	    if (getActivity() == null) {
	        return mApplication;
        }

        return getActivity();
    }

    /**
     * 取得回调
     *
     * @return 回调callback
     */
    public BaseModeItem.ResultCallback getResultCallback() {
        // Returns null by default; subclasses override it to supply a callback.
        return null;
    }

    /**
     * Activity 是否已失效
     *
     * @return Activity 是否已失效
     */
    public boolean isActivityInvalid() {
        return !AndTools.isActivityValid(getActivity());
    }

	/**
	 * Has no effect until a listener has been set.
	 */
	public final void notifyListener(BaseModeItem.ResultCallback callback) {
		if (listener != null) {
			listener.setResultCallback(callback);
		}
	}

	/**
	 * 设置布局可见状态是否受绑定的ACT／Frg的resume状态影响
	 * 使用前设置
	 *
	 * @param visible 默认false
	 */
	public void setVisibleOnResume(boolean visible) {
		visibleOnResume = visible;
	}

	public boolean isVisibleOnResumeEnabled() {
		return visibleOnResume;
	}

	/**
	 * 是否设置了 spmPageId
	 */
	public final boolean hasSpmPageId() {
		// Every tracking path checks this, so with the default null from getSpmPageId no tracking
		// calls are made.
		return !TextUtils.isEmpty(getSpmPageId());
	}

	/**
	 * Sets pageTracked before reporting, and passes the host intent's extras, or null when there
	 * is no activity or intent.
	 */
	public void trackPageEnter() {
		pageTracked = true;
		Bundle bundle = getActivity() != null && getActivity().getIntent() != null ? getActivity().getIntent().getExtras() : null;
		DoraemonUT.trackPageEnter(getActivity(), getPageName(), bundle, true);
		DoraemonUT.updatePageSpmCnt(getActivity(), getSpmPageId(), null);
		UnExpDetect.onPageEnter(getActivity(), getPageName());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs on every activity creation, so a subclass that wants a menu must call
		// setHasOptionsMenu(true) after this super call.
		setHasOptionsMenu(false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A page still marked as entered is left and entered again when reattached, so the tracker
		// sees it once more.
		if (hasSpmPageId() && pageTracked) {
			trackPageLeave();
			trackPageEnter();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mApplication = getActivity().getApplication();
		// From here on, arguments is never null: a fragment created without arguments gets an
		// empty Bundle.
		arguments = getArguments();
		if (arguments == null) {
			arguments = new Bundle();
		}

		// actionBar stays null when the host is not an AppCompatActivity or the lookup throws.
		try {
			if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
				actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(getLayoutResId(), container, false);
		return rootView;
	}

	/**
	 * Exactly one of onDestroy and onDestroyView unbinds, chosen by imageUnbindDeferred, and both
	 * skip it when shouldUnbindImages is false.
	 */
	@Override
	public void onDestroy() {

		// 此条件下执行 onDestroy()中则进行解绑.
		if (shouldUnbindImages() && !imageUnbindDeferred) {
			ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
			if (magician != null && getActivity() != null) {
				magician.unBindViews(getActivity());
			}
		}

		// Unbinding runs before super.onDestroy, while getActivity() still returns the host.
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 此条件下执行 onDestroyView()中则进行解绑.
		if (shouldUnbindImages() && imageUnbindDeferred) {
			ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
			if (magician != null && getActivity() != null) {
				magician.unBindViews(getActivity());
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		
		LayoutInflater delegate = super.onGetLayoutInflater(savedInstanceState);
		
		// Every inflater this fragment hands out, including the one passed to onCreateView, is the
		// one wrapped by AsyncViewPreLoader.
		return AsyncViewPreLoader.wrapInflater(getContext(), delegate);
	}
	
	public abstract int getLayoutResId();

	/**
	 * Defaults to getListView, which returns null unless overridden.
	 */
	public AbsListView getScrollView() {
		return getListView();
	}

	public ListView getListView() {
		return null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// With visibleOnResume on, tracking is delegated to setUserVisibleHint, which enters only
		// when the parent chain is visible.
		if (isVisibleOnResumeEnabled()) {
			setUserVisibleHint(!hidden);
			return;
		}

		if (hasSpmPageId()) {
			// Otherwise showing enters and hiding leaves directly, without the parent-visibility
			// check.
			if (!hidden) {
				trackPageEnter();
			} else {
				trackPageLeave();
			}
		}
	}

	public void onPageReady() {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaves only a page that is both visible and entered, so a hidden or untracked fragment
		// sends no leave on pause.
		if (hasSpmPageId() && getUserVisibleHint() && pageTracked) {
			trackPageLeave();
		}
	}

	@Override
	public void onResume() {
		super.onResume();


		// On the first resume with visibleOnResume on, setUserVisibleHint(true) already enters the
		// page, so needTrackPageEnter is cleared to avoid a second enter. Example: the first
		// resume enters through the hint, onPause then leaves and clears pageTracked, and the next
		// resume enters through the check below.
		boolean needTrackPageEnter = true;
		if (isVisibleOnResumeEnabled() && !resumeVisibleApplied) {
			setUserVisibleHint(true);
			resumeVisibleApplied = true;
			needTrackPageEnter = false;
		}

		if (hasSpmPageId()) {
			if (needTrackPageEnter && getUserVisibleHint() && isParentVisible() && !pageTracked) {
				trackPageEnter();
			}
		}
	}

    public void setListener(BaseModeItem listener) {
        this.listener = listener;
        // Clears the callback held by the newly set listener.
        notifyListener(null);
    }

    public void trackPageLeave() {
		pageTracked = false;

		Bundle extras = null;
		if (getActivity() != null && getActivity().getIntent() != null) {
			extras = getActivity().getIntent().getExtras();
		}
		// 此页面有spm，页面离开
        HashMap<String, String> properties = new HashMap<String, String>();
        // Copies the extra stored under UT_MAP_KEY into the leave properties only when it is a
        // Map; otherwise the page leaves with an empty map.
        if (extras != null) {
            Object utMap = extras.get(Constants.UT_MAP_KEY);
            if (utMap instanceof Map) {
                try {
                    // Errors while copying are traced, and the leave is still reported with
                    // whatever was copied.
                    properties.putAll((Map) utMap);
                } catch (Exception e) {
                    TraceUtils.trace("DingtalkBase", null,
                            StringUtils.concat("[DingtalkBaseFragment] trackPageLeave error=", e.getMessage()));
                }
            }
        }
        DoraemonTools.getPageTracker().leavePage(getActivity(), getPageName(), properties);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Tracking runs before super, so getUserVisibleHint still returns the previous value
		// during it; an enter needs the parent chain visible, and a leave is sent only for a page
		// already entered.
		if (hasSpmPageId()) {
			if (isVisibleToUser && isParentVisible()) {
				trackPageEnter();
			} else {
				if (pageTracked) {
					trackPageLeave();
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

    /**
     * 是否解绑图片
     *
     * @return boolean
     */
    public boolean shouldUnbindImages() {
        // True while the auto-unbind gray switch is off, so this fragment unbinds images itself
        // only in that case.
        return !BaseGrayUtil.isAutoUnbindViewEnabled();
    }

	/**
	 * 获取页面名称
	 *
	 * @return
	 */
	public String getPageName() {
		// The default page name is the simple class name, and an anonymous subclass yields an
		// empty string here.
		return this.getClass().getSimpleName();
	}
    
	/**
	 * 获取页面 spmPageId，默认返回 null
	 *
	 * @return*/
	public String getSpmPageId() {
		return null;
	}

	@Nullable
	public Map<String, String> getUtMap() {
		return null;
	}

	/**
	 * Gets the {@link ViewModel} instance scoped to this Fragment.  If
	 * the {@link ViewModel} doesn't exist, a new instance is instantiated and created.
	 *
	 * @param clazz the class of the ViewModel instance to get
	 */
	@Override
	public <T extends ViewModel> T getViewModel(@NonNull Class<T> clazz) {

		// The first call builds a provider with the shared new-instance factory and caches it for
		// later calls; that factory needs each ViewModel class to have a public no-argument
		// constructor.
		ViewModelProvider provider = this.fragmentViewModelProvider;
		if (provider == null) {
			fragmentViewModelProvider =
					provider = new ViewModelProvider(this, ViewModelFactory.getNewInstanceFactory());
		}

		return provider.get(clazz);
	}


	/**
	 * Gets the ViewModel instance scoped to the host Activity.  If
	 * the ViewModel doesn't exist, a new instance is created.
	 *
	 * @param clazz the class of the ViewModel instance to get
	 */
	@Override
	public <T extends ViewModel> T getViewModelOrNull(@NonNull Class<T> clazz) {

		// The activity-scoped provider is built only once an activity is available, so this
		// returns null until then and reuses the cached provider afterwards.
		if(activityViewModelProvider == null) {
			FragmentActivity activity = getActivity();
			if(activity != null) {
				activityViewModelProvider = new ViewModelProvider(activity, ViewModelFactory.getNewInstanceFactory());
			}
		}

		return activityViewModelProvider == null ? null : activityViewModelProvider.get(clazz);
	}

	/**
	 * Walks up the parent chain: true at the top, false under any parent that is not a
	 * DingtalkBaseFragment, and otherwise the parent's hint combined with the parent's own check.
	 * For A (hint true) holding B (hint false) holding C, C gets false from B's hint.
	 */
	public final boolean isParentVisible() {
		Fragment parentFragment = getParentFragment();

		if (null == parentFragment) {
			return true;
		} else if (parentFragment instanceof DingtalkBaseFragment) {
			return parentFragment.getUserVisibleHint() && ((DingtalkBaseFragment) parentFragment).isParentVisible();
		} else {
			return false;
		}
	}
}
