/** Stand-in for the Baidu map SDK's OverlayOptions: something added to a map with addOverlay. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
