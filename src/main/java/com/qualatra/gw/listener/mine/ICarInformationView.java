/*
 * Setter-only display contract for a car's name, number and chassis values.
 */
package com.qualatra.gw.listener.mine;

/**车辆信息
 */
public interface ICarInformationView {
    void setCar(String value);
    void setCarNumber(String value);
    void setChassis(String value);
}
