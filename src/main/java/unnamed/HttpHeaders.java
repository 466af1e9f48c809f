/*
 * Shared string constants for HTTP header field names, so code that sets or reads headers uses one
 * spelling for each.
 */
package unnamed;

public interface HttpHeaders {

    /**
     * Interface fields are implicitly public, static and final, so each name here is a
     * compile-time constant such as HttpHeaders.AUTHORIZATION.
     */
    String AUTHORIZATION = "Authorization";

    /**
     * 请求部分内容的范围
     */
    String RANGE = "Range";

    /**
     * 返回服务器最后一次修改时间
     */
    String LAST_MODIFIED = "Last-Modified";

    /**
     * 请求到服务重定位
     */
    String LOCATION = "Location";
    /**
     * 实体标签，可用于判断响应内容是否发生过变化
     */
    String ETAG = "ETag";

    /**
     * 客户端标识
     */
    String USER_AGENT = "User-Agent";


    /**
     * 缓存控制
     */
    String CACHE_CONTROL = "Cache-Control";

    /**
     * 内容失效时间
     */
    String EXPIRES = "Expires";

    /**
     * 内容编码
     */
    String CONTENT_ENCODING = "Content-Encoding";

    /**
     * 内容的 MD5 校验值
     */
    String CONTENT_MD5 = "Content-MD5";

    /**
     * 内容类型
     */
    String CONTENT_TYPE = "Content-Type";

    /**
     * 内容长度
     */
    String CONTENT_LENGTH = "Content-Length";

    /**
     * 时间
     */
    String DATE = "Date";

    /**
     * 文件名称
     */
    String CONTENT_DISPOSITION = "Content-Disposition";

    /**
     * 访问域名
     */
    String HOST = "Host";
}
