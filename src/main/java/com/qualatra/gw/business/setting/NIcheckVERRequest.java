/*
 * Request for the version check that narrows the base data getter and setter to the version-check
 * data type.
 */
package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIcheckVERRequest extends NIJsonBaseRequest{

    @Override
    public NIcheckVERRequestData getData(){
        return (NIcheckVERRequestData)super.getData();
    }

    public void setData(NIcheckVERRequestData data){
        super.setData(data);
    }
}
