/*
 * Plain data holder for one message: its id, title and type.
 */
package com.qualatra.gw.link.message.bean;

public class NIMessageSingleMessage {

	public String	id;

	public String	title;

	public String	type;

	public NIMessageSingleMessage() {

	}

}
