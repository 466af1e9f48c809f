/*
 * Describes a conversation member: user info, optional group nickname, role, robot flag, optional
 * custom role ids, and string extensions read as a whole map or by key. RoleType maps the integer
 * codes 1, 2, 3 and -1 to roles.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import android.annotation.Nullable;

/**
 * 会话成员.
 */
public interface Member extends Serializable {

    /**
     * 角色类型
     */
    public enum RoleType {
        
        /**
         * 群主
         */
        MASTER(1), 
        
        /**
         * 管理员
         */
        ADMIN(2), 
        
        /**
         * 普通群成员
         */
        ORDINARY(3), 
        
        /**
         * 未知 
         */
        UNKNOWN(-1);
        
        private final int type;
        
        private RoleType(int type) {
            this.type = type;
        }
        
        /**
         * 整型值转换为 RoleType, 无匹配时返回 UNKNOWN
         */
        public static RoleType fromValue(int type) {
            // A linear scan over the four constants. An unmatched value such as 0 or 4 falls
            // through to UNKNOWN, and -1 reaches UNKNOWN through a direct match.
            for (RoleType item : RoleType.values()) {
                if (item.typeValue() == type) {
                    return item;
                }
            }
            return RoleType.UNKNOWN;
        }

        /**
         * 获取 RoleType 的整型值
         */
        public int typeValue() {
            return type;
        }
    }

    /**
     * 获取会话成员用户信息
     */
    User user();
    
    /**
     * 群内昵称
     */
    @Nullable
    GroupNickObject groupNick();

    /**
     * 返回用户的角色类型
     */
    RoleType roleType();
    
    /**
     * 是否机器人.
     */
    boolean isRobot();

    /**
     * 自定义角色ID列表
     */
    @Nullable
    List<Long> customRoleIds();
    
    /**
     * Returns the whole extension map; the single-key overload below reads one entry.
     */
    Map<String, String> extension();

    /**
     * 返回群成员的扩展内容
     */
    String extension(String key);

}
