// Stand-in for an internal class of the AMap location SDK: the text that goes with a location error code.
package com.loc;

public class dr {
    public static String b(int errorCode) {
        switch (errorCode) {
            case 0:
                return "success";
            case 13:
                return "location failed: no GPS fix, no Wi-Fi list and no cell information";
            default:
                return "location error " + errorCode;
        }
    }
}
