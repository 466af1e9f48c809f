/*
 * Declares an IM conversation service that exposes app and biz keys, runs asynchronous safety
 * checks before adding members or joining a group, and queries the messages for a first entry into
 * a conversation. Each asynchronous call reports its response model through a ResultCallback15,
 * and a name resolver function can be plugged in.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.FirstEnterConversationModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;
import com.alibaba.wukong.im.Message;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface ImConversationService {

  String getAppKey();

  String getBizKey();

  void checkAddMember(PreAddMemberSafeCheckReqModel req, ResultCallback15<PreAddMemberSafeCheckRespModel> callback);

  void checkJoinGroup(PreJoinGroupSafeCheckReqModel req, ResultCallback15<PreJoinGroupSafeCheckRespModel> callback);

  void queryFirstEnter(FirstEnterConversationModel req, ResultCallback15<List<Message>> callback);

  void setNameResolver(Function1<Void, String> resolver);
}
