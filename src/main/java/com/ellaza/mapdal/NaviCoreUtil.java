package com.ellaza.mapdal;

import android.graphics.Point;
import android.text.TextUtils;

/**
 * 导航核心辅助类。
 */
public final class NaviCoreUtil {
	private static final String TAG = "[NaviCoreUtil]";
	
	/** 无限制角度，代表任意角度。 */
	public static final int JUST_ANY_ANGLE = 32767;
	
	/**
	 * Scale between standard lengths and data-lake lengths: len2NdsLen(100) gives about 11930.46,
	 * and ndsLen2Len(11930.46) gives about 100. Results are narrowed to float.
	 */
	private static double NDS_COORD_TIMES = 119.30464711111111;
	private static double NDS_COORD_TIMES_INVERT = 1 / NDS_COORD_TIMES;
	
	/** Gis地图上的距离单位。 */
	public final class GisUnit {
		/** 无单位。 */
		public final static int none = 0;
		/** 米 */
		public final static int m = 1;
		/** 千米 */
		public final static int km = 2;
		/** 英里 */
		public final static int mi = 3;
		/** 英尺 */
		public final static int ft = 4;
	}
	/** 导航中的距离单位。 */
	public final  class DistanceUnit
	{
		/** 无单位。 */
		public final static int none = 0;
		/** 正常单位。 */
		public final static int normal = 1;
		/** 中文简洁单位。 */
		public final static int cvh = 2;
		/** 英语简洁单位。 */
		public final static int english = 3;
	}
	
	/** 基础数据位置。 */
	public final  class BaseDataState
	{
		/** 无基础数据。 */
		public final static int none = 0;
		/** 基础数据在安装包中。*/
		public final static int inApk = 1;
		/** 基础数据在指定目录下。 */
		public final static int inCard = 2;
	}

	/**
	 * 从数据湖中加密(预偏)一个Point。
	 * 
	 * @return 加密过的Point。
	 * <p>
	 *         注：图源数据中的Point无需加密操作，加密操作对于需要对NDSPoint进行偏移的情况适用。
	 */
	public static Point encryptPoint(Point point) {
		// A null point throws NullPointerException before native code is reached.
		return nativeEncryptPoint(point.x, point.y);
	}

	private static native Point nativeEncryptPoint(int x, int y);

	/**
	 * 将角度转换成{东南西北}方向
	 * 
	 * @param angle
	 *            角度。(0~360)
	 * @return null表示转换失败。
	 */
	public static String angle2DirectionString(int angle) {
		return nativeAngle2DirectionString(angle);
	}

	private static native String nativeAngle2DirectionString(int angle);

	/**
	 * Gis下车转地图。
	 * 
	 * @param angle
	 *            Gis路径下的角度。(0~360)
	 * @return 车转地图结果。
	 */
	public static short car2Map(short angle) {
		// Rotates by -90 degrees modulo 360: 0 becomes 270, 89 becomes 359, 90 becomes 0, and 270
		// becomes 180. JUST_ANY_ANGLE passes through unchanged. Input outside 0~360 is not
		// wrapped, so 400 gives 310.
		if (angle != JUST_ANY_ANGLE) {
			if (angle < 90) {
				angle += 270;
			} else {
				angle -= 90;
			}
		}
		return angle;
	}

	/**
	 * 点对之间的距离。
	 * 
	 * @param p1
	 *            第一个点。
	 * @param p2
	 *            第二个点。
	 * @return 2个点之间的距离。负值表示计算失败
	 */
	public static int distance(Point p1, Point p2) {
		// Both points must be non-null.
		return nativeDistance(p1.x, p1.y, p2.x, p2.y);
	}

	private static native int nativeDistance(int x1, int y1, int x2, int y2);

	/**
	 * 将距离转换成文字信息。
	 * <p>
	 * 包括数字部分，可以在其他单位间转换的单位标识，适合导航界面及点到点的距离显示。
	 * 
	 * @param distance
	 *            距离
	 * @param distanceUnit
	 *            单位。
	 * @value {@link DistanceUnit#normal normal} 英里可以更好地显示
	 * @value {@link DistanceUnit#english english} 如果需要英文显示单位
	 * @return 距离文字信息，null表示失败。
	 * 
	 */
	public static DistanceStringInfo distance2String(int distance,
			int distanceUnit, boolean showApDivide) {
		return nativeDistance2String(distance, distanceUnit, showApDivide);
	}

	private static native DistanceStringInfo nativeDistance2String(int distance,
			int distanceUnit, boolean showApDivide);
	
	public static String formatRelativePosition(Point startPoint, Point endPoint,
			int distance, boolean shortStyle) {
		return nativeFormatRelativePosition(startPoint.x, startPoint.y, endPoint.x,
				endPoint.y, distance, shortStyle);
	}
	
	private static native String nativeFormatRelativePosition(int x1, int y1,
			int x2, int y2, int id, boolean shortStyle);

	/**
	 * 获取基础数据位置。
	 * 
	 * @return 基础数据位置。
	 */
	public static int getBaseDataState() {
		return nativeGetBaseDataState();
	}

	private static native int nativeGetBaseDataState();

	/**
	 * 在路径前加上数据包的根路径 :map3d，如果path不以斜线开头，会在根路径后加上斜线分割。
	 * path为null或以"."开头时返回根路径。
	 * 
	 * @param path
	 *            路径。
	 * @return 新路径
	 */
	public static String buildPathInPacket(String path) {
		String result;
		// Any path starting with "." falls back to the root, and that covers "..". Examples: "a/b"
		// gives ":map3d/a/b", "/a" gives ":map3d/a", and null gives ":map3d".
		if (null != path && !path.startsWith(".") && !path.startsWith("..")) {
			StringBuilder builder = new StringBuilder();
			builder.append(PACKET_ROOT);
			if (!path.startsWith("/")) {
				builder.append("/");
			}
			builder.append(path);
			result = builder.toString();
		} else {
			result = PACKET_ROOT;
		}
		return result;
	}

	public static DateTime[] getSunriseSunsetTimeOfDay(DateTime time, Point pt){
		// A null time or point returns null without calling native code.
		return time != null && pt != null ? nativeGetSunriseSunsetTimeOfDay(time.hours, time.minutes, time.seconds, time.year, time.month, time.day, pt.x, pt.y) : null;
	}
	
	private static native DateTime[] nativeGetSunriseSunsetTimeOfDay(short hours, short minutes, short seconds, short year, short month, short day, int x, int y);
	
	/**
	 * 根据当前时间及位置判断是否为晚上。
	 * 
	 * @param time
	 *            当前时间
	 * @param pt
	 *            当前位置
	 * @return 是否为晚上，time或pt为null时返回false。
	 */
	public static boolean isNight(DateTime time, Point pt){
		return time != null && pt != null ? nativeIsNight(time.hours, time.minutes, time.seconds, time.year, time.month, time.day, pt.x, pt.y) : false;
	}
	
	private static native boolean nativeIsNight(short hours, short minutes, short seconds, short year, short month, short day, int x, int y);
	
	/**
	 * 将数据湖中的长度单位转换到标准的长度单位类型。
	 * 
	 * @param ndsLen
	 *            数据湖中的长度值
	 * @return 转换后的长度值
	 * @see #len2NdsLen(float)
	 * @see #ndsLen2Len(float)
	 */
	public static float ndsLen2Len(float ndsLen){
		return (float) (ndsLen * NDS_COORD_TIMES_INVERT);
	}
	
	/**
	 * 将标准的长度单位类型转换为数据湖中的长度单位。
	 * 
	 * @param len
	 *            标准的长度单位类型值
	 * @return 转换后的数据湖中的长度值
	 * @see #len2NdsLen(float)
	 * @see #ndsLen2Len(float)
	 */
	public static float len2NdsLen(float len){
		return (float) (len * NDS_COORD_TIMES);
	}
	
	/**
	 * Point转换为KCode。
	 * @param pt
	 *            所需转化的Point。
	 * @return KCode码，为空时返回null。
	 */
	public static String point2KCode(Point pt){
		String kCode = nativePoint2KCode(pt.x, pt.y);
		return TextUtils.isEmpty(kCode) ? null : kCode;
	}
	
	private static native String nativePoint2KCode(int x, int y);
	
	/**
	 * 将KCode转换成Point。
	 * @param kCode
	 *            KCode码。
	 * @return 对应KCode的Point，无效时返回null。
	 */
	public static Point kcode2Point(String kCode){
		Point point = nativeKCode2Point(kCode);
		// The native result must be non-null; the invalid-point marker maps to null.
		return isInvalidPoint(point) ? null : point;
	}
	
	private static native Point nativeKCode2Point(String kCode);
	
	/**
	 * 播放语音文本，NativeEnv未初始化时不执行。
	 * @param text
	 *            要播放的文本。
	 */
	public static void speak(final String text){
		if (NativeEnv.isInited()) {
			nativeSpeak(text);
		}
	}
	
	private static native void nativeSpeak(final String text);
	
	public static void stopSpeak(){
		// Same guard as speak: does nothing before NativeEnv is initialized.
		if (NativeEnv.isInited()) {
			nativeStopSpeak();
		}
	}
	
	private static native void nativeStopSpeak();

	/**
	 * Authorization xor base64 解码。当前不支持，始终抛出RuntimeException。
	 * 
	 * @param expression
	 */
	public static byte[] authBase64decode(String expression) {
		throw new RuntimeException("Function is not supported!");
	}

	private static native byte[] nativeAuthBase64Decode(String expression);

	/**
	 * Authorization file decode. 当前不支持，始终抛出RuntimeException。
	 * 
	 * @param path
	 *            文件绝对路径.
	 */
	public static byte[] authDecryptFromFile(String path) {
		throw new RuntimeException("Function is not supported!");
	}

	private static native byte[] nativeAuthDecryptFromFile(String path);
	
	/**
	 * 判定无效点。
	 * @param pt
	 *            待判定的点。
	 * @return true 无效点，false 为合法点。
	 */
	public static boolean isInvalidPoint(Point pt) {
		// A point is invalid only when both coordinates equal Integer.MAX_VALUE; one alone still
		// counts as valid.
		return pt.x == Integer.MAX_VALUE && pt.y == Integer.MAX_VALUE;
	}
	
	/**
	 * 设置Point无效，即设置为{@link Integer#MAX_VALUE 最大值}。
	 * @param pt
	 *            需要设置的Point。
	 */
	public static void invalidatePoint(Point pt) {
		pt.x = Integer.MAX_VALUE;
		pt.y = Integer.MAX_VALUE;
	}
	
	/**
	 * Declared after its users. As a compile-time constant it is inlined, so the declaration order
	 * does not matter.
	 */
	private final static String PACKET_ROOT = ":map3d";
}
