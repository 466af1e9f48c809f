package com.android.dns.db;

import com.alibaba.alimei.orm.TableEntry;
import com.alibaba.alimei.orm.annotation.Column;
import com.alibaba.alimei.orm.annotation.Table;

/** A row of the "Dns" table of the "dns" database: one cached address of a host. */
@Table(database = DnsConfiguration.DB_NAME, name = "Dns")
public class DnsEntry extends TableEntry {

    @Column(name = "hostname")
    public String hostName;

    @Column(name = "ip")
    public String ip;

    @Column(name = "ttl")
    public long ttl;

    @Column(name = "expireTime")
    public long expireTime;

    @Column(name = "isp")
    public String isp;

    @Column(name = "networkType")
    public String networkType;

    @Column(name = "serverType")
    public String serverType;

    @Column(name = "dns_type")
    public String dnsType;
}
