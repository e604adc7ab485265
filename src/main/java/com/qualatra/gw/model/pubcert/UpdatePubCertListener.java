/*
 * Receives UpdatePubCertModel's result, parsed or error, with no progress dialog.
 */
package com.qualatra.gw.model.pubcert;

/**
 * 更新证书接口
 *@ClassName UpdatePubCertListener
 *
 */
public interface UpdatePubCertListener {
	 public void onResult(UpdatePubCertResponse response);
}
