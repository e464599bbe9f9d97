// Stand-in for the AMap 2D map SDK's map: no drawing; it keeps the camera, markers, lines, "my location"
// and listeners. It reports itself loaded once, on the main looper after it is made. Camera moves take effect
// on the main looper (an animation has no duration here) and then call the camera-change listener and the
// move's callback; a new animation cancels one still pending.
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map's state in memory only: markers and lines are plain list entries, and the location
 * style, location type and UI settings are stored but drive nothing, whereas the SDK's map draws
 * all of these.
 */
public final class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private int myLocationType;
    private Runnable pendingMove;
    private CancelableCallback pendingCallback;

    AMap() {
        handler.post(() -> {
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.position);
    }

    /**
     * durationMs is ignored here, and the move lands in a single step on the main looper; the SDK
     * instead animates the camera over that time.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        if (pendingMove != null) {
            handler.removeCallbacks(pendingMove);
            pendingMove = null;
            if (pendingCallback != null) {
                pendingCallback.onCancel();
            }
        }
        pendingCallback = callback;
        pendingMove = () -> {
            pendingMove = null;
            pendingCallback = null;
            setCamera(update.position);
            if (callback != null) {
                callback.onFinish();
            }
        };
        handler.post(pendingMove);
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    /** Enabling asks the location source for positions, which become "my location"; disabling stops it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // The position is only stored as myLocation; no location dot is drawn as it is in the
            // SDK.
            locationSource.activate(location -> myLocation = location);
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }
}
