package com.medavox.library.mutime;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

/**
 * Stand-in for the NTP time library: asks an NTP server for the time with commons-net and keeps
 * the offset of the local clock from it. The system properties mutime.ntp.host and
 * mutime.ntp.port, when set, send the request to that host and port instead of the chosen server
 * on port 123.
 */
public final class MuTime {

    private static Long offset;

    /**
     * The library keeps its time in the app's storage; this stand-in keeps it in memory only.
     */
    public static void enableDiskCaching(Context context) {
    }

    /**
     * Fetches the time from the server and keeps the local clock's offset from it.
     */
    public static void requestTimeFromServer(String host) throws IOException {
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(3000);
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(System.getProperty("mutime.ntp.host", host)),
                    Integer.getInteger("mutime.ntp.port", 123));
            info.computeDetails();
            if (info.getOffset() == null)
                throw new IOException("no usable time from " + host);
            offset = info.getOffset();
        } finally {
            client.close();
        }
    }

    /**
     * The current time in milliseconds, corrected by the last fetched offset.
     */
    public static long now() throws MissingTimeDataException {
        if (offset == null)
            throw new MissingTimeDataException();
        return System.currentTimeMillis() + offset;
    }
}
