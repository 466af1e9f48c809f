package unnamed;

import com.alibaba.sdk.android.oss.ClientException;

/**
 * 鉴权Token获取接口
 */
public interface FederationTokenProvider {
    
    /**
     * 获取鉴权Token
     * @see FederationToken
     * @return 鉴权Token实体
     */
    FederationToken getFederationToken() throws ClientException;
}
