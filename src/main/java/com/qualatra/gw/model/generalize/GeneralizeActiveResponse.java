/*
 * Result of the generalize-active request, filled by fastjson from the response body. It carries a
 * list of GeneralizeBean items, result and ret strings and a total count, alongside the header and
 * error fields inherited from JsonBaseResponse.
 */
package com.qualatra.gw.model.generalize;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

public class GeneralizeActiveResponse extends JsonBaseResponse {
	private List<GeneralizeBean> data;
	private String result;
	private String ret;
	/**
	 * An int field, so it stays 0 when the body omits it or when the response is built for an
	 * error.
	 */
	private int total;

	public List<GeneralizeBean> getData() {
		return data;
	}

	public String getResult() {
		return result;
	}

	public String getRet() {
		return ret;
	}

	public int getTotal() {
		return total;
	}

	public void setData(List<GeneralizeBean> data) {
		this.data = data;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public void setTotal(int total) {
		this.total = total;
	}


}
