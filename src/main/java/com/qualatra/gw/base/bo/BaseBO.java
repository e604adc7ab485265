/*
 * Empty class that declares no fields, methods or behavior of its own.
 */
package com.qualatra.gw.base.bo;

public class BaseBO {

}
