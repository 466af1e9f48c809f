/*
 * Contract shared by IP schedulers. init() prepares the scheduler, and the report methods feed
 * back the outcome of each connection attempt. The query methods return the best address or all
 * candidate addresses, selected either by ConnectType or by a private/main flag.
 * onNetworkChanged() handles connectivity changes, and a SchedulerListener can be registered for
 * status changes and errors.
 */
package com.selrovel.protocol.schedule;

import com.selrovel.protocol.connection.ConnectType;

import java.net.URI;
import java.util.List;

import unnamed.Vip;

public interface IpScheduler {

    /**
     * Stack codes that the strategies' getStackType() also returns: 2 from Ipv6OnlyStrategy and 3
     * from DualStackStrategy; Ipv4OnlyStrategy returns the literal 1.
     */
    int IPV6_ONLY = 2;
    int DUAL_STACK = 3;

    int MAX_CANDIDATES = 10;

    interface SchedulerListener {
        void onStatusChanged(boolean enabled, boolean useRegex);

        void onError(String message);
    }

    boolean isEnabled();

    void clear();

    void clear(boolean clearVips);

    /**
     * 初始化
     */
    void init();

    void reportUriSuccess(URI uri, boolean isPrivateLink);

    void reportUriFailure(URI uri, boolean isPrivateLink, boolean isLongConn);

    void reportUriInvalid(URI uri, boolean isPrivateLink);

    boolean isPrepared();

    /**
     * 更新IP列表
     */
    void updateVipCache(List<Vip> vips, boolean isPrivateIps);

    /**
     * 网络变化时回调
     */
    void onNetworkChanged();

    /**
     * 获取某种链接类型的IP列表
     *
     * @param type connect type
     * @return the current vip list
     */
    List<Vip> getVipsByType(ConnectType type);

    /**
     * 获取IP列表
     */
    List<Vip> getVipsByDomain(boolean isPrivateIps);

    /**
     * 获取某种类型的IP
     *
     * @param type connect type
     */
    Vip getBestVipByType(ConnectType type);

    Vip getBestVipByDomain(boolean isPrivateIps);

    /**
     * 获取IP协议栈类型
     * @return IP协议栈类型
     */
    int getIpStackType();

    void updateStrategy(boolean matchNetwork, boolean allowIpv6);

    /**
     * 注册监听器
     * @param listener 监听器
     */
    void registerListener(SchedulerListener listener);
}
