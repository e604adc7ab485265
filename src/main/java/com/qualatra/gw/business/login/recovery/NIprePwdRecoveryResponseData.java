package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

/**
 * Description:
 * 找回密码预处理数据响应类
 */
public class NIprePwdRecoveryResponseData extends  NIJsonBaseResponseData
{
}
