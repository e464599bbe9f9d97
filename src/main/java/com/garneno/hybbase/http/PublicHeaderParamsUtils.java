/*
 * Fills the common request parameters and gathers device details for HTTP calls. addCommenParams
 * takes location from AccountManager, preferring its stored LatLng over its AMap location and
 * falling back to blank values, then adds the platform tag. getLocalIpAddress and getDeviceInfo
 * read network interfaces and system services on their own, and the methods share no state.
 */
package com.garneno.hybbase.http;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.PrintLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import org.json.JSONObject;

/**
 *@Description: 添加公参类
 */

public class PublicHeaderParamsUtils {

    /**
     * Changes and returns the same map that was passed in, so callers may chain the call or ignore
     * the result. Example: with no LatLng and no AMap location, the map gains lat="", lng="",
     * adcode="0" and platform="2", overwriting any keys already under those names.
     */
    public static HashMap<String, String> addCommenParams(HashMap<String, String> map) {
        if (AccountManager.getInstance().getLatLng() != null) {
            map.put("lat", AccountManager.getInstance().getLatLng().latitude + "");
            map.put("lng", AccountManager.getInstance().getLatLng().longitude + "");
            map.put("adcode", AccountManager.getInstance().getAdcode());
        } else if (AccountManager.getInstance().getAMapLocation() != null) {
            map.put("lat", AccountManager.getInstance().getAMapLocation().getLatitude() + "");
            map.put("lng", AccountManager.getInstance().getAMapLocation().getLongitude() + "");
            map.put("adcode", AccountManager.getInstance().getAMapLocation().getAdCode());
        } else {
            map.put("lat", "");
            map.put("lng", "");
            map.put("adcode", "0");
        }

        map.put("platform", "2");
        return map;
    }

    /**
     * Returns the first address, in interface enumeration order, that is neither loopback nor
     * link-local, whether IPv4 or IPv6. Returns an empty string when no address qualifies or when
     * enumeration throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf
                        .getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            PrintLog.e("jzt", ex.toString());
        }
        return "";
    }


    //返回获取设备信息
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String device_id = null;
            try {
                // getDeviceId can throw SecurityException without the phone-state permission;
                // catching it here lets the MAC and Android ID fallbacks still run.
                device_id = tm.getDeviceId();
            } catch (SecurityException se) {
                PrintLog.e("jzt", se.toString());
            }
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            json.put("mac", mac);
            // device_id falls back in order: telephony ID, then Wi-Fi MAC, then
            // Settings.Secure.ANDROID_ID, each used only when the one before is null or empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only after an exception in the block above, so callers must handle null instead
        // of a JSON string.
        return null;
    }

    public static String getCutUrlForMemberInfo(String url) {
        long currentTimeMillis = System.currentTimeMillis();
        long timestamp = currentTimeMillis / 1000;
        return "";
    }

}
