/*
 * Verification result type that adds nothing to JsonBaseResponse.
 */
package com.qualatra.gw.model.smscode.verifysms;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class VerifySmsCodeResponse extends JsonBaseResponse {

	public VerifySmsCodeResponse() {
	}

}
