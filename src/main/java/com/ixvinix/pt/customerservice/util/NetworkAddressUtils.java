package com.ixvinix.pt.customerservice.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import java.net.Inet4Address;

public abstract class NetworkAddressUtils {

    /**
     * Returns the first non-loopback IPv4/IPv6 address found on any network interface.
     * For IPv6 it removes the interface suffix (e.g. "%wlan0").
     *
     * @param useIpv4 true to return IPv4, false to return IPv6
     * @return IP string; empty string if not found or an exception occurs
     */
    public static String getIpAddress(final boolean useIpv4) {
        try {
            final List<NetworkInterface> netInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (final NetworkInterface intf : netInterfaces) {
                final List<InetAddress> inetAddresses = Collections.list(intf.getInetAddresses());
                for (final InetAddress addr : inetAddresses) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }

                    final String sAddr = addr.getHostAddress().toUpperCase();
                    final boolean isIPv4 = addr instanceof Inet4Address;

                    if (useIpv4) {
                        if (isIPv4) {
                            return sAddr;
                        }
                    } else if (!isIPv4) {
                        final int delim = sAddr.indexOf('%');
                        return (delim < 0) ? sAddr : sAddr.substring(0, delim);
                    }
                }
            }
        } catch (Exception exception) {
        }

        return "";
    }
}
