/*
 * Response type for logout; it adds no fields to JsonBaseResponse.
 */
package com.qualatra.gw.model.login.logout;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class LogoutResponse extends JsonBaseResponse {
}
