// Stand-in for the AMap POI search web service: searches the places of PoiData by keyword (in title or
// address), city (name, city code or adcode) and circle (centre and radius, nearest first), one page
// (0-based pageNum, pageSize) at a time, and hands the result to the listener on the main looper with code 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String ctgr) {
            this(query, ctgr, "");
        }

        /**
         * ctgr is dropped here, so results match on keyword, city and bound alone; the SDK also
         * filters by this POI type.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, search()), 0);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : PoiData.all()) {
            if (!query.query.isEmpty() && !item.getTitle().contains(query.query)
                    && !item.getSnippet().contains(query.query)) {
                continue;
            }
            if (!query.city.isEmpty() && !inCity(item, query.city)) {
                continue;
            }
            if (bound != null) {
                int d = (int) Math.round(PoiData.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                        item.getLatLonPoint()));
                if (d > bound.radius) {
                    continue;
                }
                item.setDistance(d);
            }
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, Comparator.comparingInt(PoiItem::getDistance));
        }
        int from = Math.max(query.pageNum, 0) * query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    private static boolean inCity(PoiItem item, String city) {
        return city.equals(item.getCityCode()) || city.equals(item.getAdCode())
                || item.getCityName().startsWith(city) || city.startsWith(item.getCityName());
    }
}
