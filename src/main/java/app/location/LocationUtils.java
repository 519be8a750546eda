package app.location;

import android.location.Location;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public abstract class LocationUtils {

	/**
	 * Return <code>location.getAccuracy()</code> converted to screen pixels, using the
	 * map projection's meters per pixel at the location's latitude.
	 */
	static float accuracyToPixels(MapboxMap mapView, Location location) {
		// A missing location draws no accuracy circle: the radius is 0 pixels.
		if (location == null)
			return 0;
		double scale = mapView.getProjection()
		                      .getMetersPerPixelAtLatitude(location.getLatitude());
		// Meters divided by meters per pixel; 30 m accuracy at 2 m/px gives 15 px.
		return (float) (location.getAccuracy() * (1 / scale));
	}
}
