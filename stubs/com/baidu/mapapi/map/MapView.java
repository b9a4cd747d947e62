/**
 * Stand-in for the Baidu map SDK's MapView: a plain View with no tiles. It draws the overlays and
 * the my-location point of its BaiduMap in Web Mercator around the map centre, pans on a drag and
 * hands every touch to the map's OnMapTouchListener.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	// the view draws no zoom buttons and no scale bar, so there is nothing to show or hide
	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	// the view keeps no engine, so the lifecycle calls have nothing to pause or free
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	/** World pixel x of a longitude at a zoom level (256 pixels wide at zoom 0). */
	static double worldX(double lng, double zoom) {
		return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
	}

	static double worldY(double lat, double zoom) {
		double sin = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
	}

	private static LatLng fromWorld(double x, double y, double zoom) {
		double size = 256 * Math.pow(2, zoom);
		double lng = x / size * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
		return new LatLng(lat, lng);
	}

	private float screenX(LatLng p, MapStatus s) {
		return (float) (worldX(p.longitude, s.zoom) - worldX(s.target.longitude, s.zoom) + getWidth() / 2.0);
	}

	private float screenY(LatLng p, MapStatus s) {
		return (float) (worldY(p.latitude, s.zoom) - worldY(s.target.latitude, s.zoom) + getHeight() / 2.0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// a drag moves the map with the finger, so the centre moves the opposite way
			MapStatus s = map.getMapStatus();
			double x = worldX(s.target.longitude, s.zoom) - (event.getX() - lastX);
			double y = worldY(s.target.latitude, s.zoom) - (event.getY() - lastY);
			map.moveTo(fromWorld(x, y, s.zoom));
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			break;
		default:
			break;
		}
		if (map.touchListener != null) {
			map.touchListener.onTouch(event);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		MapStatus s = map.getMapStatus();
		canvas.drawColor(0xFFF3F1EC);
		List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
		for (OverlayOptions o : map.overlays()) {
			if (o instanceof PolylineOptions) {
				PolylineOptions line = (PolylineOptions) o;
				Path path = new Path();
				for (int i = 0; i < line.points.size(); i++) {
					LatLng p = line.points.get(i);
					if (i == 0) {
						path.moveTo(screenX(p, s), screenY(p, s));
					} else {
						path.lineTo(screenX(p, s), screenY(p, s));
					}
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(line.width);
				paint.setColor(line.color);
				canvas.drawPath(path, paint);
			} else {
				markers.add((MarkerOptions) o);
			}
		}
		Collections.sort(markers, new Comparator<MarkerOptions>() {
			@Override
			public int compare(MarkerOptions a, MarkerOptions b) {
				return a.zIndex - b.zIndex;
			}
		});
		for (MarkerOptions m : markers) {
			m.icon.draw(canvas, getContext(), screenX(m.position, s), screenY(m.position, s), m.anchorX, m.anchorY);
		}
		MyLocationData loc = map.shownLocation();
		if (loc != null) {
			LatLng p = new LatLng(loc.latitude, loc.longitude);
			MyLocationConfiguration conf = map.locationConfiguration();
			if (conf != null && conf.customMarker != null) {
				conf.customMarker.draw(canvas, getContext(), screenX(p, s), screenY(p, s), 0.5f, 0.5f);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xFF3385FF);
				canvas.drawCircle(screenX(p, s), screenY(p, s), 12, paint);
			}
		}
	}
}
