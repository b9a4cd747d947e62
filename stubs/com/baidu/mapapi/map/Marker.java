/** Stand-in for the Baidu map SDK's Marker; the app only names the type. */
package com.baidu.mapapi.map;

public final class Marker {
}
