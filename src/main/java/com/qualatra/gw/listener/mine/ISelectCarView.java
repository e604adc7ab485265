/*
 * Display contract with a single notification that a car has been selected.
 */
package com.qualatra.gw.listener.mine;

/**车辆选择
 */
public interface ISelectCarView {
    void onCarSelected();
}
