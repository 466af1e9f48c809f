/*
 * Holds the inputs and outcome of an authorization request: app key, business parameter and
 * whether to show the authorization UI, all set by the constructor. apiInfo and failInfo stay null
 * until assigned through their public fields, and toString prints all five fields.
 */
package unnamed;

import mtopsdk.common.util.StringUtils;

public class AuthParam2 {
    /**
     * Keeps "DEFAULT_AUTH" whenever the constructor's StringUtils.f check rejects the given key.
     */
    public String openAppKey = "DEFAULT_AUTH";

    public String bizParam;

    /// 是否需要弹出授权UI
    public boolean showAuthUI;

    public String apiInfo;

    /// 失败信息
    public String failInfo;
    /**
     * 构造AuthParam
     * @param openAppKey 传入的appKey
     * @param showAuthUI 是否需要显示授权框
     */
    public AuthParam2(String openAppKey, String bizParam, boolean showAuthUI){
        if(StringUtils.f(openAppKey)){
            this.openAppKey = openAppKey;
        }
        this.bizParam = bizParam;
        this.showAuthUI = showAuthUI;
    }
    @Override
    public String toString() {
        return "AuthParam{" +
                " openAppKey=" + openAppKey +
                ", bizParam=" + bizParam +
                ", showAuthUI=" + showAuthUI +
                ", apiInfo=" + apiInfo +
                ", failInfo=" + failInfo +
                "}";
    }
}
