// Stand-in for the AMap location SDK: the quality report a location carries (no member is read).
package com.amap.api.location;

public class AMapLocationQualityReport {
}
