/*
 * Adds no fields; only the inherited header and error data apply.
 */
package com.qualatra.gw.model.mine.carnumber;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class UpdateCarNumberResponse extends JsonBaseResponse {

}
