/*
 * Carries the settings for a navigation session as public fields: module selection, automatic
 * route handling flags, tunnel and OBD GPS prediction switches, callback routing flags, and
 * junction expand-view size and font sizes. The no-arg constructor lets native code write defaults
 * into the new instance, then fixes the three font sizes and debug GPS mode in Java. The long
 * constructor assigns every field except useNaviCoreGPS from its arguments and makes no native
 * call. The private set method overwrites a narrower group of fields and leaves the font sizes,
 * useNaviCoreGPS and debugGPSMode as they were. toString gives a one-line text dump of the fields.
 */
package com.ellaza.navi;

/**
 * 导航参数类
 */
public class NaviSessionParams
{
    /**
     * 设置导航各个模块
     */
    public int modules;

    /**
     * (纯离线软导航)是否自动接受路线
     */
    public boolean autoTakeRoute;

    /**
     * (纯离线软导航)是否自动执行重计算
     */
    public boolean autoReroute;

    /**
     * (纯离线软导航)是否自动删除路线
     */
    public boolean autoRemoveRoute;

    /**
     * (纯离线软导航)是否允许手动开始
     */
    public boolean allowManualStartMode;

    /**
     * (纯离线软导航)是否允许隧道道路推测
     */
    public boolean allowTunnelGpsPredicting;

    /**
     * (纯离线软导航)是否允许OBD中断推测
     */
    public boolean allowObdGpsPredicting;

    /**
     * TTS播报、导航状态回调是否通过内置设置监听者回调
     */
    public boolean voiceFeedback;

    /**
     * 自车位置回调、导航状态回调是否通过内置GPS监听者回调
     */
    public boolean needGpsVoiceFeedback;

    /**
     * 是否使用naviCore gps导航
     */
    public boolean useNaviCoreGPS;

    /**
     * 展开图宽度
     */
    public int expandViewWidth;

    /**
     * 展开图高度
     */
    public int expandViewHeight;

    /**
     * 展开图小号路名（黑字/蓝字）字体大小，推荐值：22
     */
    public int expandViewSmallFontSize;

    /**
     * 展开图大号路名（蓝底白字）字体大小，推荐值：30
     */
    public int expandViewBigFontSize;

    /**
     * 展开图超大数字字体大小，推荐值：32
     */
    public int expandViewSuperDigitFont;

    /**
     * 是否开启只使用模拟GPS(路口处会以模拟GPS为导航GPS这样以来就可以保证全程使用模拟GPS),开发及测试时使用.
     */
    public boolean debugGPSMode;
    
    /**
     * 是否重置导航信息id
     */
    public boolean needNavInfoId;
    
    /**
     * 开启eta上报日志
     */
    public boolean enableEtaLog;

    /**
     * The native default call must come first. The four assignments after it replace whatever
     * native code wrote into the font sizes and debugGPSMode, so those fields always end up as 22,
     * 30, 32 and false, which match the recommended values in their docs. Moving the assignments
     * above the call would let the native defaults win instead.
     */
    public NaviSessionParams() {
    	NaviSessionParams.nativeSetDefault(this);
    	this.expandViewSmallFontSize = 22;
    	this.expandViewBigFontSize = 30;
    	this.expandViewSuperDigitFont = 32;
    	this.debugGPSMode = false;
	}

    /**
     * No native defaults are loaded here, so useNaviCoreGPS, which has no parameter, stays at the
     * Java default of false. The parameter order differs from the field order: the expand-view
     * size sits between the OBD flag and the font sizes, and enableEtaLog comes before
     * needNavInfoId. Many neighbouring parameters are booleans, so a caller that swaps two still
     * compiles; match positions carefully.
     */
    public NaviSessionParams(int modules, boolean autoTakeRoute,
            boolean autoReroute, boolean autoRemoveRoute,
            boolean allowManualStartMode, boolean allowTunnelGpsPredicting,
            boolean allowObdGpsPredicting, int expandViewWidth, int expandViewHeight,
            int expandViewSmallFontSize,int expandViewBigFontSize,
            int expandViewSuperDigitFont, boolean voiceFeedback,
            boolean needGpsVoiceFeedback,boolean debugGPSMode,
            boolean enableEtaLog,boolean needNavInfoId) {
        this.modules = modules;
        this.autoTakeRoute = autoTakeRoute;
        this.autoReroute = autoReroute;
        this.autoRemoveRoute = autoRemoveRoute;
        this.allowManualStartMode = allowManualStartMode;
        this.allowTunnelGpsPredicting = allowTunnelGpsPredicting;
        this.allowObdGpsPredicting = allowObdGpsPredicting;
        this.expandViewWidth = expandViewWidth;
        this.expandViewHeight = expandViewHeight;
        this.expandViewSmallFontSize = expandViewSmallFontSize;
        this.expandViewBigFontSize = expandViewBigFontSize;
        this.expandViewSuperDigitFont = expandViewSuperDigitFont;
        this.voiceFeedback = voiceFeedback;
        this.needGpsVoiceFeedback = needGpsVoiceFeedback;
        this.debugGPSMode = debugGPSMode;
        this.enableEtaLog = enableEtaLog;
        this.needNavInfoId = needNavInfoId;
    }

    /**
     * Assigns thirteen of the settings in one call. Unlike the public constructor, it takes no
     * font sizes, useNaviCoreGPS or debugGPSMode, so those keep whatever values the object already
     * holds, for instance the 22, 30 and 32 set by the no-arg constructor.
     */
    private void set(int modules, boolean autoTakeRoute,
            boolean autoReroute, boolean autoRemoveRoute,
            boolean allowManualStartMode, boolean allowTunnelGpsPredicting,
            boolean allowObdGpsPredicting, int expandViewWidth, int expandViewHeight,
            boolean voiceFeedback, boolean needGpsVoiceFeedback,boolean enableEtaLog,
            boolean needNavInfoId) {
        this.modules = modules;
        this.autoTakeRoute = autoTakeRoute;
        this.autoReroute = autoReroute;
        this.autoRemoveRoute = autoRemoveRoute;
        this.allowManualStartMode = allowManualStartMode;
        this.allowTunnelGpsPredicting = allowTunnelGpsPredicting;
        this.allowObdGpsPredicting = allowObdGpsPredicting;
        this.expandViewWidth = expandViewWidth;
        this.expandViewHeight = expandViewHeight;
        this.voiceFeedback = voiceFeedback;
        this.needGpsVoiceFeedback = needGpsVoiceFeedback;
        this.enableEtaLog = enableEtaLog;
        this.needNavInfoId = needNavInfoId;
    }

    /**
     * Fields appear as name=value pairs in declaration order inside "NaviSessionParams [...]";
     * enableEtaLog is not included in the output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NaviSessionParams [modules=");
        sb.append(modules);
        sb.append(", autoTakeRoute=");
        sb.append(autoTakeRoute);
        sb.append(", autoReroute=");
        sb.append(autoReroute);
        sb.append(", autoRemoveRoute=");
        sb.append(autoRemoveRoute);
        sb.append(", allowManualStartMode=");
        sb.append(allowManualStartMode);
        sb.append(", allowTunnelGpsPredicting=");
        sb.append(allowTunnelGpsPredicting);
        sb.append(", allowObdGpsPredicting=");
        sb.append(allowObdGpsPredicting);
        sb.append(", expandViewWidth=");
        sb.append(expandViewWidth);
        sb.append(", expandViewHeight=");
        sb.append(expandViewHeight);
        sb.append(", expandViewSmallFontSize=");
        sb.append(expandViewSmallFontSize);
        sb.append(", expandViewBigFontSize=");
        sb.append(expandViewBigFontSize);
        sb.append(", expandViewSuperDigitFont=");
        sb.append(expandViewSuperDigitFont);
        sb.append(", voiceFeedback=");
        sb.append(voiceFeedback);
        sb.append(", needGpsVoiceFeedback=");
        sb.append(needGpsVoiceFeedback);
        sb.append(", useNaviCoreGPS=");
        sb.append(useNaviCoreGPS);
        sb.append(", debugGPSMode=");
        sb.append(debugGPSMode);
        sb.append(", needNavInfoId=");
        sb.append(needNavInfoId);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Receives the object under construction so native code can write its defaults straight into
     * the public fields; the no-arg constructor is its only caller in this class.
     */
    private static native void nativeSetDefault(
            NaviSessionParams naviSessionParams);
}
