/*
 * Response for feedback submission that narrows the base data getter and setter to its own data
 * type.
 */
package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIfeedBackResponse extends NIJsonBaseResponse{

    @Override
    public NIfeedBackResponseData getData(){
        return (NIfeedBackResponseData)super.getData();
    }

    public void setData(NIfeedBackResponseData data){
        super.setData(data);
    }
}
