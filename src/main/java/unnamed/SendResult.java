package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * 发送结果
 */
public interface SendResult {

    /**
     * 返回发送的消息
     * @return 消息实体
     */
    Message getMessage();

    /**
     * 获取发送结果消息的摘要信息
     *
     * @return 消息摘要
     */
    String getSummary();

    /**
     * 返回发送消息的状态
     */
    Message.MessageStatus getStatus();

    /**
     * 错误码
     */
    Integer getErrorCode();

}
