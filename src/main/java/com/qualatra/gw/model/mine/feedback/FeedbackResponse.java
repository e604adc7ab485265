package com.qualatra.gw.model.mine.feedback;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 * <pre>
 * 反馈响应.
 * 
 * </pre>
 */
public class FeedbackResponse extends JsonBaseResponse{

}
