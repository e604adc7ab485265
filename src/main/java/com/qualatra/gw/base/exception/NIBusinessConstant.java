/*
 * Holds the numeric result codes returned by each service interface and maps some of them to
 * user-facing Chinese text. Interface-specific codes reuse small negative values, so -1 or -2 mean
 * different things for different interfaces. The general codes are -500 and -100 to -115, and the
 * local client codes are 401 and 500 to 503. getErrMsg looks a code up in one switch and falls
 * back to a generic server-error text.
 */
package com.qualatra.gw.base.exception;

/**
 * Final, so it cannot be subclassed; callers use its static fields and getErrMsg directly.
 */
public final class NIBusinessConstant {

	// ============登录接口常量=====================================================
	/** 已开通未绑定车辆*/	
	public static final int NAVINFO_LOGIN_NO_VEHICLES = -2;
	
	/** 未开通或已关闭服务*/	
	public static final int NAVINFO_LOGIN_NO_DREDGE_OR_CLOSE = -3;
	
	/** 账号不存在*/	
	public static final int NAVINFO_LOGIN_ACCOUNT_NOEXIST = -1;
	
	/** 密码错误*/	
	public static final int NAVINFO_LOGIN_PWD_ERROR = -4;
	
	/** 账号欠费过期*/	
	public static final int NAVINFO_LOGIN_ACCOUNT_PAST_DUE = -5;
	
	
	// ============密码找回接口常量=====================================================
	
	/** 发送失败*/	
	public static final int NAVINFO_LOGIN_PRE_PWD_RECOVERY_SEND_FAILURE = -2;
	
	/** 未开通或已关闭服务*/	
	public static final int NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_OPENDED = -3;
	
	/** 已开通未绑定车辆*/	
	public static final int NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_NOBOUND_VEHICLE = -4;
	
	/** 账号不存在*/	
	public static final int NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_NOEXIST = -1;
	
	/** 账号未开通*/	
	public static final int NAVINFO_LOGIN_PRE_PWD_RECOVERY_ACCOUNT_NOT_OPENDED = -6;
	
	
	// ============好友接口常量=====================================================
	
	/** 判断已增加过该好友*/	
	public static final int NAVINFO_FRIEND_ADD_EXIST = -1;
	
	/** 无T-BOX车辆*/	
	public static final int NAVINFO_FRIEND_ADD_NO_T_SERVER = -2;
	
	/** 已在黑名单中*/	
	public static final int NAVINFO_FRIEND_BLACKLIST_RESULT = -1;
	
	/** 发送位置请求频繁*/	
	public static final int NAVINFO_FRIEND_REQUEST_FREQUENT = -1;
	
	/** 无T-BOX车辆*/	
	public static final int NAVINFO_FRIEND_REQUEST_NOCAR = -2;
	
	/** 已请求过位置*/	
	public static final int NAVINFO_HAD_REQUESTED_LOCATION = -2;
	
	/** no_loc_time为-1*/	
	public static final int NAVINFO_FRIEND_REFRESH_NO_LOC_TIME = -1;
	

	
	// ============找回密码接口常量=====================================================
	
	/** 账号已开通*/	
	public static final int NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_OPENDED = -2;
	
	/** 账号未开通*/	
	public static final int NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_NOT_OPENDED = -2;
	
	/** 账号不存在*/	
	public static final int NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_NOEXIST = -1;
	
	/** 已开通未绑定车辆*/	
	public static final int NAVINFO_LOGIN_PWD_RECOVERY_ACCOUNT_NO_VEHICLES = -3;
	
	/** 短信验证码错误*/	
	public static final int NAVINFO_LOGIN_PWD_RECOVERY_SMSCODE_ERROR = -4;
	
	
	// ============往车发消息=====================================================
	
	/** 发送次数超过限制*/	
	public static final int NAVINFO_SEND2CAR_SEND_MORETHAN_LIMIT = -1;
	
	// ============查询车辆状态=====================================================
	
	/** 车辆状态查询处理中*/	
	public static final int NAVINFO_CAR_STATUS_IN_PROCESS = -1;
	
	/** 无车辆状态数据*/	
	public static final int NAVINFO_CAR_GET_STATUS_NODATA = -1;
	
	// ============请求车辆位置=====================================================
	
	/** 无车辆位置信息*/
	public static final int NAVINFO_CAR_LOCATION_IS_EMPTY = -1;
	
	// ============远程诊断=====================================================
	
	/** 正在远程诊断*/
	public static final int NAVINFO_CAR_DIAGNOSIS_IN_PROCESS = -1;
	
	
	/** 0：成功*/	
	public static final int NAVINFO_RESULT_SUCCESS = 0;

	/** 1：失败*/	
	public static final int NAVINFO_RESULT_FAIL = 1;

	/** 未知错误*/	
	public static final int NAVINFO_RESULT_UNKNOWN_ERROR = -500;
	
	/** tokenId无效*/	
	public static final int NAVINFO_TOKENID_INVALID = -101;
	
	/** 功能访问未授权*/	
	public static final int NAVINFO_FUNCTION_UNAUTHORIZED = -100;
	
	/** 组件异常*/	
	public static final int NAVINFO_COMPONENT_EXCEPTION = -102;
	
	/** json相关异常*/	
	public static final int NAVINFO_JSON_EXCEPTION = -104;
	
	/** 业务参数解析异常*/	
	public static final int NAVINFO_BUSINESS_PARSING_EXCEPTION = -105;
	
	
	
	/** 没找到任何参数*/	
	public static final int NAVINFO_PARAMETER_NOT_FIND = -106;
	
	/** 未提供协议版本号异常*/	
	public static final int NAVINFO_PROTOCOL_VERSION_EXCEPTION = -107;
	
	/** 参数未提供fname*/	
	public static final int NAVINFO_FNAME_NOT_PROVIDE = -108;
	
	/** 相同会话使用不同代理异常*/	
	public static final int NAVINFO_SESSION_PROXY_EXCEPTION = -109;
	
	/** nodesession创建异常*/	
	public static final int NAVINFO_NODESESSION_CREATE_EXCEPTION = -110;
	
	/** 接口功能类无法实例化*/	
	public static final int NAVINFO_INTERFACE_INSTANCE_EXCEPTION = -112;
	
	/** 注销成功*/	
	public static final int NAVINFO_LOGOUT_SUCCESS = +100;
	
	/** 未找到fname对应功能异常*/	
	public static final int NAVINFO_FNAME_FUNCTION_NOT_FIND = -111;
	
	/** 未知的功能装载元描述*/	
	public static final int NAVINFO_UNKNOWN_FUNCTION_LOAD = -113;
	
	/** 节点功能执行器异常*/	
	public static final int NAVINFO_NODE_FUNCTION_EXCEPTION = -114;
	
	/** tokenId与当前http session绑定的tokenId不同*/	
	public static final int NAVINFO_TOKENID_DIFFERENT_IN_SESSION = -115;
	
	
	// ============共通错误码=====================================================
	
	public static final int INPUT_PARAM_ERROR = 401;

	/**
	 * getErrMsg maps this code to the text for an internal program error.
	 */
	public static final int INNER_ERROR = 500;

	/**
	 * getErrMsg maps this code to the text for failing to connect or timing out.
	 */
	public static final int NET_ERROR = 501;

	// 应答为空
	public static final int RETURN_EMPTY = 502;

	// 应答不符合协议格式
	public static final int RETURN_PROTOCOL_ERROR = 503;

	/**
	 * Example: getErrMsg(-1) returns the send-limit text, because
	 * NAVINFO_SEND2CAR_SEND_MORETHAN_LIMIT is the only -1 case in the switch. This holds even when
	 * the -1 came from another interface, such as login. Codes without a case get the default
	 * server-error text, including 0 for success and 1 for failure.
	 */
	public static String getErrMsg(int errCode) {
		// The default text reports a server exception. It is never null, so callers can show the
		// result directly.
		String strMsg = "服务器异常";
		// Case labels must be distinct constants, so a second case with a value already listed
		// here, such as another -1 constant, will not compile. Interface codes that share a value
		// therefore cannot each get their own text in this switch.
		switch (errCode) {
		case INNER_ERROR:
			strMsg = "程序内部错误";
			break;
		case NET_ERROR:
			strMsg = "网络错误，无法建立连接或连接超时";
			break;
		case INPUT_PARAM_ERROR:
			strMsg = "输入参数错误";
			break;
		case RETURN_EMPTY:
			strMsg = "应答为空";
			break;
		case RETURN_PROTOCOL_ERROR:
			strMsg = "应答不符合协议格式";
			break;

		// The -500 code and the -100 to -115 codes below belong to no single interface section of
		// the constants, and each is mapped to its own text.
		case NAVINFO_RESULT_UNKNOWN_ERROR:
			strMsg = "未知错误";
			break;
			
		case NAVINFO_TOKENID_INVALID:
			strMsg = "tokenId无效";
			break;
			
		case NAVINFO_FUNCTION_UNAUTHORIZED:
			strMsg = "功能访问未授权";
			break;
			
		case NAVINFO_COMPONENT_EXCEPTION:
			strMsg = "组件异常";
			break;
			
		case NAVINFO_JSON_EXCEPTION:
			strMsg = "json相关异常";
			break;
			
		case NAVINFO_BUSINESS_PARSING_EXCEPTION:
			strMsg = "业务参数解析异常";
			break;
			
		case NAVINFO_PARAMETER_NOT_FIND:
			strMsg = "没找到任何参数";
			break;
			
		case NAVINFO_PROTOCOL_VERSION_EXCEPTION:
			strMsg = "未提供协议版本号异常";
			break;
			
		case NAVINFO_FNAME_NOT_PROVIDE:
			strMsg = "参数未提供fname";
			break;
			
		case NAVINFO_SESSION_PROXY_EXCEPTION:
			strMsg = "相同会话使用不同代理异常";
			break;
			
		case NAVINFO_NODESESSION_CREATE_EXCEPTION:
			strMsg = "nodesession创建异常";
			break;
			
		case NAVINFO_INTERFACE_INSTANCE_EXCEPTION:
			strMsg = "接口功能类无法实例化";
			break;
			
		// This positive code, 100, goes through the same lookup, although its text reports a
		// successful logout rather than an error.
		case NAVINFO_LOGOUT_SUCCESS:
			strMsg = "注销成功";
			break;
			
		case NAVINFO_FNAME_FUNCTION_NOT_FIND:
			strMsg = "未找到fname对应功能异常";
			break;
			
		case NAVINFO_UNKNOWN_FUNCTION_LOAD:
			strMsg = "未知的功能装载元描述";
			break;
			
		case NAVINFO_NODE_FUNCTION_EXCEPTION:
			strMsg = "节点功能执行器异常";
			break;
			
		case NAVINFO_TOKENID_DIFFERENT_IN_SESSION:
			strMsg = "tokenId与当前http session绑定的tokenId不同";
			break;
			
		// This is the only interface-specific code in the switch. Its value, -1, also matches the
		// -1 constants of the login, password recovery, friend, car status, location and diagnosis
		// sections.
		case NAVINFO_SEND2CAR_SEND_MORETHAN_LIMIT:
			strMsg = "发送次数超过限制";
			break;
			
		}
		return strMsg;
	}

}
