/*
 * Empty abstract type that serves as the payload type held by NIJsonBaseRequest.
 */
package com.qualatra.gw.base.bean;

public abstract class NIJsonBaseRequestData {
	
}
