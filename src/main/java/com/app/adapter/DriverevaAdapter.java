/*
 * Declares an empty class with no fields or methods.
 */
package com.app.adapter;

public class DriverevaAdapter {
}
