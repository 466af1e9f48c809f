/*
 * Represents one edge entry: a name, four address pools (full and short, each with an IPv6
 * variant), a last-login time and an expiry time. decode fills the fields from tag-numbered values
 * matching their FieldIndex annotations. The other methods change the lists in place so that the
 * head of a list is the preferred address: select reads the head, moveToFirst promotes, moveToTail
 * demotes and remove drops. The isTcvip flag chooses the IPv6 list over the regular one. compareTo
 * sorts items newest login first.
 */
package com.selrovel.protocol.schedule;

import com.selrovel.protocol.util.StringUtils;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EdgeItem implements IntPayloadDecoder, Comparable {
    @FieldIndex(1)
    public String name;
    /**
     *  all ip
     */
    @FieldIndex(4)
    public List<String> ipNodes;
    @FieldIndex(8)
    public List<String> shortNodes;
    /**
     *  ip v6
     */
    @FieldIndex(9)
    public List<String> ipv6List;
    @FieldIndex(10)
    public List<String> shortIpv6List;
    /**
     *  last login time, newer items sort first
     */
    @FieldIndex(5)
    public Long lastLoginTime;
    @FieldIndex(6)
    public Long expireTime;

    @Override
    public void decode(int tag, Object data) {
        // Each case number mirrors the FieldIndex of the field it sets, so tag 5 fills
        // lastLoginTime; unknown tags are ignored. The casts rely on the decoder delivering a
        // String, List or Long of the right kind.
        switch (tag) {
            case 1: {
                name = (String) data;
                break;
            }
            case 4: {
                ipNodes = (List) data;
                break;
            }
            case 5: {
                lastLoginTime = (Long) data;
                break;
            }
            case 6: {
                expireTime = (Long) data;
                break;
            }
            case 8: {
                shortNodes = (List) data;
                break;
            }
            case 9: {
                ipv6List = (List) data;
                break;
            }
            case 10: {
                shortIpv6List = (List) data;
            }
        }
    }

    /**
     * Reads only the head of ipNodes, never the IPv6 list; returns null when the list is null or
     * empty.
     */
    public String selectVip() {
        if (ipNodes != null && ipNodes.size() > 0)
            return ipNodes.get(0);
        return null;
    }

    public String selectShortVip() {
        if (shortNodes != null && shortNodes.size() > 0)
            return shortNodes.get(0);
        return null;
    }

    /**
     * Single-argument overloads default isTcvip to false, so they act on the regular lists.
     */
    public void removeVip(String ip) {
        removeVip(ip, false);
    }

    /**
     * isTcvip true targets ipv6List, false targets ipNodes. List.remove(Object) drops only the
     * first occurrence, and an empty ip or a null list makes the call a no-op.
     */
    public void removeVip(String ip, boolean isTcvip) {
        if (StringUtils.isEmpty(ip)) {
            return;
        }
        if (isTcvip) {
            if (ipv6List != null) {
                ipv6List.remove(ip);
            }
        } else {
            if (ipNodes != null) {
                ipNodes.remove(ip);
            }
        }
    }

    public void removeShortVip(String ip) {
        removeShortVip(ip, false);
    }

    public void removeShortVip(String ip, boolean isTcvip) {
        if (StringUtils.isEmpty(ip)) {
            return;
        }
        if (isTcvip) {
            if (shortIpv6List != null) {
                shortIpv6List.remove(ip);
            }
        } else {
            if (shortNodes != null) {
                shortNodes.remove(ip);
            }
        }
    }

    /**
     * Promotes only an address already present: remove returns false when it is absent, so an
     * unknown ip is never inserted. Example: [a, b, c] with c moved first becomes [c, a, b].
     */
    public void moveToFirst(String ip, boolean isTcvip) {
        if (StringUtils.isEmpty(ip)) {
            return;
        }
        if (isTcvip) {
            if (ipv6List != null && ipv6List.remove(ip)) {
                ipv6List.add(0, ip);
            }
        } else {
            if (ipNodes != null && ipNodes.remove(ip)) {
                ipNodes.add(0, ip);
            }
        }
    }

    public void moveToTail(String ip) {
        moveToTail(ip, false);
    }

    /**
     * Example: [a, b, c] with a moved to the tail becomes [b, c, a], so the next selectVip returns
     * b.
     */
    public void moveToTail(String ip, boolean isTcvip) {
        if (StringUtils.isEmpty(ip)) {
            return;
        }
        if (isTcvip) {
            if (ipv6List != null && ipv6List.remove(ip)) {
                ipv6List.add(ip);
            }
        } else {
            if (ipNodes != null && ipNodes.remove(ip)) {
                ipNodes.add(ip);
            }
        }
    }

    public void moveShortVipToTail(String ip) {
        moveShortVipToTail(ip, false);
    }

    /**
     * Applies the same remove-then-append rotation to the short lists: shortIpv6List when isTcvip
     * is true, shortNodes otherwise.
     */
    public void moveShortVipToTail(String ip, boolean isTcvip) {
        if (StringUtils.isEmpty(ip)) {
            return;
        }
        if (isTcvip) {
            if (shortIpv6List != null && shortIpv6List.remove(ip)){
                shortIpv6List.add(ip);
            }
        } else {
            if (shortNodes != null && shortNodes.remove(ip)) {
                shortNodes.add(ip);
            }
        }
    }

    /**
     * Promotes within the short lists; as with moveToFirst, an address not already present is left
     * out.
     */
    public void moveShortVipToFirst(String ip, boolean isTcvip){
        if (StringUtils.isEmpty(ip)) {
            return;
        }

        if (isTcvip) {
            if (shortIpv6List != null && shortIpv6List.remove(ip)){
                shortIpv6List.add(0, ip);
            }
        } else {
            if (shortNodes != null && shortNodes.remove(ip)) {
                shortNodes.add(0, ip);
            }
        }
    }

    /*
    * ipNodes 是否为空
    * */
    public boolean isEmpty() {
        return this.ipNodes == null || this.ipNodes.isEmpty();
    }

    /*
    * shortNodes 是否为空
    * */
    public boolean isShortVipEmpty() {
        return this.shortNodes == null || this.shortNodes.isEmpty();
    }

    /*
    * ipv6 是否为空
    * */
    public boolean isIPv6Empty() {
        return this.ipv6List == null || this.ipv6List.isEmpty();
    }

    /*
    * short ipv6 是否为空
    * */
    public boolean isShortIPv6VipEmpty() {
        return this.shortIpv6List == null || this.shortIpv6List.isEmpty();
    }

    /**
     * whether the vip empty
     * @param isShort
     * @param isIpv6
     * @return true if the vip pool empty, else false
     */
    public boolean isEmpty(boolean isShort, boolean isIpv6) {
        // isShort chooses between the short and full pools and isIpv6 between the regular and IPv6
        // form, so (true, true) checks shortIpv6List.
        if (isShort) {
            if (isIpv6) {
                return isShortIPv6VipEmpty();
            } else {
                return isShortVipEmpty();
            }
        } else {
            if (isIpv6) {
                return isIPv6Empty();
            } else {
                return isEmpty();
            }
        }
    }

    public boolean isAllEmpty() {
        // True only when all four pools are null or empty.
        return isEmpty(true, false) && isEmpty(true, true) && isEmpty(false, true) && isEmpty(false, false);
    }

    /**
     * Sorts in descending lastLoginTime with null times after every non-null one: times 100, 200
     * and null sort as 200, 100, null.
     */
    @Override
    public int compareTo(Object obj) {
        EdgeItem other = (EdgeItem) obj;
        if (this.lastLoginTime == null) {
            return other.lastLoginTime == null ? 0 : 1;
        }

        if (other.lastLoginTime == null) {
            return -1;
        }

        if (this.lastLoginTime > other.lastLoginTime) {
            return -1;
        } else if (this.lastLoginTime < other.lastLoginTime) {
            return 1;
        }

        return 0;
    }

    @Override
    public String toString() {
        // The IPv6 lists are printed under the labels ipv6Nodes and ipv6ShortNodes, which differ
        // from the field names.
        final StringBuilder sb = new StringBuilder("EdgeItem{");
        sb.append("name='").append(name).append('\'');
        sb.append(", ipNodes=").append(ipNodes);
        sb.append(", shortNodes=").append(shortNodes);
        sb.append(", lastLoginTime=").append(lastLoginTime);
        sb.append(", expireTime=").append(expireTime);
        sb.append(", ipv6Nodes=").append(ipv6List);
        sb.append(", ipv6ShortNodes=").append(shortIpv6List);
        sb.append('}');
        return sb.toString();
    }
}
