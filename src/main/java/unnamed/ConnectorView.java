/*
 * Declares the operations a connector screen offers to its caller: loading and error display,
 * messages and status, tab display and selection, list refresh, paging and item removal, and
 * navigation to details, destinations or URLs. It holds no state of its own.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay;

public interface ConnectorView {
    /**
     * Accepts null, so implementations must handle a missing message.
     */
    void showError(@Nullable String error);
    
    void hideLoading();
    
    void showMessage(@NonNull String message);
    
    void refreshData();
    
    void clearList();
    
    void showTabDisplay(@NonNull ConnectorTabDisplay display);
    
    void selectTab(@NonNull String tabId);
    
    void updateStatus(@NonNull String status, boolean isError);
    
    void updateParams(@NonNull String connectorType,
                     @NonNull java.util.Map<String, String> params);
    
    void onRetry();
    
    void openDetail(@NonNull String id);
    
    void setTitle(@NonNull String title);
    
    void onFilterChanged(@NonNull String filter);
    
    void loadMore();
    
    void removeItem(@NonNull String id);
    
    void close();
    
    void reset();
    
    void dismiss();
    
    void navigateTo(@NonNull String destination);
    
    void openUrl(@NonNull String http);
    
    void showItem(@NonNull String tag);
    
    void onEmpty();

    void showLoading();

}
