/*
 * Request type with no fields of its own; it carries only what JsonBaseRequest holds.
 */
package com.qualatra.gw.model.login.getsecurityquestion;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class GetSecurityQuestionRequest extends JsonBaseRequest {
}
