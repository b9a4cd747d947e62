package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's Marker; the app only names the type. */
public final class Marker {
}
