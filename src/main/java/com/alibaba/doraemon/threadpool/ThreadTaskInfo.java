/*
 * Holds one task object with its group name and two timestamps, one taken when the task entered
 * the queue and one before the pool runs it; all fields are public and freely set.
 */
package com.alibaba.doraemon.threadpool;

// 任务信息类
public class ThreadTaskInfo {

    // task
    public Object callable;

    // task groupName
    public String groupName;

    // 任务进入队列的时间
    public long   startTime;

    // 现成池执行前的时间
    public long   beforeTime;

    public ThreadTaskInfo(Object callable, String groupName, long startTime, long beforeTime){
        this.callable = callable;
        this.groupName = groupName;
        this.startTime = startTime;
        this.beforeTime = beforeTime;
    }

    public ThreadTaskInfo(){
    }
}
