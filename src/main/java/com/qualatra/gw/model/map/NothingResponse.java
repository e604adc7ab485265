/*
 * Adds no fields of its own; only the members inherited from JsonBaseResponse remain.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class NothingResponse extends JsonBaseResponse{
	
}
