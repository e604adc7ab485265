/*
 * Empty interface; implementing it adds no methods to provide.
 */
package com.qualatra.gw.listener.elecfence;

public interface ElecfenceInfoListener {
}
