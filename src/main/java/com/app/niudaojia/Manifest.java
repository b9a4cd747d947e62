/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.app.niudaojia;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.app.niudaojia.permission.JPUSH_MESSAGE";
  }
}
