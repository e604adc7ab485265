/*
 * Immutable-by-convention snapshot of real-time navigation state: car position, heading and speed,
 * road names, route progress, and details of the next maneuver. The constructor is private, so
 * only native code creates it. Every field is public and copied unchanged, except the position,
 * which becomes a Point.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * 实时导航信息
 */
public final class NaviSessionData {
	public Point carPos;		//车图标位置
	/**
	 * The heading is held as a short, as passed by native code.
	 */
	public short carOri;    //车图标朝向
	public float speed;
	public String roadName;         //当前道路名称
	public boolean drifting;    //是否为偏航
	public boolean gpsPredicting;   //是否为GPS预测
	
	/**
	 * routeLength and travelledDistance are reported side by side, so remaining route progress can
	 * be compared between snapshots.
	 */
	public int routeLength;   //总路程
	public int travelledDistance;   //已行经距离
	
	public int turnIcon;        //下一机动点ICON
	public int turnIconProgress;   //该ICON的进度条配置
	public int turnIconDistance;  //下一机动点距离
	public int suggestedMapScale;   //建议地图比例尺
	//是否有转向
    public boolean hasTurn;
    //该机动点距离上个机动点的长度
    public int  curManeuverLength;       
    //当前机动点剩余的距离
    public int distanceToTurn;   
    public String nextRoadName;     //下一条道路名称
    public String turnDistanceStr;
	
	
	/**
	 * Arguments are positional and must match the order native code uses. That order is position x
	 * and y, then the car state, route progress, turn icon data, the suggested scale, and the
	 * maneuver fields, ending with the next road name and the turn distance string. The parameters
	 * routelength and curManuveLength map to routeLength and curManeuverLength.
	 */
	private NaviSessionData(int carPosX, int carPosY, short carOri, float speed, String roadName, boolean drifting,
			boolean gpsPredicting, int routelength, int travelledDistance, int turnIcon, int turnIconProgress, int turnIconDistance,
			int suggestedMapScale, boolean hasTurn, int curManuveLength, int distanceToTurn, String nextRoadName, String turnDistanceStr) {
		// The two coordinates are combined into a new Point rather than stored as separate fields.
		this.carPos = new Point(carPosX, carPosY);
		this.carOri = carOri;
		this.speed = speed;
		this.roadName = roadName;
		this.drifting = drifting;
		this.gpsPredicting = gpsPredicting;
		
		this.routeLength = routelength;
		this.travelledDistance = travelledDistance;
		
		this.turnIcon = turnIcon;
		this.turnIconProgress = turnIconProgress;
		this.turnIconDistance = turnIconDistance;
		this.suggestedMapScale = suggestedMapScale;
        this.hasTurn = hasTurn;
        this.curManeuverLength = curManuveLength;
        this.distanceToTurn = distanceToTurn;
        this.nextRoadName = nextRoadName;
        this.turnDistanceStr = turnDistanceStr;
	}


	/**
	 * Prints every field in declaration order, with carPos formatted by Point.toString, so logged
	 * snapshots line up field by field.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NaviSessionData [carPos=");
		builder.append(carPos);
		builder.append(", carOri=");
		builder.append(carOri);
		builder.append(", speed=");
		builder.append(speed);
		builder.append(", roadName=");
		builder.append(roadName);
		builder.append(", drifting=");
		builder.append(drifting);
		builder.append(", gpsPredicting=");
		builder.append(gpsPredicting);
		builder.append(", routeLength=");
		builder.append(routeLength);
		builder.append(", travelledDistance=");
		builder.append(travelledDistance);
		builder.append(", turnIcon=");
		builder.append(turnIcon);
		builder.append(", turnIconProgress=");
		builder.append(turnIconProgress);
		builder.append(", turnIconDistance=");
		builder.append(turnIconDistance);
		builder.append(", suggestedMapScale=");
		builder.append(suggestedMapScale);
		builder.append(", hasTurn=");
		builder.append(hasTurn);
		builder.append(", curManeuverLength=");
		builder.append(curManeuverLength);
		builder.append(", distanceToTurn=");
		builder.append(distanceToTurn);
		builder.append(", nextRoadName=");
		builder.append(nextRoadName);
		builder.append(", turnDistanceStr=");
		builder.append(turnDistanceStr);
		builder.append("]");
		return builder.toString();
	}
}
