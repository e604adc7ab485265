/*
 * Response type for reset password; it adds no fields to JsonBaseResponse.
 */
package com.qualatra.gw.model.login.resetpwd;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class ResetPasswordResponse extends JsonBaseResponse {
}
