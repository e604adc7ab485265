/*
 * Gateway facade for vehicle operations: electronic fences (create, update, delete, list), remote
 * commands, diagnosis, and sending or receiving vehicle status. Every method follows the same
 * steps: build a fresh task, stamp the request header with a fixed function name, run the task,
 * and treat a nonzero header code as failure. Failures, whether thrown by the task or detected
 * from the code, are caught and turned into a new response carrying only an error code and
 * message, so callers check the response instead of catching NIBusinessException. The single
 * shared instance holds no state, so its methods can be called in any order.
 */
package com.qualatra.gw.business.car;

import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.business.car.createelecfence.NICreateElecFenceRequest;
import com.qualatra.gw.business.car.createelecfence.NICreateElecFenceResponse;
import com.qualatra.gw.business.car.createelecfence.NICreateElecFenceTask;
import com.qualatra.gw.business.car.deleteelecfence.NIDeleteElecFenceRequest;
import com.qualatra.gw.business.car.deleteelecfence.NIDeleteElecFenceResponse;
import com.qualatra.gw.business.car.deleteelecfence.NIDeleteElecFenceTask;
import com.qualatra.gw.business.car.getelecfencelist.NIGetElecFenceListRequset;
import com.qualatra.gw.business.car.getelecfencelist.NIGetElecFenceListResponse;
import com.qualatra.gw.business.car.getelecfencelist.NIGetElecFenceListTask;
import com.qualatra.gw.business.car.getvehiclestatus.NIGetVehicleStatusResponse;
import com.qualatra.gw.business.car.getvehiclestatus.NIGetVehicleStatusTask;
import com.qualatra.gw.business.car.sendcommend.NISendCommandRequest;
import com.qualatra.gw.business.car.sendcommend.NISendCommandResponse;
import com.qualatra.gw.business.car.sendcommend.NISendCommandTask;
import com.qualatra.gw.business.car.sendvehiclediagnosis.NISendVehicleDiagnosisRequest;
import com.qualatra.gw.business.car.sendvehiclediagnosis.NISendVehicleDiagnosisResponse;
import com.qualatra.gw.business.car.sendvehiclediagnosis.NISendVehicleDiagnosisTask;
import com.qualatra.gw.business.car.sendvehiclestatus.NISendVehicleStatusRequest;
import com.qualatra.gw.business.car.sendvehiclestatus.NISendVehicleStatusResponse;
import com.qualatra.gw.business.car.sendvehiclestatus.NISendVehicleStatusTask;
import com.qualatra.gw.business.car.updateelecfence.NIUpdateElecFenceRequest;
import com.qualatra.gw.business.car.updateelecfence.NIUpdateElecFenceResponse;
import com.qualatra.gw.business.car.updateelecfence.NIUpdateElecFenceTask;

public class NICarService {
	/**
	 * Lazily created single instance, reached only through the synchronized getInstance.
	 */
	private static NICarService niMyCarService = null;
	private NICarService() {}
	/**
	 * Synchronized so that concurrent first calls cannot create two instances; every later call
	 * also takes the class lock.
	 */
	public synchronized static NICarService getInstance() {
		if (niMyCarService == null) {
			niMyCarService = new NICarService();
		}
		return niMyCarService;
	}
	
	/**
	 * 创建电子围栏
	 * */
	public NICreateElecFenceResponse createElecFence(
			NICreateElecFenceRequest request) {
		// A new task is created on each call, so tasks are never shared between calls or threads.
		NICreateElecFenceTask task = new NICreateElecFenceTask();
		NICreateElecFenceResponse response = null;
		try {
			// Writes the function name into the caller's own request header, overwriting any
			// earlier value, before execute so that the task runs with it.
			request.getHeader().setFuncName("GW.M.CREATE_ELEC_FENCE");
			// The cast assumes the task returns this response type; a ClassCastException, or any
			// exception other than NIBusinessException, escapes the catch below.
			response = (NICreateElecFenceResponse) task.execute(request);
			// A null result from the task is passed straight back, so callers must handle null as
			// well as the error fields.
			if (response == null) {
				response = null;
			} else {
				int code = response.getHeader().getCode();
				// Code 0 means success; any other code, for example 1001 with its message, is
				// rethrown so that the catch below reports it the same way as a failure inside the
				// task.
				if (code != 0) {
					throw new NIBusinessException(response.getHeader()
							.getCode(), response.getHeader().getMessage());
				}
			}
		} catch (NIBusinessException e) {
			// The error response replaces the received one, so any header or payload data from the
			// server is dropped and only the code and message survive.
			response = new NICreateElecFenceResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}

	/**
	 * 删除电子围栏
	 * */
	public NIDeleteElecFenceResponse deleteElecFence(NIDeleteElecFenceRequest request) {
		NIDeleteElecFenceTask task = new NIDeleteElecFenceTask();
		NIDeleteElecFenceResponse response = null;
		try {
			// Function name for deleting fences; the rest of the method follows createElecFence
			// step for step.
			request.getHeader().setFuncName("GW.M.DELETE_ELEC_FENCES");
			response = (NIDeleteElecFenceResponse) task.execute(request);
			if (response == null) {
				response = null;
			} else {
				int code = response.getHeader().getCode();
				if (code != 0) {
					throw new NIBusinessException(response.getHeader()
							.getCode(), response.getHeader().getMessage());
				}
			}
		} catch (NIBusinessException e) {
			response = new NIDeleteElecFenceResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	/**
	 * 查询电子围栏列表
	 * */
	public NIGetElecFenceListResponse getElecFenceList(NIGetElecFenceListRequset request) {
		NIGetElecFenceListTask task = new NIGetElecFenceListTask();
		NIGetElecFenceListResponse response = null;
		try {
			// Function name for the fence list; the flow and error handling match createElecFence.
			request.getHeader().setFuncName("GW.M.GET_ELEC_FENCE_LIST");
			response = (NIGetElecFenceListResponse) task.execute(request);
			if (response == null) {
				response = null;
			} else {
				int code = response.getHeader().getCode();
				if (code != 0) {
					throw new NIBusinessException(response.getHeader()
							.getCode(), response.getHeader().getMessage());
				}
			}
		} catch (NIBusinessException e) {
			response = new NIGetElecFenceListResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	
	/**
	 * 车辆远程控制
	 * */
	public NISendCommandResponse sendCommand(NISendCommandRequest request) {
		NISendCommandTask task = new NISendCommandTask();
		NISendCommandResponse response = null;
		try {
			// Function name for remote commands, with the same flow, null handling and error
			// conversion as the fence methods.
			request.getHeader().setFuncName("GW.M.SEND_COMMAND");
			response = (NISendCommandResponse) task.execute(request);
			if (response == null) {
				response = null;
			} else {
				int code = response.getHeader().getCode();
				if (code != 0) {
					throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
				}
			}
		} catch (NIBusinessException e) {
			response = new NISendCommandResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	/**
	 * 远程诊断
	 * */
	public NISendVehicleDiagnosisResponse sendVehicleDiagnosis(
			NISendVehicleDiagnosisRequest request) {
		NISendVehicleDiagnosisTask task = new NISendVehicleDiagnosisTask();
		NISendVehicleDiagnosisResponse response = null;
		try {
			// Diagnosis uses the same steps; only the function name and the task type differ.
			request.getHeader().setFuncName("GW.M.SEND_VEHICLE_DIAGNOSIS_REQUEST");
			response = (NISendVehicleDiagnosisResponse) task.execute(request);
			if (response == null) {
				response = null;
			} else {
				int code = response.getHeader().getCode();
				if (code != 0) {
					throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
				}
			}
		} catch (NIBusinessException e) {
			response = new NISendVehicleDiagnosisResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}

	/**
	 * 发送车辆状态数据请求
	 * */
	public NISendVehicleStatusResponse sendVehilceStatus(
			NISendVehicleStatusRequest request) {
		NISendVehicleStatusTask task = new NISendVehicleStatusTask();
		NISendVehicleStatusResponse response = null;
		try {
			// Status upload uses the same steps, with the function name for sending vehicle
			// status.
			request.getHeader().setFuncName("GW.M.SEND_VEHICLE_STATUS_REQUEST");
			response = (NISendVehicleStatusResponse) task.execute(request);
			if(response == null){
				response = null;
			}else{
				int code = response.getHeader().getCode();
				if(code != 0){
					throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
				}
			}
		} catch (NIBusinessException e) {
			response = new NISendVehicleStatusResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		
		return response;
	}
	
	/**
	 * 接收车辆状态数据
	 * */
	public NIGetVehicleStatusResponse getVehilceStatus(
			NISendVehicleStatusRequest request) {
		// Reading status takes the same NISendVehicleStatusRequest type as sendVehilceStatus, but
		// runs NIGetVehicleStatusTask and returns a NIGetVehicleStatusResponse.
		NIGetVehicleStatusTask task = new NIGetVehicleStatusTask();
		NIGetVehicleStatusResponse response = null;
		try {
			request.getHeader().setFuncName("GW.M.GET_VEHICLE_STATE_DATA");
			response = (NIGetVehicleStatusResponse) task.execute(request);
			if(response == null){
				response = null;
			}else{
				int code = response.getHeader().getCode();
				if(code != 0){
					throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
				}
			}
		} catch (NIBusinessException e) {
			response = new NIGetVehicleStatusResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	/**
	 * Fence update uses the same steps as createElecFence with the update function name, and
	 * NIBusinessException never reaches the caller.
	 */
	public NIUpdateElecFenceResponse updateElecFence(
			NIUpdateElecFenceRequest request) {
		NIUpdateElecFenceTask task = new NIUpdateElecFenceTask();
		NIUpdateElecFenceResponse response = null;
		try {
			request.getHeader().setFuncName("GW.M.UPDATE_ELEC_FENCE");
			response = (NIUpdateElecFenceResponse) task.execute(request);
			if (response == null) {
				response = null;
			} else {
				int code = response.getHeader().getCode();
				if (code != 0) {
					throw new NIBusinessException(response.getHeader()
							.getCode(), response.getHeader().getMessage());
				}
			}
		} catch (NIBusinessException e) {
			response = new NIUpdateElecFenceResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		// The result is the server's response with code 0, null, or a fresh error response.
		return response;
	}
	
}
