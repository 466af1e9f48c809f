/*
 * Holds one user's ban-words state in one conversation: whitelist and blacklist membership, a
 * blacklist duration and the times each was set. It converts from and to UserBanModel, whose
 * membership flags are ints.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.UserBanModel;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;

public class UserBanObject implements Serializable {
    public String conversationId; //会话id
    public long openId; //user id
    public boolean inBanWhite; //是否在禁言白名单
    public boolean inBanBlack; //是否在禁言黑名单
    public long banWordsTime; //黑名单持续时间
    public long banWhiteOptTime; //加入白名单时间
    public long inBanBlackOptTime; //加入黑名单时间

    /**
     * A null model leaves all defaults: null conversationId, zero ids and times, and both flags
     * false.
     */
    public UserBanObject(UserBanModel model) {
        if (model != null) {
            this.conversationId = model.conversationId;
            this.openId = Utils.longOrZero(model.openId);
            // Only the int 1 counts as true. For example, 2 gives false, and after toModel it is
            // written back as 0.
            this.inBanWhite = Utils.integerOrZero(model.inBanWhite) == 1;
            this.inBanBlack = Utils.integerOrZero(model.inBanBlack) == 1;
            this.banWordsTime = Utils.longOrZero(model.banWordsTime);
            this.banWhiteOptTime = Utils.longOrZero(model.banWhiteOptTime);
            this.inBanBlackOptTime = Utils.longOrZero(model.inBanBlackOptTime);
        }
    }

    public UserBanModel toModel() {
        UserBanModel model = new UserBanModel();
        model.conversationId = this.conversationId;
        model.openId = this.openId;
        // Flags are written as 1 or 0, so a model read with inBanWhite 1 round-trips to 1, and any
        // other value comes back as 0.
        if (this.inBanWhite)
            model.inBanWhite = 1;
        else
            model.inBanWhite = 0;

        if (this.inBanBlack)
            model.inBanBlack = 1;
        else
            model.inBanBlack = 0;

        model.banWordsTime = this.banWordsTime;
        model.banWhiteOptTime = this.banWhiteOptTime;
        model.inBanBlackOptTime = this.inBanBlackOptTime;

        return model;
    }
}
