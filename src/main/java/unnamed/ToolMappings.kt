/*
 * Extension functions convert between the core's enums and the chat screen's enums by constant
 * name, through valueOf. Tool phase and tool icon convert in both directions; plan entry status,
 * priority and state convert only from core to chat. A constant missing on the target side makes
 * valueOf throw IllegalArgumentException.
 */
package unnamed

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanEntryStatus
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanPriority
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanState
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolIcon
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolPhase
import com.alibaba.dalrinia.core.ChatPlanEntryStatus as CoreChatPlanEntryStatus
import com.alibaba.dalrinia.core.ChatPlanPriority as CoreChatPlanPriority
import com.alibaba.dalrinia.core.ChatPlanState as CoreChatPlanState
import com.alibaba.dalrinia.core.ChatToolIcon as CoreChatToolIcon
import com.alibaba.dalrinia.core.ChatToolPhase as CoreChatToolPhase

// The chat screen's tool and plan enums and the core's ones carry the same constants; each maps
// to the constant of the same name.

fun CoreChatToolPhase.toToolPhase(): ChatToolPhase = ChatToolPhase.valueOf(name)

/**
 * The reverse direction shares the function name; Kotlin chooses between them by receiver type.
 */
fun ChatToolPhase.toToolPhase(): CoreChatToolPhase = CoreChatToolPhase.valueOf(name)

fun CoreChatToolIcon.toToolIcon(): ChatToolIcon = ChatToolIcon.valueOf(name)

fun ChatToolIcon.toToolIcon(): CoreChatToolIcon = CoreChatToolIcon.valueOf(name)

/**
 * The plan enums have no chat-to-core function here, so only core values can be converted.
 */
fun CoreChatPlanEntryStatus.toPlanEntryStatus(): ChatPlanEntryStatus = ChatPlanEntryStatus.valueOf(name)

fun CoreChatPlanPriority.toPlanPriority(): ChatPlanPriority = ChatPlanPriority.valueOf(name)

fun CoreChatPlanState.toPlanState(): ChatPlanState = ChatPlanState.valueOf(name)
