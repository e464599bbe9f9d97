// Stand-in for the AMap route search SDK: a walking route, here the straight walk between two points,
// with its length in metres.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiData;

import java.util.Arrays;
import java.util.List;

public class WalkPath {
    private final List<LatLonPoint> polyline;
    private final float distance;

    public WalkPath(LatLonPoint from, LatLonPoint to) {
        this.polyline = Arrays.asList(from, to);
        this.distance = (float) PoiData.distance(from.getLatitude(), from.getLongitude(), to);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }
}
