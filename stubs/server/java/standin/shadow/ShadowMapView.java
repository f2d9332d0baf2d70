/*
 * Stand-in for the AMap map renderer (com.amap.api:3dmap is served, but its MapView draws with
 * native code that cannot run on this JVM): a Robolectric shadow of com.amap.api.maps.MapView that
 * hands the real MapView, AMap, Marker and Polyline classes a plain delegate. The delegate keeps
 * the markers, lines and camera the screens set, and shows them as text where the map would be.
 * Registered in src/test/resources/robolectric.properties, so tests and the start command use it.
 */
package standin.shadow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;
import com.autonavi.amap.mapcore.interfaces.IUiSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

    private final Map<String, Marker> markers = new LinkedHashMap<>();
    private final Map<String, Polyline> polylines = new LinkedHashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private IMapFragmentDelegate delegate;
    private TextView screen;
    private int nextId;

    /** The map's delegate: the stand-in instead of the native renderer. */
    @Implementation
    protected IMapFragmentDelegate getMapFragmentDelegate() {
        if (delegate == null) {
            IAMap map = proxy(IAMap.class, this::onMapCall);
            delegate = proxy(IMapFragmentDelegate.class, (method, args) -> {
                switch (method.getName()) {
                    case "getMap":
                        return map;
                    case "setContext":
                        screen = new TextView((Context) args[0]);
                        return null;
                    case "onCreateView":
                        render();
                        return screen;
                    default:
                        return null;
                }
            });
        }
        return delegate;
    }

    /** The markers now on the map. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers.values());
    }

    /** The lines now on the map. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines.values());
    }

    /** Where the map is centred. */
    public CameraPosition getCameraPosition() {
        return camera;
    }

    private Object onMapCall(Method method, Object[] args) {
        IGlOverlayLayer layer = proxy(IGlOverlayLayer.class, (m, a) -> {
            if (m.getName().equals("removeOverlay")) {
                boolean removed = markers.remove(a[0]) != null | polylines.remove(a[0]) != null;
                render();
                return removed;
            }
            return null;
        });
        switch (method.getName()) {
            case "addMarker": {
                Marker marker = new Marker(layer, (MarkerOptions) args[0], "Marker" + nextId++);
                markers.put(marker.getId(), marker);
                render();
                return marker;
            }
            case "addPolyline": {
                Polyline polyline = new Polyline(layer, (PolylineOptions) args[0], "Polyline" + nextId++);
                polylines.put(polyline.getId(), polyline);
                render();
                return polyline;
            }
            // Every camera update applies at once and its callback is never called, unlike AMap,
            // which animates and then reports to the callback.
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                moveCamera(((CameraUpdate) args[0]).getCameraUpdateFactoryDelegate());
                return null;
            case "getCameraPosition":
                return camera;
            case "getAMapUiSettings":
                // Settings are accepted and dropped, and reading one gives false or 0, unlike
                // AMap, where they change the map.
                return new UiSettings(proxy(IUiSettings.class, (m, a) -> null));
            case "clear":
                markers.clear();
                polylines.clear();
                render();
                return null;
            default:
                return null;
        }
    }

    /** A camera update either names a position or a region; the map centres on it. */
    private void moveCamera(AbstractCameraUpdateMessage update) {
        // Zoom and scroll updates, which name neither, leave the camera as it was; AMap applies
        // them.
        if (update.cameraPosition != null) {
            camera = update.cameraPosition;
        } else if (update.bounds != null) {
            LatLng south = update.bounds.southwest;
            LatLng north = update.bounds.northeast;
            camera = new CameraPosition(new LatLng((south.latitude + north.latitude) / 2,
                    (south.longitude + north.longitude) / 2), camera.zoom, 0, 0);
        }
        render();
    }

    private void render() {
        if (screen == null) {
            return;
        }
        StringBuilder text = new StringBuilder("地图 中心 ").append(format(camera.target));
        for (Marker marker : markers.values()) {
            text.append("\n标记 ").append(format(marker.getPosition()));
        }
        for (Polyline polyline : polylines.values()) {
            text.append("\n路线 ").append(polyline.getOptions().getPoints().size()).append("个点");
        }
        String shown = text.toString();
        // The smooth-move marker moves from a worker thread; the text is set on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> screen.setText(shown));
    }

    private static String format(LatLng latLng) {
        return latLng == null ? "-" : String.format(java.util.Locale.ROOT, "%.6f,%.6f", latLng.latitude, latLng.longitude);
    }

    interface Answer {
        Object answer(Method method, Object[] args);
    }

    /** An interface object whose calls go to answer; what it leaves null comes back as the type's default. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return self == args[0];
                    case "hashCode":
                        return System.identityHashCode(self);
                    default:
                        return type.getSimpleName() + " stand-in";
                }
            }
            Object result = answer.answer(method, args);
            if (result == null && method.getReturnType().isPrimitive()) {
                Class<?> r = method.getReturnType();
                return r == boolean.class ? Boolean.FALSE : r == void.class ? null
                        : r == float.class ? 0f : r == double.class ? 0d : r == long.class ? 0L
                        : r == char.class ? (char) 0 : r == byte.class ? (byte) 0 : r == short.class ? (short) 0 : 0;
            }
            return result;
        });
    }
}
