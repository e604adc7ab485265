/*
 * Host and port pair with plain accessors; the host starts as null and the port as 0 until set.
 */
package com.qualatra.gw.link.tcp;

/**
 * 服务器地址信息
 */
public class NISocketHostInfo {
	private String	host;
	private int		port;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
