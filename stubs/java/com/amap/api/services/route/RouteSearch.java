// Stand-in for the AMap route search SDK: plans a walking route between two points. The route is the
// straight walk from start to end (a WalkPath with its length), delivered to the listener on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class RouteSearch {
    /** The search's success code. */
    public static final int CODE_SUCCESS = 1000;
    /** Error code for an invalid request (a point missing). */
    public static final int CODE_INVALID_PARAMS = 1901;

    public interface OnRouteSearchListener {
        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            FromAndTo ft = query == null ? null : query.getFromAndTo();
            if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
                listener.onWalkRouteSearched(null, CODE_INVALID_PARAMS);
                return;
            }
            WalkPath path = new WalkPath(ft.getFrom(), ft.getTo());
            listener.onWalkRouteSearched(new WalkRouteResult(ft.getFrom(), ft.getTo(),
                    Collections.singletonList(path)), CODE_SUCCESS);
        });
    }
}
