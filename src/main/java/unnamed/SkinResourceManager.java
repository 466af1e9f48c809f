/*
 * Process-wide holder of an optional SkinOperation that loads, saves, applies and updates skins;
 * every public call does nothing while no operation exists. The operation is created only when the
 * gray switch checked in initSkinOperation is on and the selected org passes the contact
 * interface's check, either at construction, on a later switchSkinItem, or when the org-change
 * broadcast arrives. Each broadcast receiver is created and registered once, guarded by its null
 * field, with the registry of the application obtained from ServiceLocator3.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.skin.realm.DingProSkinOperation;
import com.alibaba.android.dingtalkbase.skin.realm.SkinOperation;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.rimet.realm.RealmInterface;

public class SkinResourceManager {
    public static final String TAG = "SkinResourceManager";
    public static final String MIGRATE_KEY = "realm_theme_migrate_nvwa";
    public BroadcastReceiver realmUpdateReceiver;
    public SkinOperation skinOperation = null;

    /**
     * Lazily set by getInstance, which is synchronized so concurrent first calls build only one
     * instance.
     */
    public static SkinResourceManager instance;
    public BroadcastReceiver selectOrgReceiver;

    synchronized public static SkinResourceManager getInstance() {
        if (instance == null) {
            instance = new SkinResourceManager();
        }
        return instance;
    }

    public SkinResourceManager() {
        initSkinOperation();
    }

    public SkinItem getSkinItem() {
        if (skinOperation != null) {
            return skinOperation.loadCurrentSkin();
        }
        return null;
    }

    /**
     * Runs from the constructor and again from switchSkinItem while no operation exists;
     * registerOrgReceiver's null guard keeps that second call from registering another receiver.
     */
    public final void initSkinOperation() {
        BaseGrayUtil.isRealmSkinSyncPending();
        BaseGrayUtil.isRealmSkinSyncPending();
        if (BaseGrayUtil.isProMobNvwaSkinEnabled()) {
            RealmInterface.getRealmInterface();
            RealmInterface.getRealmInterface();
            registerOrgReceiver();
            if (ContactInterface.getInterfaceImpl().isDingPro(ContactInterface.getInterfaceImpl().getSelectedOrgId())) {
                skinOperation = new DingProSkinOperation();
            }
        }
    }

    public void updateRealmSkin(long realmId, long exposureBoundaryId, String bgColor, String backgroundImage) {
        if (skinOperation != null) {
            skinOperation.onDataChanged(realmId, exposureBoundaryId, bgColor, backgroundImage);
        }
    }

    public final void registerRealmReceiver() {
        if (realmUpdateReceiver == null) {
            realmUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Clears the current skin state on each realm-update broadcast once an
                    // operation exists.
                    if (skinOperation != null && intent != null) {
                        skinOperation.onClear();
                        TraceUtils.trace("skin", TAG, "onReceive mainRealmOrgChange");
                    }

                }
            };
            IntentFilter filter = new IntentFilter("action_realm_update");
            BroadcastRegistry.getInstance(ServiceLocator3.getInstance().getApplication()).registerReceiver(realmUpdateReceiver, filter);
        }
    }

    public final void registerOrgReceiver() {
        if (selectOrgReceiver == null) {
            selectOrgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // On an org switch an operation is created if the new org passes the check;
                    // whatever operation exists, new or earlier, then applies its default skin, so
                    // switching to a non-matching org still resets an existing one.
                    if (ContactInterface.getInterfaceImpl().isDingPro(ContactInterface.getInterfaceImpl().getSelectedOrgId())) {
                        if (skinOperation == null) {
                            skinOperation = new DingProSkinOperation();
                        }
                    }
                    if (skinOperation != null) {
                        skinOperation.applyDefault();
                    }
                }
            };
            IntentFilter filter = new IntentFilter("action_key_select_org_id_change");
            BroadcastRegistry.getInstance(ServiceLocator3.getInstance().getApplication()).registerReceiver(selectOrgReceiver, filter);
        }
    }

    public void applySkinItem(SkinItem skinItem) {
        if (skinOperation != null) {
            // The item is persisted first and then made current.
            skinOperation.saveCurrentItem(skinItem);
            skinOperation.setSkinItem(skinItem);
        }
    }

    public void switchSkinItem(SkinItem skinItem) {
        // Retries initialization so a skin switch can succeed after the gray switch or selected
        // org has changed since construction.
        if (skinOperation == null) {
            initSkinOperation();
        }
        if (skinOperation != null) {
            skinOperation.updateSkin(skinItem);
        }
    }
}
