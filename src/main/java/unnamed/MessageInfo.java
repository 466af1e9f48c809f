/*
 * Four per-message queries: display type, content, whether the message is supported, and an
 * untyped extra.
 */
package unnamed;

import com.alibaba.wukong.im.MessageContent;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Message;

public interface MessageInfo {
	MsgDisplayType getDisplayType(Message message);

	MessageContent getContent(Message message);

	boolean isSupported(Message message);

	Object getExtra(Message message);
}
