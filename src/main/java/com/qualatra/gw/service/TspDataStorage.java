/*
 * Copies server response beans into local table rows and saves them through the matching table
 * manager. Every helper except saveUser stamps the row with the current user id from AppConfig.
 * Public helpers return early when their required arguments are null or empty. Diagnose reports
 * are kept only when their check result parses to 0 or 1. In that case each fault item that passes
 * its own isSatisfy check is stored as well. Timestamps and several numeric values are stored as
 * strings by concatenating them with "". Door and beam states that fail to parse are stored as -1.
 */
package com.qualatra.gw.service;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.bean.TSPDiagnoseItemsBean;
import com.qualatra.gw.bean.TSPVehicleInfoBean;
import com.qualatra.gw.bean.TSPVehicleStatusBean;
import com.qualatra.gw.database.diagnose.DiagnoseReportBo;
import com.qualatra.gw.database.diagnose.DiagnoseReportItemBo;
import com.qualatra.gw.database.diagnose.DiagnoseReportItemTableMgr;
import com.qualatra.gw.database.diagnose.DiagnoseReportTableMgr;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.database.vehicle.VehicleSettingBo;
import com.qualatra.gw.database.vehicle.VehicleSettingMgr;
import com.qualatra.gw.database.vehicle.VehicleStatusBo;
import com.qualatra.gw.database.vehicle.VehicleStatusTableMgr;
import com.qualatra.gw.model.haval.diagnose.SendDiagnoseResponse;
import com.qualatra.gw.model.login.login.LoginResponse;

import java.util.List;

public class TspDataStorage {
	/**
	 * Returns the vin of the first bean whose selected flag is "1". For example, beans (A, "0")
	 * and (B, "1") give B. A null or empty list gives "".
	 */
	private static String getSelectedVin(LoginResponse response){
		String vin = "";
		List<TSPVehicleInfoBean> list = response.getVehicleList();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				TSPVehicleInfoBean bean = list.get(i);
				if("1".equals(bean.getSelected())){
					return bean.getVin();
				}
			}
			
			// No selected vehicle: fall back to the first one
			if(list.size()>0){
				vin = list.get(0).getVin();
			}
		}
		return vin;
	}
	
	/**
	 * Maps each response field to its row column. How the save treats an existing vin is decided
	 * inside VehicleMgr.save.
	 */
	public static void saveVehicle(Context context,TSPVehicleInfoBean vehicle){
		if(context  == null || vehicle==null){
			return;
		}
		VehicleBo bo = new VehicleBo();
		bo.setVin(vehicle.getVin());
		bo.setvType(vehicle.getVtype());
		bo.setName(vehicle.getModelName());
		bo.setCarNumber(vehicle.getLicenseNumber());
		bo.setBrandName(vehicle.getBrandName());
		bo.setLon(vehicle.getLon());
		bo.setLat(vehicle.getLat());
		bo.setLastRpTime(vehicle.getLastUpdate()+"");
		bo.setServiceType(vehicle.getServiceType());
		bo.setUserId(AppConfig.getInstance().getUserId());
		bo.setCarStyle(vehicle.getStyleName());
		bo.setHasScyPwd(String.valueOf(vehicle.getHasScyPwd()));
		
		VehicleMgr mgr = new VehicleMgr(context);
		mgr.saveVehicle(bo);
	}
	
	/**
	 * Unlike the other helpers, only the response is null-checked here. The row is fully built
	 * before the check result is validated.
	 */
	public static void saveDiagnoseReport(Context context,SendDiagnoseResponse response){
		if(response == null){
			return;
		}
		
		DiagnoseReportTableMgr diagnoseReportTableMgr = new DiagnoseReportTableMgr(context);
		DiagnoseReportBo diagnoseReportBo = new DiagnoseReportBo();
		diagnoseReportBo.setVin(response.getVin());
		diagnoseReportBo.setUserId(AppConfig.getInstance().getUserId());
		diagnoseReportBo.setLevel(response.getLevel());
		diagnoseReportBo.setScore(response.getScore());
		diagnoseReportBo.setCheckResult(response.getCheckResult());
		diagnoseReportBo.setCheckTime(response.getCheckTime()+"");
		diagnoseReportBo.setReportId(response.getReportId());
		diagnoseReportBo.setSendTime(response.getSendTime()+"");
		
		String checkResult = response.getCheckResult();
		// An empty check result stores neither the report nor its items.
		if (StringUtils.isEmpty(checkResult)) {
			return;
		}
		
		// The default of 2 lies outside the accepted values, so an unparseable result such as
		// "abc" is rejected just like "2". For example, "1" is accepted and stored.
		int resultCode = 2;
		try {
			resultCode = Integer.parseInt(checkResult);
		} catch (NumberFormatException e) {
		}
		
		if (!(resultCode == 0||resultCode==1)) {
			return;
		}
		
		// The report row is written first. Its items are tied to it only through the response's
		// reportId.
		diagnoseReportTableMgr.insert(diagnoseReportBo);
		
		List<TSPDiagnoseItemsBean> checkItems = response.getCheckItems();
		DiagnoseReportItemTableMgr diagnoseReportItemTableMgr = new DiagnoseReportItemTableMgr(context);
		// With a null or empty item list, only the report row is stored.
		if(checkItems!=null&&checkItems.size()>0){
			for(int i=0;i<checkItems.size();i++){
				TSPDiagnoseItemsBean bean = checkItems.get(i);
				DiagnoseReportItemBo bo = new DiagnoseReportItemBo();
				bo.setFaultCreateTime(bean.getFaultCreateTime()+"");
				bo.setFaultItemDesc(bean.getFaultItemDesc());
				bo.setReportId(response.getReportId());
				bo.setFaultItemName(bean.getFaultItemName());
				bo.setCheckItemType(bean.getCheckItemType()+"");
				bo.setCheckItemTypeName(bean.getCheckItemTypeName());
				bo.setFaultItemId(bean.getFaultItemId());
				
				// An item that fails isSatisfy is skipped without stopping the remaining items.
				if (bo.isSatisfy()) {
					diagnoseReportItemTableMgr.insert(bo);
				}
			}
		}
	}
	
	/**
	 * Nothing is saved unless the context, the response and a non-empty account are all present.
	 * The user id comes from the response, not from AppConfig.
	 */
	public static void saveUser(Context context,LoginResponse response,String account){
		if (context != null && response != null && !StringUtils.isEmpty(account)) {
			UserTableMgr userTableMgr = new UserTableMgr(context);
			UserBo bo = new UserBo();
			bo.setLastRqTime(response.getSecurityQuestionFlag());
			bo.setUserId(response.getUserId());
			// The vehicle vin may be "" when the response lists no vehicles.
			bo.setVehicleVin(getSelectedVin(response));
			bo.setAccount(account);
			bo.setSessionId(response.getTokenId());
			bo.setNickName(response.getNickName());
			userTableMgr.saveUser(bo);
		}
	}
	
	/**
	 * Writes a row of fixed defaults for the vin: fpControl off, both appointment times "15",
	 * temperature "25" and scyPwdVaildTime "0".
	 */
	public static void saveVehicleSetting(Context context,String vin){
		if(context  == null || StringUtils.isEmpty(vin)){
			return;
		}
		VehicleSettingBo bo = new VehicleSettingBo();
		bo.setVin(vin);
		bo.setUserId(AppConfig.getInstance().getUserId());
		bo.setFpControl(false);
		bo.setAirApptTimeSetting("15");
		bo.setAirApptTempSetting("25");
		bo.setEngineApptTimeSetting("15");
		bo.setScyPwdVaildTime("0");
		VehicleSettingMgr mgr = new VehicleSettingMgr(context);
		mgr.save(bo);
	}
	
	/**
	 * All three arguments are required; otherwise nothing is written.
	 */
	public static void saveVehicleStatus(Context context,String vin, TSPVehicleStatusBean statusBean){
		if (context == null || statusBean==null || StringUtils.isEmpty(vin)) {
			return;
		}
		
		VehicleStatusBo bo = new VehicleStatusBo();
		bo.setVin(vin);
		bo.setUploadTime(statusBean.getUploadTime()+"");
		bo.setMileage(statusBean.getMileage());
		bo.setFuelLevel(statusBean.getFuelLevel());
		bo.setFuelLevelState(statusBean.getFuelLevelState());
		bo.setFlTirePressure(statusBean.getFLTirePressure());
		bo.setFlTirePressureState(statusBean.getFLTirePressureState());
		bo.setFrTirePressure(statusBean.getFRTirePressure());
		bo.setFrTirePressureState(statusBean.getFRTirePressureState());
		bo.setRlTirePressure(statusBean.getRLTirePressure());
		bo.setRlTirePressureState(statusBean.getRLTirePressureState());
		bo.setRrTirePressure(statusBean.getRRTirePressure());
		bo.setRrTirePressureState(statusBean.getRRTirePressureState());
		
		// Each state is parsed on its own, so one bad value does not affect the others. For
		// example, "1" is stored as 1, while a null or non-numeric string is stored as -1.
		try {
			bo.setDriverDoorSts(Integer.parseInt(statusBean.getDriverDoorSts()));
		} catch (NumberFormatException e) {
			bo.setDriverDoorSts(-1);
		}
		try {
			bo.setPassengerDoorSts(Integer.parseInt(statusBean.getPassengerDoorSts()));
		} catch (NumberFormatException e) {
			bo.setPassengerDoorSts(-1);
		}
		try {
			bo.setRlDoorSts(Integer.parseInt(statusBean.getRLDoorSts()));
		} catch (NumberFormatException e) {
			bo.setRlDoorSts(-1);
		}
		try {
			bo.setRrDoorSts(Integer.parseInt(statusBean.getRRDoorSts()));
		} catch (NumberFormatException e) {
			bo.setRrDoorSts(-1);
		}
		try {
			bo.setBeamSts(Integer.parseInt(statusBean.getBeamSts()));
		} catch (NumberFormatException e) {
			bo.setBeamSts(-1);
		}
		
		bo.setUserId(AppConfig.getInstance().getUserId());
		VehicleStatusTableMgr mgr = new VehicleStatusTableMgr(context);
		mgr.saveStatus(bo);
	}
}
