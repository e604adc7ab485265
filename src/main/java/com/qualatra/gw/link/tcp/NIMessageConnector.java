/*
 * Keeps one long-lived TCP connection to a server through Apache MINA, and runs connect,
 * reconnect, send and disconnect on its own looper thread through MessageHandler, so these steps
 * never overlap. A caller sets the connect and keep-alive strategies and then calls startConnect.
 * handleConnect builds the connector with the codec filter, the heartbeat filter and
 * ClientSessionHandler, and handleReconnect dials the host the strategy gives. MINA I/O threads
 * report session events to the listener and post RECONNECT when a live session closes or
 * heartbeats go unanswered. stopConnect tears everything down and quits the looper, so an instance
 * cannot be restarted.
 */
package com.qualatra.gw.link.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qualatra.gw.link.tools.NICommonUtils;
import com.qualatra.nitcpsdk.protocol.PacketCodec;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 消息通道主类，负责TCP长连接，手机端与⌚间的请求及响应关系，心跳保持
 */
public class NIMessageConnector extends HandlerThread {
	/** The class tag */
	private static final String						TAG					= NIMessageConnector.class
																				.getSimpleName();
	/**
	 * Connect timeout in seconds; handleConnect multiplies it by 1000, so 60 becomes 60000 ms.
	 */
	private static final int							CONNECT_TIMEOUT_DEFAULT	= 60;
	/**
	 * Number of heartbeats that may go unanswered before MyKeepAliveFilter drops the session.
	 */
	private static final int							HEARTBEATTIMES_DEFAULT	= 3;
	/**
	 * Reader idle time in seconds passed to MINA; after this long with nothing read, the session
	 * reports READER_IDLE.
	 */
	private static final int							READERIDLETIME_DEFAULT	= 30;
	private Context									mContext;
	private MessageHandler							handler;
	private int										connTimeout			= CONNECT_TIMEOUT_DEFAULT;
	private int										readTimeout			= READERIDLETIME_DEFAULT;

/**
	 * 监听⌚当前建连状态
	 */
	private NIMessageConnectorListener					listener;

	/**
	 * 主连接管理对象
	 */
	private NioSocketConnector						connector			= null;

	/**
	 * 连接会话（主连接）
	 */
	private IoSession								session				= null;

	/**
	 * 是否处于运行中
	 */
	private volatile boolean							isRuning				= false;

	/**
	 * 调取服务器地址信息策略接口
	 */
	private NISocketConnectStrategy					socketAddressStrategy;

	/**
	 * 心跳处理机制接口
	 */
	private NIKeepAliveStrategy						keepAliveStrategy;

	/**
	 * 数据包编解码
	 */
	private ProtocolCodecFactory						codecFactory			= new PacketCodec();

	public NIMessageConnector(Context context, String name, int priority) {
		super(name, priority);
		// The thread must be started before getLooper, which blocks until the looper exists. The
		// handler is bound to that looper, so every MessageHandler step runs on this thread.
		start();
		// Keeps the application context, which lives as long as the process, for the network check
		// in handleReconnect.
		mContext = context.getApplicationContext();
		handler = new MessageHandler(getLooper());
	}

	public NISocketConnectStrategy getSocketAddressStrategy() {
		return socketAddressStrategy;
	}

	/**
	 * Must be set before startConnect, because addHeartBeat and handleReconnect call this strategy
	 * without a null check.
	 */
	public void setSocketAddressStrategy(NISocketConnectStrategy socketAddressStrategy) {
		this.socketAddressStrategy = socketAddressStrategy;
	}

	public NIKeepAliveStrategy getKeepAliveStrategy() {
		return keepAliveStrategy;
	}

	/**
	 * Must be set before startConnect, because both heartbeat classes call this strategy on every
	 * message they inspect.
	 */
	public void setKeepAliveStrategy(NIKeepAliveStrategy keepAliveStrategy) {
		this.keepAliveStrategy = keepAliveStrategy;
	}

	/**
	 * Takes effect only for connectors built after this call, since handleConnect reads it when
	 * adding the codec filter.
	 */
	public void setCodecFactory(ProtocolCodecFactory codecFactory) {
		this.codecFactory = codecFactory;
	}

	public int getConnTimeout() {
		return connTimeout;
	}

	/**
	 * Value in seconds, read only by handleConnect, so it applies from the next startConnect on.
	 */
	public void setConnTimeout(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * Value in seconds, read only by handleConnect, so it applies from the next startConnect on.
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * 开始主连接
	 * 
	 * @param listener
	 *            连接状态监听
	 */
	public void startConnect(NIMessageConnectorListener listener) {
		// The listener is stored before CONNECT is posted, because the session callbacks on MINA
		// threads call it without a null check.
		this.listener = listener;
		Message msg = Message.obtain(handler);
		msg.what = MessageHandler.CONNECT;
		msg.sendToTarget();
	}

	/**
	 * 向⌚发送非心跳包请求数据
	 * 
	 * @param message
	 *            请求数据json格式
	 */
	public void sendMessage(String message) {
		// While not running, the message is dropped without notice. While running, it is queued,
		// and handleSendMessage may still drop it if the session closed in the meantime.
		if (this.isRuning) {// 仅在连接状态下才可发送消息
			Message msg = Message.obtain(handler);
			msg.what = MessageHandler.SENDMSG;
			msg.obj = message;
			msg.sendToTarget();
		}
	}

	/**
	 * 主动断开⌚主连接
	 */
	public void stopConnect() {
		Log.v("hg", "hg logout come stopConnect 发出关闭链接消息");
		// DISCONNECT is queued behind any pending CONNECT or SENDMSG, so those run first; after it
		// the looper quits.
		handler.sendEmptyMessage(MessageHandler.DISCONNECT);
	}

	/**
	 * 增加心跳拦截器
	 */
	public void addHeartBeat() {
		// WRITER_IDLE makes MINA send a heartbeat once the request interval passes with nothing
		// written. DEAF_SPEAKER stops the base filter from waiting for a reply, so missed replies
		// are counted by MyKeepAliveFilter instead.
		MyKeepAliveFilter heartBeat = new MyKeepAliveFilter(new KeepAliveMessageFactoryImpl(), IdleStatus.WRITER_IDLE,
				KeepAliveRequestTimeoutHandler.DEAF_SPEAKER);
		heartBeat.setForwardEvent(false);
		// Value taken from the connect strategy; a strategy returning 30 gives a heartbeat after
		// 30 seconds without writes.
		heartBeat.setRequestInterval(socketAddressStrategy.getRequestInterval());
		// Added after the codec filter, so the heartbeat checks see decoded string messages.
		connector.getFilterChain().addLast("heartbeat", heartBeat);
		connector.getSessionConfig().setKeepAlive(true);
	}
	
	/**
	 * 去除心跳拦截器
	 */
	public void removeHeartBeat() {
		// Removes the filter by the name given in addHeartBeat; the connector must already exist.
		connector.getFilterChain().remove("heartbeat");
	}
	
	/**
	 * 处理消息交互业务的handler
	 * 
	 */
	private class MessageHandler extends Handler {
		/**
		 * 连接
		 */
		public static final int	CONNECT	= 0;
		/**
		 * 重连
		 */
		public static final int	RECONNECT	= 1;
		/**
		 * 发消息
		 */
		public static final int	SENDMSG	= 2;
		/**
		 * 断开连接
		 */
		public static final int	DISCONNECT	= 3;

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// The four codes are distinct, so at most one branch runs per message, and unknown
			// codes are ignored.
			int what = msg.what;
			if (CONNECT == what) {
				handleConnect();
			}
			if (RECONNECT == what) {
				handleReconnect();
			}
			if (SENDMSG == what) {
				// obj is the String that sendMessage queued.
				String message = msg.obj.toString();
				handleSendMessage(message);
			}
			if (DISCONNECT == what) {
				handleDisConnect();
			}
		}
	}

	/**
	 * 连接处理：进行初始化连接，配置请求编码格式，添加心跳filter,配置会话信息，配置会话管理器
	 */
	private void handleConnect() {

		// A fresh connector is built on every CONNECT. RECONNECT reuses this one, along with its
		// filters and handler.
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(connTimeout * 1000L);

		// The codec goes first, so later filters and the handler work with decoded messages.
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codecFactory));

		addHeartBeat();

		connector.getSessionConfig().setReaderIdleTime(readTimeout);
		// Read buffer size in bytes.
		connector.getSessionConfig().setReadBufferSize(10240);
		// MINA refuses to connect without a handler, so the handler is set before handleReconnect
		// runs.
		connector.setHandler(new ClientSessionHandler());
		handleReconnect();
	}

	/**
	 * reconnect to the server
	 * 
	 * @return true:连接成功
	 */
	private boolean handleReconnect() {
		// Stays true once the connect attempt is made, even if the attempt later fails. Only a
		// missing host, no network, or a RuntimeIoException thrown while connecting returns false.
		boolean result = true;

		NISocketHostInfo socketHostInfo = socketAddressStrategy.getSocketHostInfo();

		try {
			System.out.println("### 开始连接服务器....");
			// A null host info goes through the same delayed retry path as a failed connect.
			if (null == socketHostInfo) {
				throw new RuntimeIoException("无服务器地址");
			}
			System.out.println("### 远端host:" + socketHostInfo.getHost() + ",port:" + socketHostInfo.getPort());

			// Without network, no connect is attempted and a retry is scheduled after the delay.
			if (!NICommonUtils.isNetworkAvailable(mContext)) {
				throw new RuntimeIoException("网络不可用");
			}

			SocketAddress socketAddress = new InetSocketAddress(socketHostInfo.getHost(), socketHostInfo.getPort());
			ConnectFuture future = connector.connect(socketAddress);

			// Blocks this handler thread until the attempt ends, up to connTimeout, so queued
			// messages wait meanwhile.
			future.awaitUninterruptibly();
			// The future is already done here, so MINA runs this listener at once on this thread.
			future.addListener(new IoFutureListener<ConnectFuture>() {

				@Override
				public void operationComplete(ConnectFuture future) {
					if (future.isConnected()) {
						System.out.println("### 连接服务器成功,sessionid:" + future.getSession().getId() + ",心跳包频率:"
								+ socketAddressStrategy.getRequestInterval() + "秒");
					} else {
						System.out.println("### 连接服务器失败," + socketAddressStrategy.getRcconnectDelay() + "秒后重连...");
						// getRcconnectDelay is in seconds, so a delay of 10 schedules RECONNECT
						// after 10000 ms. This repeats without limit until a connect succeeds.
						handler.sendEmptyMessageDelayed(MessageHandler.RECONNECT, socketAddressStrategy.getRcconnectDelay() * 1000);
					}
				}
			});

		} catch (RuntimeIoException e) {
			System.out.println("### 连接服务器异常," + e.getMessage() + "," + socketAddressStrategy.getRcconnectDelay() + "秒后重连...");
			// Same delayed retry as for a failed connect.
			handler.sendEmptyMessageDelayed(MessageHandler.RECONNECT, socketAddressStrategy.getRcconnectDelay() * 1000);
			result = false;
		}

		return result;
	}

	/**
	 * 发送消息到服务器
	 * 
	 * @param message
	 *            消息内容
	 * @return true:发送成功,fasle:发送失败
	 */
	private boolean handleSendMessage(String message) {
		boolean result = false;
		// Without a live session, the message is dropped and false is returned; otherwise the
		// codec encodes the String on write.
		if (session != null && session.isConnected()) {
			session.write(message);
			result = true;
		}
		return result;
	}

	/**
	 * 断开连接
	 */
	private void handleDisConnect() {
		// Cleared first, so that sessionClosed, fired by the close below, does not post a
		// RECONNECT.
		this.isRuning = false;
		// wait for close the connection.
		if (session != null && session.isConnected()) {
			// close(false) lets pending writes flush before closing, and the wait keeps dispose
			// from running while the session is still open.
			session.close(false).awaitUninterruptibly();
		}

		if (connector != null) {
			// Releases the connector's I/O threads and resources.
			connector.dispose();
		}
		// Ends this thread's message loop; messages sent to handler afterwards are not handled.
		getLooper().quit();
		Log.d(TAG, "连接关闭");
	}

	/**
	 * 心跳拦截器，连续未收到应答的心跳次数达到上限时断开连接并重连
	 * 
	 * 
	 */
	private class MyKeepAliveFilter extends KeepAliveFilter {
		/**
		 * Limit of heartbeats that may be sent without a counted reply. The filter is added once
		 * per connector, so this count is shared by all its sessions.
		 */
		private int heartBeatTimesLimit = HEARTBEATTIMES_DEFAULT;
		/**
		 * Rises by one for each heartbeat sent and falls by one for each heartbeat reply.
		 */
		private int heartBeatTimes = 0;
		public MyKeepAliveFilter(KeepAliveMessageFactory messageFactory, IdleStatus interestedIdleStatus,
				KeepAliveRequestTimeoutHandler policy) {
			super(messageFactory, interestedIdleStatus, policy);
		}

		@Override
		public void messageSent(NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
			super.messageSent(nextFilter, session, writeRequest);
			// Counted after the base filter has sent, and only for writes the keep-alive strategy
			// calls heartbeat requests.
			if (keepAliveStrategy.isRequest(session, writeRequest.getMessage().toString().trim())) {
				// With a limit of 3 and no replies, three heartbeats take the count to 1, 2 and 3.
				// The fourth finds 3, closes the session and posts RECONNECT, and the count then
				// restarts at 1.
				if(heartBeatTimes == heartBeatTimesLimit) {
					System.out.println("### 心跳包累计" + heartBeatTimesLimit + "次没有应答，断开连接");
					// Cleared before closing, so sessionClosed does not post a second RECONNECT
					// besides the one below.
					NIMessageConnector.this.isRuning = false;
					session.close(true);
					heartBeatTimes = 0;
					handler.sendEmptyMessage(MessageHandler.RECONNECT);
				}
				heartBeatTimes += 1;
			}
		}

		@Override
		public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
			super.messageReceived(nextFilter, session, message);
			// Each reply cancels one sent heartbeat, so a session that answers every heartbeat
			// keeps the count near zero.
			if (keepAliveStrategy.isResponse(session, message.toString().trim())) {
				heartBeatTimes -= 1;
			}
		}
	}

	/**
	 * 心跳包处理实现类
	 * 
	 * 
	 */
	private class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

		@Override
		public boolean isRequest(IoSession session, Object message) {
			// Both checks trim the text before asking the keep-alive strategy.
			return keepAliveStrategy.isRequest(session, message.toString().trim());
		}

		@Override
		public boolean isResponse(IoSession session, Object message) {
			boolean isResponse = keepAliveStrategy.isResponse(session, message.toString().trim());
			if (isResponse) {
				System.out.println("### isResponse 接收心跳应答包>>" + message.toString().trim());
			}
			return isResponse;
		}

		@Override
		public Object getRequest(IoSession session) {
			// Called by the base filter on writer idle; the returned String is written through the
			// codec like any other message.
			String request = keepAliveStrategy.getRequest(session);
			System.out.println("### getRequest 发送心跳请求包>>" + request);
			return request;
		}

		@Override
		public Object getResponse(IoSession session, Object request) {
			// Returning null means no reply is written when the server sends a heartbeat request.
			return null;
		}

	}

	/**
	 * 处理交互的handler
	 * 
	 * 
	 */
	private class ClientSessionHandler extends IoHandlerAdapter {

		@Override
		public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
			// Only logs; the session is not closed here.
			Log.d(TAG, "exceptionCaught>>" + "sessionid:" + session.getId() + "," + cause.getMessage());
		}

		@Override
		public void sessionCreated(IoSession session) throws Exception {
			Log.d(TAG, "sessionCreated>>");
		}

		@Override
		public void sessionOpened(IoSession session) throws Exception {
			Log.d(TAG, "sessionOpened>>");
			// Runs on a MINA I/O thread. Storing the session and setting isRuning is what lets
			// sendMessage queue messages.
			NIMessageConnector.this.session = session;
			NIMessageConnector.this.isRuning = true;
			listener.onSessionOpened();
		}

		@Override
		public void messageSent(IoSession session, Object message) throws Exception {
			String postMessage = message.toString().trim();
			NIMessageConnector.this.listener.onMessageSend(postMessage);
		}

		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			String postMessage = message.toString().trim();
			listener.onMessageReceived(postMessage);
		}

		@Override
		public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
			Log.d(TAG, "sessionIdle>>" + status.toString());
			// Only reader idle is reported as a request timeout; writer idle is handled by the
			// heartbeat filter.
			if (status == IdleStatus.READER_IDLE) {
				listener.onRequestTimeout();
			}
		}

		@Override
		public void sessionClosed(IoSession session) throws Exception {
			Log.d(TAG, "sessionClosed>>sessionid:" + session.getId() + ",isRuning:" + NIMessageConnector.this.isRuning);
			listener.onSessionClosed();
			// Reconnects only when the close was not requested through stopConnect or the
			// heartbeat limit, since both clear isRuning first. isRuning stays true during the
			// reconnect, so sends queued meanwhile are dropped by handleSendMessage.
			if (NIMessageConnector.this.isRuning) {
				handler.sendEmptyMessage(MessageHandler.RECONNECT);
			}
		}
	}
}
