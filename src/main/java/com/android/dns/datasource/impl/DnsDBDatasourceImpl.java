/*
 * Stores resolved DNS answers in the "Dns" table of the ORM database and reads them back. putIps
 * replaces the rows for one server type, hostname and query type, saves the new rows, then passes
 * the same list to DnsDatasourceCenter.dispatch. getIps and getCache read rows back and turn them
 * into DnsIpModel objects. Both directions go through convertToEntry and convertToModel, which
 * store the server type and query type as strings and map them back. A row whose type strings
 * match no known value is dropped when read.
 */
package com.android.dns.datasource.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.orm.query.Delete;
import com.alibaba.alimei.orm.query.Select;
import com.android.dns.datasource.BaseDnsDatasource;
import com.android.dns.datasource.DnsDatasourceCenter;
import com.android.dns.db.DnsEntry;
import com.android.dns.logger.Logger;
import com.android.dns.rpc.DnsServerType;
import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.model.DnsIpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DnsCache2;
import unnamed.DnsResolveResult;

/**
 * dns db数据源
 *
 */
public class DnsDBDatasourceImpl extends BaseDnsDatasource implements DnsCache2 {

    public static final String LOG_TAG = "DnsDBDatasourceImpl";

    public DnsDBDatasourceImpl(Context context) {
        super(context);
    }

    public String getTableName() {
        return "dns";
    }

    @Override
    public void addIp(String hostname, DnsIpModel ipModel) {

    }

    @Override
    public void putIps(String hostName, QueryType type, List<DnsIpModel> ipModels) {
        // An empty hostname, an empty list or a null type each return before the table is touched,
        // so nothing is deleted and nothing is dispatched.
        if (TextUtils.isEmpty(hostName)) {
            Logger.log(LOG_TAG, "saveDnsIpModels fail for hostname is emtpy");
            return;
        }
        if (ipModels == null || ipModels.isEmpty()) {
            Logger.log(LOG_TAG, "saveDnsIpModels fail for ipModels is empty");
            return;
        }
        if (type == null) {
            return;
        }
        // Only the first model's server type is read, and it alone decides which existing rows the
        // delete matches and what the dispatched result reports.
        String serverType = ipModels.get(0).serverType.getType();
        Delete delete = new Delete(DnsEntry.class, "dns", "Dns");
        // Argument order matches the placeholders of DNS_QUERY_WHERE: server type, hostname, then
        // the query type's string form.
        delete.where(DNS_QUERY_WHERE, new Object[]{serverType, hostName, type.toString()});
        int deletedCount = delete.execute();
        Logger.log(LOG_TAG, "delete dns record for hostname: " + hostName + ", delete count: " + deletedCount);
        // Rows are saved one by one after the delete. Null models and models that fail conversion
        // are skipped, yet the full list, nulls included, is still dispatched below.
        for (DnsIpModel model : ipModels) {
            if (model == null) {
                continue;
            }
            DnsEntry dnsEntry = convertToEntry(model);
            if (dnsEntry == null) {
                continue;
            }
            dnsEntry.save();
        }
        DnsResolveResult result = new DnsResolveResult(hostName, serverType, type);
        result.ipModels = ipModels;
        DnsDatasourceCenter.dispatch(result);
    }

    @Override
    public List<DnsIpModel> getIps(String hostname) {
        // Matches on hostname only, so A and AAAA rows from every server type come back together
        // in one list.
        Select select = new Select(DnsEntry.class, "dns", "Dns");
        select.columnAnd("hostname", hostname);
        List<DnsEntry> dnsList = select.execute();
        if (dnsList == null || dnsList.isEmpty()) {
            Logger.log(LOG_TAG, "queryDnsIpModel fail for dnsList is null or empty");
            // Returns null rather than an empty list when nothing is stored. If rows exist but
            // none of them convert, the result is an empty list instead.
            return null;
        }
        List<DnsIpModel> ipModels = new ArrayList<DnsIpModel>(dnsList.size());
        for (DnsEntry entry : dnsList) {
            if (entry == null) {
                continue;
            }
            DnsIpModel ipModel = convertToModel(entry);
            if (ipModel == null) {
                continue;
            }
            ipModels.add(ipModel);
        }
        return ipModels;
    }

    @Override
    public Map<String, Map<QueryType, List<DnsIpModel>>> getCache() {
        // Reads every row and groups it first by hostname, then by query type. For example, rows
        // (a.com, A), (a.com, AAAA) and (b.com, A) give two host keys, and a.com holds two lists.
        List<DnsEntry> dnsList = new Select(DnsEntry.class, "dns", "Dns").execute();
        if (dnsList == null || dnsList.isEmpty()) {
            Logger.log(LOG_TAG, "queryAllDnsIpModel fail for dnsList is null or empty");
            return null;
        }
        Map<String, Map<QueryType, List<DnsIpModel>>> modelMap =
                new HashMap<String, Map<QueryType, List<DnsIpModel>>>();
        for (DnsEntry entry : dnsList) {
            if (entry == null) {
                continue;
            }
            DnsIpModel model = convertToModel(entry);
            if (model == null) {
                continue;
            }
            String key = model.hostName;
            // Rows without a hostname cannot be keyed and are left out.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Map<QueryType, List<DnsIpModel>> typeListMap = modelMap.get(key);
            if (typeListMap == null) {
                typeListMap = new HashMap<QueryType, List<DnsIpModel>>();
                modelMap.put(key, typeListMap);
            }
            List<DnsIpModel> ipModels = typeListMap.get(model.queryType);
            if (ipModels == null) {
                ipModels = new ArrayList<DnsIpModel>();
                typeListMap.put(model.queryType, ipModels);
            }
            ipModels.add(model);
        }
        return modelMap;
    }

    /**
     * Copies field by field, storing server type and query type as strings that convertToModel and
     * toServerType map back.
     */
    public static DnsEntry convertToEntry(DnsIpModel model) {
        if (model == null) {
            return null;
        }
        DnsEntry entry = new DnsEntry();
        entry.hostName = model.hostName;
        entry.expireTime = model.expireTime;
        entry.ip = model.ip;
        entry.isp = model.isp;
        entry.networkType = model.networkType;
        entry.serverType = model.serverType.getType();
        entry.ttl = model.ttl;
        entry.dnsType = model.queryType.toString();
        return entry;
    }

    public static DnsIpModel convertToModel(DnsEntry entry) {
        if (entry == null) {
            return null;
        }
        DnsIpModel model = new DnsIpModel();
        model.serverType = toServerType(entry.serverType);
        model.isp = entry.isp;
        model.ttl = entry.ttl;
        model.expireTime = entry.expireTime;
        model.ip = entry.ip;
        model.hostName = entry.hostName;
        model.networkType = entry.networkType;
        // Only the exact string forms of A and AAAA are recognised. A null, blank or other
        // dns_type leaves queryType null, and the whole row is discarded.
        if (entry.dnsType != null) {
            if (TextUtils.equals(entry.dnsType, QueryType.A.toString())) {
                model.queryType = QueryType.A;
            } else if (TextUtils.equals(entry.dnsType, QueryType.AAAA.toString())) {
                model.queryType = QueryType.AAAA;
            }
        }
        if (model.queryType == null) {
            return null;
        }
        return model;
    }

    /**
     * Compares against each DnsServerType's getType string; an empty or unknown string yields null
     * rather than an error.
     */
    public static DnsServerType toServerType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (TextUtils.equals(DnsServerType.ALIDNS.getType(), type)) {
            return DnsServerType.ALIDNS;
        }
        if (TextUtils.equals(DnsServerType.CLOUDFLARE.getType(), type)) {
            return DnsServerType.CLOUDFLARE;
        }
        if (TextUtils.equals(DnsServerType.GOOGLE.getType(), type)) {
            return DnsServerType.GOOGLE;
        }
        if (TextUtils.equals(DnsServerType.LOCALDNS.getType(), type)) {
            return DnsServerType.LOCALDNS;
        }
        return null;
    }

    /**
     * The dns_type test also accepts null or whitespace-only values, so rows without a stored type
     * match any requested type and are cleared with it.
     */
    public static final String DNS_QUERY_WHERE =
            "serverType=? and hostname=? and (dns_type is null or trim(dns_type)='' or dns_type=?)";
}
