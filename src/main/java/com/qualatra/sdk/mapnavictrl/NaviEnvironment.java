/*
 * Plain route-planning settings read by MapNaviCtrl_ShowGeneralRouteView. The meanings of the int
 * codes are set by the engine, not by this class.
 */
package com.qualatra.sdk.mapnavictrl;

/** 路径规划条件, 交给引擎。 */
public class NaviEnvironment {
	public int iPlanType;
	public int iNaviMode;
	public boolean bAvoidTollRoad;
	public boolean bAvoidTrafficLights;
	public boolean bVoiceCueSimple;
	public int iNaviVoiceType;
	public int iNaviBypassPromptType;
	public int uUserGender;
	public int VoiceType;
}
