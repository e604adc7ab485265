/*
 * Each constant must differ from the others so a returned result can be matched to the screen that
 * asked for it.
 */
package com.qualatra.gw.business.friend.bo;

/**
 *类描述：好友模块startActivityForResult使用的requestCode常量。
 */
public class FriendActivityResultCode {
	
	public static final int FRIEND_ADD_FOR_RESULT  = 0;
	
	
	/**
	 * Friend向Address同步时的常量
	 */
	public static final int SYNC_ADDRESS = 3010;
	/**
	 * 修改好友备注时
	 * */
	public static final int UPDATE_REMARK = 3020;
}
