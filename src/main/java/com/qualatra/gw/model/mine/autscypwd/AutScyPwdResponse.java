/*
 * Server reply to the security-password check. errorCount stays 0 when the body leaves it out or
 * when there is no body.
 */
package com.qualatra.gw.model.mine.autscypwd;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class AutScyPwdResponse extends JsonBaseResponse {
    
    private int errorCount;// Ｆ　Number 累计密码输入错误次数
    
    public int getErrorCount() {
        return errorCount;
    }
    
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
    
}
