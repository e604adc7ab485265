/*
 * Declares an empty class with no fields or methods.
 */
package com.qualatra.gw.base.tools;

public class ImageUtils {
}
