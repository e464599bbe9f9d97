// Stand-in for the AMap 2D map SDK's walk route overlay: draws a walking route on an AMap as a line from the
// start through the route's points to the end, with start and end markers.
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay {
    private final AMap map;
    private final WalkPath path;
    private final LatLng start;
    private final LatLng end;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline line;
    private boolean nodeIconVisible = true;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.map = amap;
        this.path = path;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    public void addToMap() {
        removeFromMap();
        PolylineOptions options = new PolylineOptions().color(getWalkColor()).add(start);
        if (path != null) {
            for (LatLonPoint p : path.getPolyline()) {
                options.add(toLatLng(p));
            }
        }
        // Draws one line and two markers only; the SDK's overlay draws the route step by step and
        // adds markers at its nodes.
        line = map.addPolyline(options.add(end));
        markers.add(map.addMarker(new MarkerOptions().position(start).icon(getStartBitmapDescriptor())));
        markers.add(map.addMarker(new MarkerOptions().position(end).icon(getEndBitmapDescriptor())));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Centres the camera between start and end. */
    public void zoomToSpan() {
        LatLng centre = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        // Keeps the current zoom and only recentres; the SDK's overlay instead fits the camera to
        // the bounds of the whole route.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, map.getCameraPosition().zoom));
    }

    /** Routes here have no intermediate nodes, so this only records the choice. */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return null;
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return null;
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return null;
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
