/*
 * Empty interface; implementers have no methods to provide.
 */
package com.qualatra.gw.listener.map;

public interface ChargingDetailListener {
}
