/*
 * Converts between a website access mode and a page access audience in both directions. toAudience
 * and toAccessMode only forward to the two switch methods, which each map six constants one to one
 * and are exact inverses, so a round trip returns the starting value for those six. Any other
 * constant reaches Unreachable.fail() and then, if that call returns, null.
 */
package unnamed;

import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessAudience;

import com.alibaba.dalrinia.core.WebsiteAccessMode;

public final class WebsiteAccessModeMappingKt {
    public static final WebPageAccessAudience toAudience(WebsiteAccessMode mode) {
        return WebsiteAccessModeMappingKt.mapModeToAudience(mode);
    }

    public static final WebsiteAccessMode toAccessMode(WebPageAccessAudience audience) {
        return WebsiteAccessModeMappingKt.mapAudienceToMode(audience);
    }

    public static final WebPageAccessAudience mapModeToAudience(WebsiteAccessMode mode) {
        // For example, ANYONE becomes ANYONE_WITH_LINK, ORGANIZATION becomes ENTERPRISE_ALL and
        // INVITED becomes ENTERPRISE_INVITED; a null argument makes the switch itself throw
        // NullPointerException.
        switch(mode) {
            case ANYONE: {
                return WebPageAccessAudience.ANYONE_WITH_LINK;
            }
            case QWEN_WORK_USER: {
                return WebPageAccessAudience.DALRINIA_SIGNED_IN;
            }
            case ORGANIZATION: {
                return WebPageAccessAudience.ENTERPRISE_ALL;
            }
            case INVITED: {
                return WebPageAccessAudience.ENTERPRISE_INVITED;
            }
            case DING_TALK_USER: {
                return WebPageAccessAudience.DINGTALK_SIGNED_IN;
            }
            case DING_TALK_ORGANIZATION: {
                return WebPageAccessAudience.DINGTALK_ORGANIZATION_ALL;
            }
            default: {
                Unreachable.fail();
                return null;
            }
        }
    }

    public static final WebsiteAccessMode mapAudienceToMode(WebPageAccessAudience audience) {
        // Each case here undoes the matching case above, so a constant added to either enum needs
        // a case in both methods.
        switch(audience) {
            case ANYONE_WITH_LINK: {
                return WebsiteAccessMode.ANYONE;
            }
            case DALRINIA_SIGNED_IN: {
                return WebsiteAccessMode.QWEN_WORK_USER;
            }
            case ENTERPRISE_ALL: {
                return WebsiteAccessMode.ORGANIZATION;
            }
            case ENTERPRISE_INVITED: {
                return WebsiteAccessMode.INVITED;
            }
            case DINGTALK_SIGNED_IN: {
                return WebsiteAccessMode.DING_TALK_USER;
            }
            case DINGTALK_ORGANIZATION_ALL: {
                return WebsiteAccessMode.DING_TALK_ORGANIZATION;
            }
            default: {
                Unreachable.fail();
                return null;
            }
        }
    }
}
