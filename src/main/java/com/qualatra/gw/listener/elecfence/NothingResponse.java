/*
 * Response type that adds no fields to JsonBaseResponse; here it serves as SendToCarListener's
 * payload.
 */
package com.qualatra.gw.listener.elecfence;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class NothingResponse extends JsonBaseResponse {
}
