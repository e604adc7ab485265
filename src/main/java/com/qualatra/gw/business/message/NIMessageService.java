/*
 * Polls the server for notifications on a dedicated background thread and passes each successful
 * result to a listener, together with a main-thread Handler. startPolling creates the thread and a
 * PollHandler, then posts START. After that, each POOLING message runs one synchronous request and
 * re-posts itself after repeat milliseconds, so a single chain renews itself. pausePolling and
 * stopPolling post control messages to the front of the queue. The chain ends when a POOLING finds
 * the handler paused, and the looper quits on STOP. resLocationMessage is a separate synchronous
 * call that runs on the caller's thread.
 */
package com.qualatra.gw.business.message;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.business.message.rplocationmessage.NIrpLocationMessageRequest;
import com.qualatra.gw.business.message.rplocationmessage.NIrpLocationMessageResponse;
import com.qualatra.gw.business.message.rplocationmessage.NIrpLocationMessageTask;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class NIMessageService {
	private static final NIMessageService instance = new NIMessageService();
	private OnMessagePollListener listener;
	private long repeat;//轮询间隔毫秒数
	//最后一次请求消息时间
	private long lastReqTime;
	public long getLastReqTime() {
		return lastReqTime;
	}

	public void setLastReqTime(long lastReqTime) {
		this.lastReqTime = lastReqTime;
	}

	private HandlerThread handlerThread;
	public PollHandler pollHandler;
	//Handler提供的回调
	public static interface OnMessagePollListener {
		public void handleMessage(Handler handler, NImessageResponse response);
	}

	private NIMessageService() {
	}
	
	public static NIMessageService getInstance() {
		return instance;
	}
	/**
	 * Call once before pausePolling: each call starts a new HandlerThread and replaces pollHandler; repeat
	 * is the delay in milliseconds between polls.
	 */
	public void startPolling(OnMessagePollListener listener, long repeater, long lastReqTime) {
		this.listener = listener;
		this.repeat = repeater;
		this.lastReqTime = lastReqTime;
		this.handlerThread = new HandlerThread("Thread-SyncMessage");
		this.handlerThread.start();
		this.pollHandler = new PollHandler(handlerThread.getLooper(), this);
		// Put at the front so START runs before anything else queued on the new looper; START
		// marks the chain as running and then posts the first POOLING.
		this.pollHandler.sendMessageAtFrontOfQueue(Message.obtain(pollHandler, PollHandler.START));
	}
	/** 暂停/恢复 轮询 */
	public void pausePolling(boolean isPause) {
		// The state is set here and PAUSED is only sent when it actually changed, so the poll
		// thread can restart the chain. Needs pollHandler, so startPolling must have run.
		if (pollHandler.isPaused.compareAndSet(!isPause, isPause)) {
			// Example: calling pausePolling(true) twice makes the second compareAndSet(false,
			// true) fail because the flag is already true, so only one PAUSED is posted.
			pollHandler.sendMessageAtFrontOfQueue(Message.obtain(pollHandler, PollHandler.PAUSED));
		}
	}
	/** 停止轮询 */
	public void stopPolling() {
		if (this.pollHandler != null) {
			// STOP is put at the front so it runs before queued work, and quitting the looper
			// discards the pending delayed POOLING, which ends the chain for good.
			this.pollHandler.sendMessageAtFrontOfQueue(Message.obtain(this.pollHandler, PollHandler.STOP));
		}
	}
	
	/**
	 * @title:响应获取位置请求
	 * @description:响应获取位置请求
	 * @param request
	 */
	public NIrpLocationMessageResponse resLocationMessage(NIrpLocationMessageRequest request) {
		// Runs on the caller's thread and does not use the poll handler.
		NIrpLocationMessageTask mTask = new NIrpLocationMessageTask();
		NIrpLocationMessageResponse mResponse = null;
		try {
			request.getHeader().setFuncName("GW.M.HANDLE_FRIEND_LOCATION_REQUEST");
			mResponse = (NIrpLocationMessageResponse) mTask.execute(request);
			// A non-zero header code is turned into an exception so that one catch builds every
			// error response; for example, code 5 with message m yields a fresh response with
			// errorCode 5 and errorMsg m, in place of the server's response.
			if (mResponse.getHeader().getCode() != 0) {
				throw new NIBusinessException(mResponse.getHeader().getCode(), mResponse.getHeader().getMessage());
			}
		} catch (NIBusinessException e) {
			mResponse = new NIrpLocationMessageResponse();
			mResponse.setErrorCode(e.getCode());
			mResponse.setErrorMsg(e.getMessage());
		}
		return mResponse;
	}
	/**
	 * @title:Handler实现
	 */
	public static final class PollHandler extends Handler {
		/** 同步状态，异步去请求数据 -start */
		public final static int START = 0;
		/** 同步状态，同步通知（暂停/恢复）轮询 */
		public final static int PAUSED = 1;
		/** 同步状态，同步通知客户端关闭 */
		public final static int STOP = 3;
		/** 异步状态，请求数据 */
		public final static int POOLING = 9;

		private WeakReference<NIMessageService> messageService;
		/** 是否暂停轮询 */
		public AtomicBoolean isPaused = new AtomicBoolean(false);
		/** 轮询消息是否仍在循环中 */
		public AtomicBoolean isHasMsg = new AtomicBoolean(false);

		public PollHandler(Looper looper, NIMessageService messageService) {
			super(looper);
			this.messageService = new WeakReference<NIMessageService>(messageService);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final NIMessageService messageService = this.messageService.get();
			final int mWhat = msg.what;
			
			if (START == mWhat) {
				isHasMsg.set(true);
				sendEmptyMessage(POOLING);
			} else if (PAUSED == mWhat) {
				// isPaused has already been set by pausePolling.
				// Restart the chain only if it has ended. Sending POOLING while a chain is still
				// alive would run two chains at once and double the poll rate.
				if (!isPaused.get() && !isHasMsg.get()) {
					// Example: if polling is paused and then resumed before the pending POOLING
					// fires, isHasMsg is still true, so nothing is sent and that POOLING simply
					// continues. If it is resumed after that POOLING fired and cleared isHasMsg,
					// this line restarts the chain.
					isHasMsg.set(true);
					sendEmptyMessage(POOLING);
				}
			} else if (STOP == mWhat) {
				getLooper().quit();
			} else if (POOLING == mWhat) {
				if (!isPaused.get()) {
					try {
						NlmessageTask mTask = new NlmessageTask();
						NImessageRequest request = new NImessageRequest();
						NImessageRequestData param = new NImessageRequestData();
						// Zero or less means no earlier request, so the field is left out; this
						// thread only reads the value, which changes through startPolling or
						// setLastReqTime.
						if (messageService.lastReqTime > 0) {
							param.setLastReqTime(new Date(messageService.lastReqTime));
						}
						request.setData(param);
						request.getHeader().setTokenId(NIAppContext.getSessionID());
						request.getHeader().setFuncName("GW.C.NOTIFICATION.GET_LIST");
						// Blocks the poll thread until the request returns, so the interval runs
						// from the end of one request to the start of the next.
						NImessageResponse response = (NImessageResponse) mTask.execute(request);
						if (response.getErrorCode() != 0) {
							throw new NIBusinessException(response.getHeader().getCode(), response.getHeader().getMessage());
						}
						// The listener runs on the poll thread; the main-looper Handler lets it
						// post UI work. Failed polls never reach it.
						messageService.listener.handleMessage(new Handler(Looper.getMainLooper()), response);
					} catch (NIBusinessException e) {
					} finally {
						// Re-posted whether the request succeeded or failed, so one POOLING stays
						// pending while the chain runs.
						sendEmptyMessageDelayed(POOLING, messageService.repeat);
					}
				} else {
					// No re-post, so the chain ends here; the cleared flag tells PAUSED to restart
					// it.
					isHasMsg.set(false);
				}
			}
		}
	}
}
