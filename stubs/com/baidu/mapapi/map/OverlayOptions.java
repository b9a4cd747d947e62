package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's OverlayOptions: something added to a map with addOverlay. */
public abstract class OverlayOptions {
}
