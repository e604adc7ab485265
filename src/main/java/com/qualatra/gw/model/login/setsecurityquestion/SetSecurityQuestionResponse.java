/*
 * Response type for setting security questions; it adds no fields to JsonBaseResponse.
 */
package com.qualatra.gw.model.login.setsecurityquestion;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class SetSecurityQuestionResponse extends JsonBaseResponse {
}
