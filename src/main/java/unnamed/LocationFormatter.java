/*
 * Formats a network location as six comma-separated values in braces: longitude, latitude, speed,
 * accuracy, UTC time and type. A null location yields "{}".
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocationNetwork;

/**
 格式化位置
 */
public class LocationFormatter {
    
    public static final String[] FIELD_NAMES = new String[]{
            "ENABLE", "LAT," ,"LNG" , "RADIUS" , "TYPE"
    };

    public static String format(AmapLocationNetwork location){
        if(location==null){
            return "{}";
        }
        return "{" + location.getLongitude()+","+location.getLatitude()+","+location.getSpeed() +","+location.getAccuracy()+","+location.getLocationUtcTime()+","+location.getType() +"}";
    }

}
