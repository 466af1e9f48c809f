/*
 * Turns the raw body of a location HTTP response into an AmapLocationNetwork. The constructor
 * reads the body bytes and picks a decoder from the configured protocol version type: the WANXIANG
 * decoder, or otherwise ApsProtocolClient. It then hands the decoded message to fromWanxiang or
 * fromProto, which copy status, address, coordinates, indoor, control and semantics data into a
 * new AmapLocationNetwork. Both converters can also overwrite the static RequestFiller.serverData
 * with server data from the response. Empty bodies, parse errors and rejected statuses leave
 * location null instead of throwing.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.network.HttpResponse;
import com.amap.location.support.util.TextUtils;
import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.response.model.a.a_2;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.b;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.c;
import com.loc.b7;
import com.loc.c4;
import com.loc.c7;
import com.loc.t6;
import com.loc.u6;
import com.loc.w6;
import com.loc.y6;
import com.loc.z6;

import java.util.List;

public class LocationResponse {

    /**
     * Stays null when the body is empty, decoding throws, or the converter rejects the response
     * status or code.
     */
    public AmapLocationNetwork location;

    public LocationResponse(HttpResponse response) {
        try {
            byte[] responseData = response.getResponseBodyBytesFromStream(response.stream, true);
            // A null or zero-length body is logged, and construction ends with location still
            // null.
            if (responseData == null || responseData.length <= 0) {
                ALLog.w("LocationResponseV59", "response is null");
                return;
            }
            // The protocol type is read on every construction, so a change in HeaderConfig affects
            // only responses parsed afterwards. A null type would throw here, and the catch below
            // would absorb it.
            if (HeaderConfig.getProtocolVersionType().equals("WANXIANG")) {
                this.location = LocationResponse.fromWanxiang(u6.a(responseData));
            } else {
                this.location = LocationResponse.fromProto(ApsProtocolClient.getInstance().parseResponse(responseData));
            }
        } catch (Exception e) {
            // Any decoder or conversion exception is logged and swallowed, so callers see only a
            // null location.
            ALLog.e("LocationResponseV59", "Failed to parse PB response", e);
        }
    }

    public static AmapLocationNetwork fromProto(a_2 constantFileSource) {
        // A null message or any status other than SUCCESS yields null. Otherwise only the parts
        // present in the message are copied, and absent ones leave the matching fields unset.
        if (constantFileSource == null || constantFileSource.a() != Status.SUCCESS) {
            return null;
        }
        AmapLocationNetwork amapLocationNetwork = new AmapLocationNetwork();
        if (constantFileSource.b() != null) {
            // Concatenating with an empty string turns the value into text whatever its type.
            amapLocationNetwork.setRetype(constantFileSource.b().d() + "");
        }
        // Retype is empty when b() is null or its text is empty; this case is only logged and does
        // not stop the conversion.
        if (TextUtils.isEmpty(amapLocationNetwork.getRetype())) {
            ALLog.w("LocationResponseV59", "get retype is null:" + TextUtils.getLocationLog(amapLocationNetwork));
        }
        if (constantFileSource.b() != null) {
            amapLocationNetwork.setRdesc(constantFileSource.b().c() + "");
        }
        // Each address part is copied only when it is non-empty, so empty strings in the message
        // leave the field unset.
        c addressField = constantFileSource.f();
        if (addressField != null) {
            if (!TextUtils.isEmpty(addressField.b())) {
                amapLocationNetwork.setAdcode(addressField.b());
            }
            if (!TextUtils.isEmpty(addressField.e())) {
                amapLocationNetwork.setCitycode(addressField.e());
            }
            if (!TextUtils.isEmpty(addressField.a())) {
                amapLocationNetwork.setCountry(addressField.a());
            }
            if (!TextUtils.isEmpty(addressField.f())) {
                amapLocationNetwork.setProvince(addressField.f());
            }
            if (!TextUtils.isEmpty(addressField.c())) {
                amapLocationNetwork.setCity(addressField.c());
            }
            if (!TextUtils.isEmpty(addressField.d())) {
                amapLocationNetwork.setDistrict(addressField.d());
            }
            if (addressField.h() != null && !TextUtils.isEmpty(addressField.h().a())) {
                amapLocationNetwork.setRoad(addressField.h().a());
            }
            if (!TextUtils.isEmpty(addressField.k())) {
                amapLocationNetwork.setStreet(addressField.k());
            }
            if (!TextUtils.isEmpty(addressField.j())) {
                amapLocationNetwork.setNumber(addressField.j());
            }
            if (!TextUtils.isEmpty(addressField.l())) {
                amapLocationNetwork.setAoiname(addressField.l());
            }
            // Only the first element of i() supplies the POI name, and only if its a() text is
            // non-empty.
            if (addressField.i() != null && addressField.i().size() > 0 && !TextUtils.isEmpty(((com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2) constantFileSource.f().i().get(0)).a())) {
                amapLocationNetwork.setPoiname(((com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2) constantFileSource.f().i().get(0)).a());
            }
            if (!TextUtils.isEmpty(addressField.g())) {
                amapLocationNetwork.setDesc(addressField.g());
            }
        }
        // Coordinates come only from the first element of g(). Accuracy, longitude and latitude
        // are each read in their own try block. A failing read sets the error flag and a fixed
        // fallback value for that field alone, without discarding the other two.
        if (constantFileSource.g() != null && constantFileSource.g().size() > 0) {
            try {
                amapLocationNetwork.setAccuracy(((b) constantFileSource.g().get(0)).c());
            } catch (Exception e) {
                amapLocationNetwork.setAccuracy(3891.0f);
                amapLocationNetwork.setError(true);
            }
            try {
                amapLocationNetwork.setLongitude(((b) constantFileSource.g().get(0)).b());
            } catch (Exception e) {
                amapLocationNetwork.setLongitude(-9999999.0);
                amapLocationNetwork.setError(true);
            }
            try {
                amapLocationNetwork.setLatitude(((b) constantFileSource.g().get(0)).a());
            } catch (Exception e) {
                amapLocationNetwork.setLatitude(-9999999.0);
                amapLocationNetwork.setError(true);
            }
        }
        if (!TextUtils.isEmpty(constantFileSource.j())) {
            amapLocationNetwork.setPoiid(constantFileSource.j());
        }
        if (!TextUtils.isEmpty(constantFileSource.h())) {
            try {
                // replace strips every "F", so "3F" parses to 3 and "F12" to 12. Text such as "B1"
                // throws, is logged at debug level and leaves the floor unset.
                amapLocationNetwork.setFloor(Integer.parseInt(constantFileSource.h().replace("F", "")));
            } catch (Exception e) {
                ALLog.d(e);
            }
        }
        if (constantFileSource.d() != null) {
            // Writes a static field: every parse that carries d() replaces the value seen by all
            // later readers of RequestFiller.serverData.
            RequestFiller.serverData = constantFileSource.d();
        }
        if (!TextUtils.isEmpty(constantFileSource.i())) {
            amapLocationNetwork.setMainCell(constantFileSource.i());
        }
        byte[] pois = constantFileSource.o();
        if (pois != null) {
            // The byte array is passed to putOptAttr under the key parkInfo without being decoded.
            amapLocationNetwork.putOptAttr("parkInfo", pois);
        }
        List<Semantics> semantics = constantFileSource.n();
        if (semantics != null) {
            // Semantics are serialized to a JSON array string, and an empty result is not stored.
            String semanticsJson = SemanticsJsonSerializer.toJsonArray(semantics);
            if (!TextUtils.isEmpty(semanticsJson)) {
                amapLocationNetwork.setSemantics(semanticsJson);
            }
        }
        // e() true maps to coord "0" and false to "1"; c() true maps to server error 1 and false
        // to 0.
        amapLocationNetwork.setCoord(constantFileSource.e() ? "0" : "1");
        amapLocationNetwork.setServerError(constantFileSource.c() ? 1 : 0);
        amapLocationNetwork.setScenarioConfidence(constantFileSource.l());
        amapLocationNetwork.setResubtype(constantFileSource.m() + "");
        if (constantFileSource.k() != null) {
            amapLocationNetwork.setControlType(constantFileSource.k());
        }
        // The timestamp is the client's clock at conversion time, not a time carried in the
        // response.
        amapLocationNetwork.setLocationUtcTime(AmapContext.getPlatformStatus().getCurrentTimeMillis());
        return amapLocationNetwork;
    }

    public static AmapLocationNetwork fromWanxiang(u6 wanxiangResponse) {
        // Only a code of exactly 1 is accepted; any other code is logged and yields null. The
        // argument must be non-null, because r() is called before any check.
        if (wanxiangResponse.r() != 1) {
            ALLog.e("LocationResponseV59", "Failed to code" + wanxiangResponse.r());
            return null;
        }
        AmapLocationNetwork amapLocationNetwork = new AmapLocationNetwork();
        t6 wanxiangRequestInfo = wanxiangResponse.q();
        if (wanxiangRequestInfo != null) {
            // String.valueOf turns each value into its text form whatever its type.
            amapLocationNetwork.setRetype(String.valueOf(wanxiangRequestInfo.w()));
            amapLocationNetwork.setRdesc(String.valueOf(wanxiangRequestInfo.u()));
            amapLocationNetwork.setResubtype(String.valueOf(wanxiangRequestInfo.v()));
            amapLocationNetwork.setCoord(String.valueOf(wanxiangRequestInfo.r()));
            amapLocationNetwork.setScenarioConfidence(wanxiangRequestInfo.q());
            c4 payload = wanxiangRequestInfo.x();
            // Server data is replaced only when the payload is non-null and non-empty; otherwise
            // the previous static value stays, unlike fromProto, which replaces it whenever d() is
            // non-null.
            if (payload != null && payload.size() != 0) {
                RequestFiller.serverData = payload.g();
            }
            if (!TextUtils.isEmpty(wanxiangRequestInfo.t())) {
                amapLocationNetwork.setMainCell(wanxiangRequestInfo.t());
            }
        }
        if (wanxiangResponse.v() > 0) {
            // Only the first position is used.
            z6 position = wanxiangResponse.b(0);
            try {
                // Coordinates arrive scaled by one million, so 116397428 becomes 116.397428.
                amapLocationNetwork.setLongitude(position.t() / 1000000.0);
                amapLocationNetwork.setLatitude(position.s() / 1000000.0);
                amapLocationNetwork.setAccuracy(position.u());
                // Example: a raw 3600 divided by 100 gives 36, and 36 / 3.6 gives 10; dividing by
                // 3.6 is the km/h to m/s conversion.
                amapLocationNetwork.setSpeed(position.v() / 100.0f / 3.6f);
                amapLocationNetwork.setBearing(position.r());
                amapLocationNetwork.setAltitude(position.q());
            } catch (Exception e) {
                // Unlike fromProto, a single failure abandons the remaining position fields and
                // sets only the accuracy fallback and error flag. Fields set before the failure
                // keep their values.
                ALLog.w("LocationResponseV59", "Parse location error", e);
                amapLocationNetwork.setAccuracy(3891.0f);
                amapLocationNetwork.setError(true);
            }
        }
        b7 semanticsAddress = wanxiangResponse.w();
        if (semanticsAddress != null) {
            // Address parts are copied without emptiness checks, so empty strings from the message
            // are stored, unlike the guarded copies in fromProto.
            amapLocationNetwork.setAdcode(semanticsAddress.q());
            amapLocationNetwork.setCitycode(semanticsAddress.s());
            amapLocationNetwork.setCountry(semanticsAddress.u());
            amapLocationNetwork.setProvince(semanticsAddress.z());
            amapLocationNetwork.setCity(semanticsAddress.t());
            amapLocationNetwork.setDistrict(semanticsAddress.w());
            amapLocationNetwork.setRoad(semanticsAddress.A());
            amapLocationNetwork.setStreet(semanticsAddress.B());
            amapLocationNetwork.setNumber(semanticsAddress.C());
            amapLocationNetwork.setAoiname(semanticsAddress.r());
            amapLocationNetwork.setDesc(semanticsAddress.x());
            // The POI name comes from the first entry, and only when y() is positive.
            if (semanticsAddress.y() > 0) {
                amapLocationNetwork.setPoiname(semanticsAddress.b(0).q());
            }
        }
        y6 indoorInfo = wanxiangResponse.u();
        if (indoorInfo != null) {
            if (!TextUtils.isEmpty(indoorInfo.s())) {
                amapLocationNetwork.setPoiid(indoorInfo.s());
            }
            if (!TextUtils.isEmpty(indoorInfo.r())) {
                try {
                    // Only NumberFormatException is caught here; other runtime errors reach the
                    // constructor's catch, and location stays null.
                    amapLocationNetwork.setFloor(Integer.parseInt(indoorInfo.r().replace("F", "")));
                } catch (NumberFormatException numberFormatException) {
                    ALLog.d("LocationResponseV59", "Invalid floor: " + numberFormatException);
                }
            }
        }
        w6 controlInfo = wanxiangResponse.s();
        if (controlInfo != null) {
            // Overrides the coord set earlier from wanxiangRequestInfo.r(): s() true gives "0",
            // false gives "1".
            amapLocationNetwork.setCoord(controlInfo.s() ? "0" : "1");
            if (!TextUtils.isEmpty(controlInfo.q())) {
                amapLocationNetwork.setControlType(controlInfo.q());
            }
        }
        List<c7> vectorSemantics = wanxiangResponse.x();
        if (vectorSemantics != null) {
            // An empty list is treated like null, so the serializer is never called with it.
            if (vectorSemantics.isEmpty()) {
                vectorSemantics = null;
            }
            if (vectorSemantics != null) {
                String semanticsJson = WanxiangSemanticsSerializer.toJsonArray(vectorSemantics);
                if (!TextUtils.isEmpty(semanticsJson)) {
                    amapLocationNetwork.setSemantics(semanticsJson);
                }
            }
        }
        c4 pois = wanxiangResponse.t();
        if (pois != null && pois.size() != 0) {
            // The parkInfo bytes come from g() on the response's t() value and are stored only
            // when that value is non-empty.
            amapLocationNetwork.putOptAttr("parkInfo", wanxiangResponse.t().g());
        }
        amapLocationNetwork.setLocationUtcTime(AmapContext.getPlatformStatus().getCurrentTimeMillis());
        // Server error is always 0 on this path, because non-1 codes have already returned null.
        amapLocationNetwork.setServerError(0);
        return amapLocationNetwork;
    }

    public AmapLocationNetwork getLocation() {
        // Null when construction failed, so callers must check before use.
        return this.location;
    }
}
