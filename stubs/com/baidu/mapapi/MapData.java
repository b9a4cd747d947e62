/**
 * Stand-in for the Baidu map servers' data: the cities and named places of places.json, shared by
 * the search, offline map and location stand-ins.
 */
package com.baidu.mapapi;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class MapData {

	/** A point farther than this from every city centre lies outside the map's coverage. */
	public static final double COVER_METRES = 100000;

	public static class City {
		public String name;
		public int code;
		public double lat;
		public double lng;
	}

	public static class Place {
		public String name;
		public String address;
		public String city;
		public String district;
		public double lat;
		public double lng;
	}

	private List<City> cities;
	private List<Place> places;

	private static MapData data;

	private static synchronized MapData get() {
		if (data == null) {
			try (Reader in = new InputStreamReader(MapData.class.getResourceAsStream("/com/baidu/mapapi/places.json"), "UTF-8")) {
				data = new Gson().fromJson(in, MapData.class);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
		return data;
	}

	public static List<Place> places() {
		return get().places;
	}

	/** The city whose centre is nearest the point, or null when the point is outside coverage. */
	public static City nearestCity(double lat, double lng) {
		City best = null;
		double bestDist = COVER_METRES;
		for (City c : get().cities) {
			double d = distance(lat, lng, c.lat, c.lng);
			if (d <= bestDist) {
				best = c;
				bestDist = d;
			}
		}
		return best;
	}

	/** The city of that name; "烟台" and "烟台市" name the same city. */
	public static City findCity(String name) {
		for (City c : get().cities) {
			if (sameCity(c.name, name)) {
				return c;
			}
		}
		return null;
	}

	public static boolean sameCity(String a, String b) {
		return a != null && b != null && shortName(a).equals(shortName(b));
	}

	private static String shortName(String name) {
		return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/** Places of the city, nearest the point first. */
	public static List<Place> placesNear(City city, final double lat, final double lng) {
		List<Place> list = new ArrayList<Place>();
		for (Place p : get().places) {
			if (sameCity(p.city, city.name)) {
				list.add(p);
			}
		}
		java.util.Collections.sort(list, new java.util.Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
			}
		});
		return list;
	}
}
