/*
 * Converts a toolbar model into a serializable object holding the converted item list, cache
 * expiry, version, degrade flag and mini app version object, and defines value equality over all
 * five fields.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.ToolbarModel;

import java.io.Serializable;
import java.util.List;

public class ToolbarObject implements Serializable {
    private static final long serialVersionUID = -5501269320737358433L;
    public List<ToolbarItemObject> mItems;
    public long                    mCacheExpiredMs;
    public long                    mVersion;
    public boolean                 isDegrade;
    public MiniAppVerObject mMiniAppVerObject;

    /**
     * Returns null for a null model; otherwise mItems is null when ToolbarItemObject.fromIdl gets
     * a null or empty list, so readers must check mItems before use.
     */
    public static ToolbarObject fromIdl(ToolbarModel toolbarModel) {
        if (toolbarModel == null) {
            return null;
        }
        ToolbarObject toolbarObject = new ToolbarObject();
        toolbarObject.mItems = ToolbarItemObject.fromIdl(toolbarModel.items);
        toolbarObject.mCacheExpiredMs = ConvertVoUtil.convertLong(toolbarModel.cacheExpiredMS);
        toolbarObject.mVersion = ConvertVoUtil.convertLong(toolbarModel.version);
        toolbarObject.mMiniAppVerObject = MiniAppVerObject.fromIdl(toolbarModel.preloadMiniapp);
        toolbarObject.isDegrade = ConvertVoUtil.convertBoolean(toolbarModel.isDegrade);
        return toolbarObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ToolbarObject that = (ToolbarObject) o;

        if (mCacheExpiredMs != that.mCacheExpiredMs) {
            return false;
        }
        if (mVersion != that.mVersion) {
            return false;
        }
        if (isDegrade != that.isDegrade) {
            return false;
        }
        // List equality is element by element through ToolbarItemObject.equals, so order matters
        // and the same items in another order make two toolbars unequal.
        if (mItems != null ? !mItems.equals(that.mItems) : that.mItems != null) {
            return false;
        }
        // The mini app object decides the final result; a null field only matches a null field.
        if (mMiniAppVerObject != null) {
            return mMiniAppVerObject.equals(that.mMiniAppVerObject);
        }
        return that.mMiniAppVerObject == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal toolbars always share a hash.
        int result = mItems != null ? mItems.hashCode() : 0;
        result = 31 * result + (int) (mCacheExpiredMs ^ (mCacheExpiredMs >>> 32));
        result = 31 * result + (int) (mVersion ^ (mVersion >>> 32));
        result = 31 * result + (mMiniAppVerObject != null ? mMiniAppVerObject.hashCode() : 0);
        result = 31 * result + (isDegrade ? 1 : 0);
        return result;
    }
}
