/*
 * Request for feedback submission that narrows the base data getter and setter to the feedback
 * data type.
 */
package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIfeedBackRequest extends NIJsonBaseRequest{

    @Override
    public NIfeedBackRequestData getData(){
        return (NIfeedBackRequestData)super.getData();
    }

    public void setData(NIfeedBackRequestData data){
        super.setData(data);
    }
}
