package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkim.base.fragments.ISessionListPageDropDownScrollListener;
import com.alibaba.android.dingtalkim.base.session.RefreshEfficientDataListener;

/**
 * A page of the session list as its container drives it: the members SessionFragment implements
 * and DingKitMoreFragment is handed (setHost).
 */
public interface FragmentHost {

    ISessionListPageDropDownScrollListener getDropDownListener();

    void setDropDownListener(ISessionListPageDropDownScrollListener dropDownListener);

    boolean canSelectItem(int pos);

    void onPause2();

    void setUiHost(OnPositionChangedListener uiHost);

    ListView getListView();

    Fragment getFragment();

    void setRefreshListener(RefreshEfficientDataListener listener);

    void refresh();

    void setForeground(Drawable drawable);

    boolean isLegacyEnabled();
}
