/*
 * Holds a mini-app id and page pair copied from a MiniAppVerModel, and compares by value on both
 * fields so it can serve as a hash key.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkim.base.shortcut.models.MiniAppVerModel;

import java.io.Serializable;

public class MiniAppVerObject implements Serializable {
    private static final long serialVersionUID = 7924959112815020870L;
    public String appId;
    public String page;

    /**
     * Returns null for a null model; otherwise copies appId and page unchanged into a new
     * instance.
     */
    public static MiniAppVerObject fromIdl(MiniAppVerModel model) {
        if (model == null) {
            return null;
        }

        MiniAppVerObject miniAppVerObject = new MiniAppVerObject();
        miniAppVerObject.appId = model.appId;
        miniAppVerObject.page = model.page;
        return miniAppVerObject;
    }

    /**
     * Equal only when both objects have the exact same runtime class and each field is equal or
     * both are null, so a subclass instance never equals a plain one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            MiniAppVerObject that = (MiniAppVerObject) o;
            if (this.appId != null) {
                if (!this.appId.equals(that.appId)) {
                    return false;
                }
            } else if (that.appId != null) {
                return false;
            }

            if (this.page != null) {
                return this.page.equals(that.page);
            } else {
                return that.page == null;
            }
        } else {
            return false;
        }
    }

    /**
     * Matches equals by mixing both fields with null counted as 0; for appId null and page "a"
     * this gives 31 * 0 + 97 = 97.
     */
    @Override
    public int hashCode() {
        int result = this.appId != null ? this.appId.hashCode() : 0;
        result = 31 * result + (this.page != null ? this.page.hashCode() : 0);
        return result;
    }
}
