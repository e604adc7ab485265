/*
 * Front end for the friend features: each of the six public methods builds a new task, writes a
 * fixed function name into the caller's request header, runs the task with execute, and returns
 * the typed response. A non-zero header code in the reply is rethrown as NIBusinessException and
 * caught in the same method. Callers therefore get a fresh response carrying only errorCode and
 * errorMsg instead of an exception. Only getFriendList returns null when the task yields no
 * response. The only shared state is the lazily created instance.
 */
package com.qualatra.gw.business.friend;

import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.business.friend.addblackfriend.NIaddOrDeleteBlackRequest;
import com.qualatra.gw.business.friend.addblackfriend.NIaddOrDeleteBlackResponse;
import com.qualatra.gw.business.friend.addblackfriend.NladdOrDeleteBlackTask;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendRequest;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendResponse;
import com.qualatra.gw.business.friend.addfriend.NladdFriendTask;
import com.qualatra.gw.business.friend.deletefriends.NIDeleteFriendsRequest;
import com.qualatra.gw.business.friend.deletefriends.NIDeleteFriendsResponse;
import com.qualatra.gw.business.friend.deletefriends.NlDeleteFriendsTask;
import com.qualatra.gw.business.friend.getfriendlist.NIgetFriendListRequest;
import com.qualatra.gw.business.friend.getfriendlist.NIgetFriendListResponse;
import com.qualatra.gw.business.friend.getfriendlist.NlgetFriendListTask;
import com.qualatra.gw.business.friend.locationrequest.NIcarLocationRequestRequest;
import com.qualatra.gw.business.friend.locationrequest.NIcarLocationRequestResponse;
import com.qualatra.gw.business.friend.locationrequest.NlcarLocationRequestTask;
import com.qualatra.gw.business.friend.sync.NISyncContactsRequest;
import com.qualatra.gw.business.friend.sync.NISyncContactsResponse;
import com.qualatra.gw.business.friend.sync.NlSyncContactsTask;

/**
 * 
 * 好友服务
 *
 */
public class NIFriendService {
	
	/**
	 * Holds the one instance handed out by getInstance; it is null until the first call.
	 */
	private static NIFriendService niFriendService;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static NIFriendService getInstance(){
		if(niFriendService == null){
			niFriendService = new NIFriendService();
		}
		return niFriendService;
	}
	
	/**
	 * Private so that instances are obtained only through getInstance.
	 */
	private NIFriendService(){
		
	}
	
	public NIgetFriendListResponse getFriendList(NIgetFriendListRequest request){
		NlgetFriendListTask task = new NlgetFriendListTask();
		NIgetFriendListResponse response = null;
		try {
			// Writes the function name into the caller's own header object before execute, so the
			// request is changed in place and keeps this name afterwards.
			request.getHeader().setFuncName("GW.M.GET_FRIEND_LIST");
			response = (NIgetFriendListResponse) task.execute(request);
			// A null result from the task is passed straight back to the caller as null rather
			// than turned into an error response.
			if (response == null) {
				return null;
			}
			// Throwing here lets one catch block handle both a failed reply and a
			// NIBusinessException from the task: for example, header code 3 with message m ends as
			// a new response with errorCode 3 and errorMsg m.
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			// Any body the server returned is dropped; the caller sees an otherwise empty
			// response.
			response = new NIgetFriendListResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	public NISyncContactsResponse syncContacts(NISyncContactsRequest request){
		NlSyncContactsTask task = new NlSyncContactsTask();
		NISyncContactsResponse response;
		try {
			request.getHeader().setFuncName("GW.M.SYNC_CONTACTS");
			response = (NISyncContactsResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NISyncContactsResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	public NIDeleteFriendsResponse deleteFriends(NIDeleteFriendsRequest request){
		NlDeleteFriendsTask task = new NlDeleteFriendsTask();
		NIDeleteFriendsResponse response;
		try {
			request.getHeader().setFuncName("GW.M.DELETE_FRIENDS");
			response = (NIDeleteFriendsResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NIDeleteFriendsResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	public NIaddFriendResponse sendAddFriendRequest(NIaddFriendRequest request){
		NladdFriendTask task = new NladdFriendTask();
		NIaddFriendResponse response;
		try {
			request.getHeader().setFuncName("GW.M.CREATE_FRIEND");
			response = (NIaddFriendResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NIaddFriendResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	public NIaddOrDeleteBlackResponse addOrDeleteBlackRequest(NIaddOrDeleteBlackRequest request){
		NladdOrDeleteBlackTask task = new NladdOrDeleteBlackTask();
		NIaddOrDeleteBlackResponse response;
		try {
			// The update function name is used here for both adding and removing a black-list
			// entry.
			request.getHeader().setFuncName("GW.M.UPDATE_FRIEND");
			response = (NIaddOrDeleteBlackResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NIaddOrDeleteBlackResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
	
	public NIcarLocationRequestResponse carLocationRequest(NIcarLocationRequestRequest request){
		NlcarLocationRequestTask task = new NlcarLocationRequestTask();
		NIcarLocationRequestResponse response;
		try {
			// The location request goes out under the send-friend-location-request function name
			// and follows the same error conversion as the other methods.
			request.getHeader().setFuncName("GW.M.SEND_FRIEND_LOCATION_REQUEST");
			response = (NIcarLocationRequestResponse) task.execute(request);
			if (response.getHeader().getCode() != 0) {
				throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			response = new NIcarLocationRequestResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
		}
		return response;
	}
}
