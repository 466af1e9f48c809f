/*
 * Supplies a LoginInfo when asked.
 */
package unnamed;

import com.taobao.taopai.business.bean.LoginInfo;

public interface LoginInfoProvider {

    LoginInfo getLoginInfo();
}
