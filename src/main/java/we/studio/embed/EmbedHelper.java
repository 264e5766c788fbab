/*
 * Static device probes. One returns the first non-loopback, non-link-local address, one checks a
 * list of decoded paths for an existing file, and one returns the time zone's raw offset as a
 * signed count of seconds. The first two catch their exceptions and return "" or false instead of
 * throwing.
 */
package we.studio.embed;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.TimeZone;

class EmbedHelper {

    /**
     * Walks every interface and every address in enumeration order and returns the first match,
     * which may be IPv4 or IPv6. It returns "" when nothing matches or a SocketException occurs.
     */
    static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            EmbedLog.e(e.toString());
        }
        return "";
    }

    /**
     * Appends the same decoded suffix to each candidate path and returns true at the first file
     * that exists. It returns false if none exists or a check throws.
     */
    static boolean isRooted() {

        try {
            String[] paths = {StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt("")
                    , StringFog.decrypt(""), StringFog.decrypt(""), StringFog.decrypt("")
                    , StringFog.decrypt(""), StringFog.decrypt("")};

            for (String path : paths) {
                if ((new File(path + StringFog.decrypt("")).exists())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    /**
     * The raw offset ignores daylight saving. For UTC+8, rawOffset is 28800000 ms, giving the
     * non-negative prefix plus "28800"; integer division drops any sub-second remainder.
     */
    static String getOffsetAcquire() {
        TimeZone tz = TimeZone.getDefault();
        int rawOffset = tz.getRawOffset();

        String s = (rawOffset < 0) ? StringFog.decrypt("") : StringFog.decrypt("");
        rawOffset = Math.abs(rawOffset);

        return s + rawOffset / 1000;
    }
}
