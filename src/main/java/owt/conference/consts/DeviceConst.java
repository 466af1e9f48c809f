/*
 * Reads the CPU hardware string from /proc/cpuinfo once, when the class initializes, and keeps it
 * in a static constant.
 */
package owt.conference.consts;

import com.alibaba.doraemon.utils.IOUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceConst {
    public static final String hardwareName = readCpuHardware();


    public static String readCpuHardware() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            for (String line; (line = br.readLine()) != null;) {
                if (line.startsWith("Hardware")) {
                    // Returns the text after the first colon with its leading space kept; a line
                    // without a colon throws, which is caught, giving NAN.
                    return line.split(":")[1];
                }
            }
        } catch (Throwable ignore) {
        } finally {
            IOUtils.close(br);
        }
        return "NAN";
    }
}
