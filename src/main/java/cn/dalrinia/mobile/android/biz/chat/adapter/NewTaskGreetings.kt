@file:JvmName("NewTaskGreetings")

package cn.dalrinia.mobile.android.biz.chat.adapter

import com.alibaba.dalrinia.core.NewTaskGreetingTrigger
import com.alibaba.dalrinia.core.createNewTaskGreeting
import unnamed.NewTaskGreetingResult
import unnamed.NewTaskGreetingSelection

/**
 * The core's choice of the new-task greeting (native new_task_greeting) as Java calls it: the
 * random seed is a plain non-negative long. Throws the core's failure as the core does.
 */
fun resolveNewTaskGreeting(
    selection: NewTaskGreetingSelection?,
    trigger: NewTaskGreetingTrigger,
    localHour: Byte,
    seed: Long,
): NewTaskGreetingResult = createNewTaskGreeting(selection, trigger, localHour, seed.toULong())
