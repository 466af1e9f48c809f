/*
 * Holds one DNS lookup's source, host, cost and resolved IP entries for statistics and logging.
 */
package com.alibaba.doraemon.impl.request.http.dns;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;

import android.annotation.NonNull;

public class DnsStatisticModel {
    public String dnsSource;
    public String host;
    public List<DnsIpStatisticModel> ipStatisticModels;
    public long cost;


    /**
     * A lookup counts as successful only when it has at least one IP entry, whether or not those
     * entries are null.
     */
    public boolean isSuccess() {
        return ipStatisticModels != null && !ipStatisticModels.isEmpty();
    }


    @Override
    @NonNull
    public String toString() {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        // Null entries are skipped, so a list holding only nulls prints as empty brackets rather
        // than "ip item is null".
        if (ipStatisticModels == null || ipStatisticModels.isEmpty()) {
            sb.append("ip item is null");
        } else {
            for (DnsIpStatisticModel item : ipStatisticModels) {
                if (item == null) {
                    continue;
                }
                sb.append("[").append(item.ip).append("--").append(item.ipType).append("]");
            }
        }
        return "DnsStatisticModel{" +
                "dnsSource='" + dnsSource + '\'' +
                ", host='" + host + '\'' +
                ", cost=" + cost +
                ", ipStatisticModels=" + sb.toString() +
                '}';
    }

    /**
     * One resolved address as text, with its IP type.
     */
    public static class DnsIpStatisticModel {
        // 单个解析出的ip
        public String ip;
        public String ipType;
    }
}
