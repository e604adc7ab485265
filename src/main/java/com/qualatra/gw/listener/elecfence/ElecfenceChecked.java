/*
 * Exposes an electronic-fence ID as a string through a single getter.
 */
package com.qualatra.gw.listener.elecfence;

public interface ElecfenceChecked {
    String getId();//电子围栏ID
}
