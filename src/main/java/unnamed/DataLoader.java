package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Fetches one value and reports it, or the failure, to the listener (AsyncLoadHolder's source). */
public interface DataLoader<T> {
    void fetch(ApiEventListener<T> listener);
}
