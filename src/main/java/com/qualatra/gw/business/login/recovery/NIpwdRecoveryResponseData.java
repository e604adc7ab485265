package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

/**
 * Description:
 * 找回密码数据响应类
 */
public class NIpwdRecoveryResponseData extends  NIJsonBaseResponseData
{
}
