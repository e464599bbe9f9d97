// Stand-in for the AMap 2D map SDK: a marker on the map; remove() takes it off.
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
