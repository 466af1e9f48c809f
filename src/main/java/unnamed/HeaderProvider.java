package unnamed;

import java.util.Map;

import mtopsdk.framework.domain.MtopContext;

/**
 * 头部信息构建
 */
public interface HeaderProvider {
    /**
     * 构建头部信息
     */
    Map<String,String> buildHeaders(MtopContext context);
}
