/*
 * Request type for logout; it adds no fields to JsonBaseRequest.
 */
package com.qualatra.gw.model.login.logout;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class LogoutRequest extends JsonBaseRequest {
}
