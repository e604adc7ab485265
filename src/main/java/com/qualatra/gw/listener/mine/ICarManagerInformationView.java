/*
 * Setter-only display contract for car details, including T-service status, BLE status and a
 * setCarOrCode value.
 */
package com.qualatra.gw.listener.mine;

public interface ICarManagerInformationView {
    void setCar(String value);

    void setCarNumber(String value);

    void setChassis(String value);

    void setCarTServiceStatus(String value);

    void setCarBLEStatus(String value);

    void setCarOrCode(String value);
}
