/*
 * Base POI search listener. Each init call replaces query and poiSearch with a new query,
 * registers this object as the listener and starts an asynchronous search. Subclasses receive the
 * results in onPoiSearched and can match them against the stored query.
 */
package com.garneno.hybbase.location.locate;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

public abstract class QmyPoiSearchListener implements PoiSearch.OnPoiSearchListener {

    public PoiSearch.Query query;
    public PoiSearch poiSearch;

    // 以坐标为中心在1000米范围内搜索周边POI，每页10条，从第0页开始
    public void init(Context context, double lat, double lon) {
        query = new PoiSearch.Query("", "");
        query.setPageSize(10);
        query.setPageNum(0);
        poiSearch = new PoiSearch(context, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Keyword search limited to the named city, with 9 results per page starting at page 0 and no
     * distance bound.
     */
    public void init(Context context, String key, String cityName) {
        query = new PoiSearch.Query(key, "", cityName);
        query.setPageSize(9);
        query.setPageNum(0);
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

}
