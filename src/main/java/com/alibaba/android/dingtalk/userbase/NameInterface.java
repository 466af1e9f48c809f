package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.models.NameWrapper;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * Names to show for users (alias, org name, group nick, nick, by scheme). The base class has no
 * names cached: the lookup misses; the module's implementation is found through ServiceLocator.
 */
@PluginDeclaration("module_name")
public class NameInterface extends BaseInterface {

    public static NameInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getService(NameInterface.class);
    }

    /**
     * The cached name to show for uid inside the conversation (and org), or null on a miss.
     */
    public NameWrapper getNameToShowFromCache(String conversationId, long orgId, long uid,
                                              DingtalkBaseConsts.NAME_SCHEME_SIMPLIFY scheme) {
        return null;
    }
}
