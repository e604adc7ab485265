/*
 * Response for the version check that narrows the base data getter and setter to its own data
 * type.
 */
package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIcheckVERResponse extends NIJsonBaseResponse{

    @Override
    public NIcheckVERResponseData getData(){
        return (NIcheckVERResponseData)super.getData();
    }

    public void setData(NIcheckVERResponseData data){
        super.setData(data);
    }
}
