/*
 * Resolves the server public-key bytes for an sni name by checking an in-memory cache, then hex
 * strings in secure storage, then hex constants built into ServerPubKey. saveSuits replaces the
 * stored set, using each suit's getIp as the sni and its getDomain as the hex key. It also records
 * the list of snis under SNI_LIST_KEY so that clearStoredKeys can later remove every stored entry.
 */
package com.selrovel.protocol.android.lws;

import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.Domains;
import com.selrovel.protocol.util.LWTlsUtil;
import com.selrovel.protocol.util.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringConcatUtils;

public class ServerPubKeyManager {

    public enum ServerPubKey {
        TEST("test", "7b8a7b384a32a8564477207e68673ec2676fd3a2931b787804b3c8640b6e7021"),
        DEFAULT("default", "f81fb18a17436ee149a8e93825fb573400d91ad7058d4876c18abca1de60bd32"),
        CDN1("cdn1","a796c0100d56da6dc12872eb0d122ec1f94533d65160929c8a73e1527530533c"),
        CDN2("cdn2","5f12babdb736c486ce9321b577f2f6aea4511935fffd8f01fafecf70ecf15638"),
        CDN3("cdn3","cea5092b9e213d1491b1eb62d24549a9e126de0d8e29228f1b2b965e8a31722c"),
        CDN4("cdn4","11c1b8fea3290378d89121e45f7ac9676a7e30d6a13eabf995b22d2c9b024731"),
        CDN5("cdn5","a78a5ccfa86420a752b0c6d585ef793d22e2242c1b464c4bb156b57d3f0bd769");

        String sni;
        String key;

        ServerPubKey(String sni, String key) {
            this.sni = sni;
            this.key = key;
        }

        /**
         * An empty or null sni maps to DEFAULT; otherwise an exact, case-sensitive match is
         * needed, and an unknown name gives null.
         */
        public static ServerPubKey fromSni(String sni) {
            if(TextUtils.isEmpty(sni)){
                return DEFAULT;
            }
            for (ServerPubKey v : values()) {
                if (v.sni.equals(sni)) {
                    return v;
                }
            }
            return null;
        }
    }

    public static final String KEY_PREFIX = "LWS_PUB_";
    public static final String SNI_LIST_KEY = "LWS_PUB_KEY_SNI";
    /**
     * The character with code 1 is the delimiter; joinSnis writes it after each sni, including the
     * last.
     */
    public static final char SEPARATOR = 1;
    /**
     * A plain HashMap, guarded by the synchronized saveSuits and getPubKey.
     */
    public static final Map<String, byte[]> CACHE = new HashMap<String, byte[]>();

    /**
     * A null or empty list leaves everything as it is. Otherwise the stored keys and the cache are
     * cleared before the new ones are written. An exception is logged and stops the loop; suits
     * already handled stay saved and the sni list is not rewritten.
     */
    public static synchronized void saveSuits(List<Domains.Suit> suits) {
        if(suits == null || suits.isEmpty()){
            return;
        }
        try {
            clearStoredKeys();
            CACHE.clear();
            for (Domains.Suit suit : suits) {
                if(suit == null){
                    continue;
                }
                SecurityUtils.putSecureString(storageKey(suit.getIp()), suit.getDomain());

                byte[] key = LWTlsUtil.hexToBytes(suit.getDomain().toCharArray());
                CACHE.put(suit.getIp(), key);
            }
            SecurityUtils.putSecureString(SNI_LIST_KEY, joinSnis(suits));
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("load ser pub key err", e);
        }
    }

    public static synchronized byte[] getPubKey(String sni) {
        byte[] bytes = CACHE.get(sni);
        if (bytes != null) {
            return bytes;
        }
        return loadPubKey(sni);
    }

    /**
     * Loads the stored hex and falls back to the built-in enum when it is empty, so "default"
     * resolves even before any save. Found keys are cached; null means no key.
     */
    public static byte[] loadPubKey(String sni) {
        try {
            String hex = SecurityUtils.getSecureString(storageKey(sni));
            if(TextUtils.isEmpty(hex)){
                ServerPubKey key = ServerPubKey.fromSni(sni);
                hex = key == null? null: key.key;
            }
            if (!TextUtils.isEmpty(hex)) {
                byte[] key = LWTlsUtil.hexToBytes(hex.toCharArray());
                CACHE.put(sni, key);
                return key;
            }
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("load ser pub key err", e);
        }
        return null;
    }

    public static String storageKey(String sni) {
        return StringConcatUtils.concat(KEY_PREFIX, sni);
    }

    /**
     * For suits with ips "a" and "b", this gives a, separator, b, separator; null suits are
     * skipped.
     */
    public static String joinSnis(List<Domains.Suit> suits){
        StringBuilder builder = new StringBuilder();
        for (Domains.Suit suit : suits) {
            if(suit == null){
                continue;
            }
            builder.append(suit.getIp()).append(SEPARATOR);
        }
        return builder.toString();
    }

    /**
     * Collects the text before each separator, so the trailing separator that joinSnis writes
     * yields no empty entry. An empty or null string gives null rather than an empty list.
     */
    public static List<String> splitSnis(String str){
        if(TextUtils.isEmpty(str)){
            return null;
        }

        List<String> result = new ArrayList<String>();
        int start = 0;
        int sep = 0;
        while((sep = str.indexOf(SEPARATOR, start)) != -1){
            result.add(str.substring(start, sep));
            start = sep + 1;
        }
        return result;
    }

    /**
     * Removes each storage entry named in the saved sni list. The list entry itself is left in
     * place for saveSuits to overwrite.
     */
    public static synchronized void clearStoredKeys(){
        try {
            List<String> keys = splitSnis(SecurityUtils.getSecureString(SNI_LIST_KEY));
            if(keys != null){
                for(String key : keys) {
                    SecurityUtils.removeSecureString(storageKey(key));
                }
            }
        }catch (Exception e){
            TraceLogger.errorWithThrowable("clear ser pub key err", e);
        }
    }
}
