package com.netease.pluginbasiclib.common.util;

import com.lede.ldhttprequest.LDHttpRequest;

import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * HTTP-DNS: a host-to-address map pushed to the app (the dns_direct_ip broadcast) sends requests
 * for those hosts straight to the given address, with the host kept in the Host header. Off
 * until a map arrives; the map lasts for the process.
 */
public class DnsUtil {

    public static boolean open;

    private static final Map<String, String> addresses = new HashMap<String, String>();

    /** Starts without a map. */
    public static synchronized void init() {
        addresses.clear();
        open = false;
    }

    /** Takes a JSON object of host to address; text that isn't one changes nothing. */
    public static synchronized void activate(String map) {
        try {
            JSONObject json = new JSONObject(map);
            Map<String, String> read = new HashMap<String, String>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String host = it.next();
                read.put(host, json.getString(host));
            }
            addresses.clear();
            addresses.putAll(read);
            open = !addresses.isEmpty();
        } catch (Exception e) {
            AppLog.e("DnsUtil", "not a host map: " + map);
        }
    }

    /** Points a request for a mapped host at its address. */
    public static synchronized void wrapLDRequest(LDHttpRequest<?> request) {
        try {
            URI uri = new URI(request.getUrl());
            String address = uri.getHost() == null ? null : addresses.get(uri.getHost());
            if (address != null) {
                request.setUrl(new URI(uri.getScheme(), uri.getUserInfo(), address, uri.getPort(),
                        null, null, null).toString() + uri.getRawPath()
                        + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                        + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment()));
                request.addHeader("Host", uri.getHost());
            }
        } catch (Exception e) {
            AppLog.e("DnsUtil", "can't redirect " + request.getUrl());
        }
    }
}
