/*
 * Runs the login-related server calls (login, logout, two password-recovery steps, password change
 * and vehicle selection) through a single shared instance. Every method follows the same steps: it
 * writes an operation name into the request header, runs a new synchronous task, and checks the
 * reply code in the header. A nonzero code is turned into an NIBusinessException, and the catch
 * block converts that exception, or any other one of that type raised in the try block, into a
 * fresh response holding only the error code and message. Callers therefore always get a response
 * object, and they must check its error fields before reading its data.
 */
package com.qualatra.gw.business.login;

import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.business.login.login.NIloginRequest;
import com.qualatra.gw.business.login.login.NIloginResponse;
import com.qualatra.gw.business.login.login.NloginTask;
import com.qualatra.gw.business.login.logout.NIlogoutRequest;
import com.qualatra.gw.business.login.logout.NIlogoutResponse;
import com.qualatra.gw.business.login.logout.NlogoutTask;
import com.qualatra.gw.business.login.recovery.NIprePwdRecoveryRequest;
import com.qualatra.gw.business.login.recovery.NIprePwdRecoveryResponse;
import com.qualatra.gw.business.login.recovery.NIprePwdRecoveryTask;
import com.qualatra.gw.business.login.recovery.NIpwdRecoveryRequest;
import com.qualatra.gw.business.login.recovery.NIpwdRecoveryResponse;
import com.qualatra.gw.business.login.recovery.NIpwdRecoveryTask;
import com.qualatra.gw.business.login.selectcar.NIselectCarRequest;
import com.qualatra.gw.business.login.selectcar.NIselectCarResponse;
import com.qualatra.gw.business.login.selectcar.NIselectCarTask;

public class NILoginService {

	/**
	 * Created on the first getInstance call; it holds no other state, so results depend only on
	 * the request passed in.
	 */
	private static NILoginService instance=null;
	
	
	private NILoginService()
	{
		
	}
	
	/**
	 * Creates the instance on first use and returns the same object on every later call.
	 */
	public static NILoginService getInstance(){
		if(instance==null){
			instance=new NILoginService();
		}
		return instance;
	}
	
	/**登录**/
	public NIloginResponse login(NIloginRequest request)
	{
		NloginTask task = new NloginTask();
		NIloginResponse response;
		
		try
		{
			// Writes the operation name into the caller's request header, so the request object is
			// changed by this call.
			request.getHeader().setFuncName("GW.M.ANDRIOD_LOGIN");
			response=(NIloginResponse)task.execute(request);
			// Any code other than 0 counts as failure and is thrown, so the catch below is the
			// single place that builds error responses.
			if( response.getHeader().getCode() != 0 ){
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}	
		}
		catch (NIBusinessException e) {
			// The replacement response is new and has only the error code and message set here, so
			// any data returned by the server is dropped.
			response = new NIloginResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	/** 登出 **/
	public NIlogoutResponse logout(NIlogoutRequest request){
		NlogoutTask logoutTask = new NlogoutTask();
		NIlogoutResponse response;
		
		try{
			request.getHeader().setFuncName("GW.M.LOGOUT");
			response = (NIlogoutResponse)logoutTask.execute(request);
			if( response.getHeader().getCode() != 0 ){
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}	
		}catch (NIBusinessException e) {
			response = new NIlogoutResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}	
		return response;
	}
	
	
	/** 密码找回预备服务 **/
	public NIprePwdRecoveryResponse prePwdRecovery(NIprePwdRecoveryRequest request) {
		NIprePwdRecoveryTask task = new NIprePwdRecoveryTask();
		NIprePwdRecoveryResponse response;
		
		try{
			// This preparation step runs under its own operation name, separate from the recovery
			// call in pwdRecovery.
			request.getHeader().setFuncName("GW.M.READY_FOR_SERVICE");			
			response = (NIprePwdRecoveryResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		}catch (NIBusinessException e) {
			response = new NIprePwdRecoveryResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		
		return response;
	}
	
	
	/** 密码找回服务 **/
	public NIpwdRecoveryResponse pwdRecovery(NIpwdRecoveryRequest request) {
		NIpwdRecoveryTask task = new NIpwdRecoveryTask();
		NIpwdRecoveryResponse response;
		
		try{
			request.getHeader().setFuncName("GW.M.OPEN_UP_SERVICE");			
			response = (NIpwdRecoveryResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		}catch (NIBusinessException e) {
			response = new NIpwdRecoveryResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		
		return response;
	}
	
	/** 修改密码服务 **/
	public NIpwdRecoveryResponse updatePassword(NIpwdRecoveryRequest request) {
		NIpwdRecoveryTask task = new NIpwdRecoveryTask();
		NIpwdRecoveryResponse response;
		
		try{
			request.getHeader().setFuncName("GW.M.UPDATE_PASSWORD_SERVICE");			
			response = (NIpwdRecoveryResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		}catch (NIBusinessException e) {
			response = new NIpwdRecoveryResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		
		return response;
	}
	
	
	/** 选择本地车辆 **/
	public NIselectCarResponse selectCar(NIselectCarRequest request) {
		NIselectCarTask task = new  NIselectCarTask();
		NIselectCarResponse response;
		
		try{
			// Failures follow the same path as the other methods: a nonzero header code becomes an
			// error response.
			request.getHeader().setFuncName("GW.M.SETUP_VEHICLE_SELECTION");			
			response = (NIselectCarResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		}catch (NIBusinessException e) {
			response = new NIselectCarResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		
		return response;
	}
	
}
