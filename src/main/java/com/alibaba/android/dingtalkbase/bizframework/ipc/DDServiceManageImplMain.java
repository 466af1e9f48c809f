package com.alibaba.android.dingtalkbase.bizframework.ipc;

/**
 * The binder registry DDServiceManager binds from every process category but the channel
 * process's: the same registry as DDServiceManageImpl, as a service of its own so that each is
 * declared (and runs) apart.
 */
public class DDServiceManageImplMain extends DDServiceManageImpl {
}
