package com.qualatra.sdk.citymap;

/** 离线地图通知: cmd 1 数据大小, 2 错误, 3 进度, 4 完成, 5/8 网络错误, 9 版本。 */
public interface CityMapNotifyFn {
	void CityMapNotifyCallBack(int cmd, int arg1, int arg2);
}
