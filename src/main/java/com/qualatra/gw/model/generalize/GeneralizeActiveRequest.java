/*
 * Request type for GeneralizeActiveModel.requestActive; it adds no fields to JsonBaseRequest.
 */
package com.qualatra.gw.model.generalize;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class GeneralizeActiveRequest extends JsonBaseRequest {
}
