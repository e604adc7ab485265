package com.qualatra.gw.business.message.rplocationmessage;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

/**
 * @ClassName: NIrpLocationMessageResponse
 */
public class NIrpLocationMessageResponse extends NIJsonBaseResponse
{
}
