/*
 * Empty interface with no methods for an implementer to provide.
 */
package com.qualatra.gw.listener.elecfence;

public interface ElecfenceListListener {
}
