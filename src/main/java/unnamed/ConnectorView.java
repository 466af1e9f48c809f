package unnamed;

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay;

public interface ConnectorView {
    void showError(@yo8 String error);
    
    void hideLoading();
    
    void showMessage(@bn8 String message);
    
    void refreshData();
    
    void clearList();
    
    void showTabDisplay(@bn8 ConnectorTabDisplay display);
    
    void selectTab(@bn8 String tabId);
    
    void updateStatus(@bn8 String status, boolean isError);
    
    /**
     * params is a string map that belongs to the given connectorType.
     */
    void updateParams(@bn8 String connectorType,
                     @bn8 java.util.Map<String, String> params);
    
    void onRetry();
    
    void openDetail(@bn8 String id);
    
    void setTitle(@bn8 String title);
    
    void onFilterChanged(@bn8 String filter);
    
    void loadMore();
    
    void removeItem(@bn8 String id);
    
    void close();
    
    void reset();
    
    void dismiss();
    
    void navigateTo(@bn8 String destination);
    
    void openUrl(@bn8 String http);
    
    void showItem(@bn8 String tag);
    
    void onEmpty();

    void showLoading();

}
