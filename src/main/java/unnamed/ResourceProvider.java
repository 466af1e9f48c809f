/*
 * Lookup contract for accounts by account id or device id, for account info, and for registering a
 * listener per account, plus two deprecated bulk calls: one fetches through a callback and one
 * returns a list directly.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface ResourceProvider {
    @NonNull
    AccountHandle getAccount(@NonNull String accountId);

    @NonNull
    AccountHandle getDeviceAccount(@NonNull String deviceId);

    @NonNull
    AccountInfo getAccountInfo(@NonNull String accountId);

    void registerListener(@NonNull String accountId, @NonNull ResultCallback20 resultCallback);

    @Deprecated
    void fetchAccounts(@NonNull List<String> accountIds, @NonNull AccountsCallback defaultResult);

    @Deprecated
    @NonNull
    ItemCollection listAccounts(@NonNull List<String> accountIds);
}
