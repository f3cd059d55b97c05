/*
 * Repeatedly sends UDP probe packets to a single Task and watches recent round-trip times until
 * the connection looks poor. A write thread creates the socket, records the window start in
 * mStartTime and sends a keyed probe every mPingTimeInterval ms; on its first loop it launches one
 * read thread. The read thread matches replies to send times by key, stores each round-trip time
 * (or -1 for a failed receive) in mRecordQueue, and checks loss rate and deviation at the end of
 * each window. When either threshold is reached it posts a Result to the listener and stops.
 * Configure with the setters, including setTask, before calling start.
 */
package com.sybetro.task;

import app.qr.TypedFactory;

import android.net.Network;
import android.os.SystemClock;

import com.sybetro.utils.LimitQueue;
import com.sybetro.utils.NetworkController;
import com.sybetro.utils.ThreadUtils;

import app.system.AndroidVersion;

import app.log.Logger2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LoopSpeedTestTask extends BaseSpeedTestTask {

	/**
	 * onResult gets the stats that crossed a threshold; onFailed gets errors from socket setup in
	 * the write thread.
	 */
	public interface OnSpeedTestConditionAchieveListener {
		void onResult(Result result);

		void onFailed(Throwable e);
	}

	private Task mTask;
	/**
	 * Start of the current evaluation window: set by the write thread when sending begins, and
	 * moved forward by the read thread after each check that does not dispatch.
	 */
	private long mStartTime;
	/**
	 * Round-trip times in ms, with -1 marking a receive failure; built with 10 regardless of
	 * mPingTimes.
	 */
	private LimitQueue<Long> mRecordQueue = new LimitQueue<>(10);

	private int mPingTimeInterval;
	private int mPingTimes;
	private float mMaxLossRate;
	private int mMaxDeviation;
	private int mTimeout;
	private OnSpeedTestConditionAchieveListener mListener;
	private Network mNetwork;
	/**
	 * Ensures only one read thread per start, because the write loop calls startReadThread on
	 * every send.
	 */
	private boolean mReadStarted = false;

	public LoopSpeedTestTask() {
		// Defaults: 3 s timeout and interval, 10 pings per window, 30% loss or deviation 10 ends
		// the test.
		mTimeout = 3000;
		mPingTimeInterval = 3000;
		mPingTimes = 10;
		mMaxLossRate = .3f;
		mMaxDeviation = 10;
	}

	// Called by the posted callback runnables
	public static void deliverResult(LoopSpeedTestTask task, Result result) {
		task.notifyResult(result);
	}

	/**
	 * Calls the listener's onFailed directly, from the runnable that dispatchFailedEvent posts.
	 */
	public static void deliverFailure(LoopSpeedTestTask task, Throwable e) {
		task.notifyFailed(e);
	}

	/**
	 * Returns early once stopped, so a late failure is not reported; otherwise stops before
	 * posting.
	 */
	private void dispatchFailedEvent(final Throwable e) {
		if (!mIsRunning) return;
		stop();
		if (null != mListener) {
			ThreadUtils.post(() -> deliverFailure(this, e));
		}
	}

	/**
	 * Returns true when the read loop should end: the task is no longer running, or a threshold
	 * was crossed and the Result was posted.
	 */
	private boolean dispatchResultIfNeeded() {
		if (!mIsRunning) return true;
		final Result r = new Result();
		if (null != mTask) {
			final Iterator<Long> iterator = mRecordQueue.iterator();
			int count = 0;
			long pingTotal = 0;
			final List<Double> tmp = new ArrayList<>();
			while (iterator.hasNext()) {
				final Long tmpT = iterator.next();
				if (null != tmpT && tmpT == -1) {
					count++;
					continue;
				}

				if(null != tmpT) {
					pingTotal += tmpT;
					tmp.add((double) tmpT);
				}
			}

			// Loss is divided by mPingTimes, not by the queue size: with the default 10, three -1
			// entries give 0.3, which meets the 0.3 limit.
			r.lossRate = (float) count / mPingTimes;
			final double[] pingTimes = new double[tmp.size()];
			for (int i = 0; i < tmp.size(); i++) {
				pingTimes[i] = tmp.get(i);
			}
			r.deviation = (int) TypedFactory.standardDeviation(pingTimes);
			// Integer mean of the successful samples: 20, 30 and one -1 give 50 / 2 = 25. Ping is
			// -1 only when every expected ping was lost.
			r.ping = r.lossRate == 1 ? -1 : (int) (pingTotal / (tmp.isEmpty() ? 1 : tmp.size()));
			r.task = mTask;

		}

		if (r.deviation >= mMaxDeviation || r.lossRate >= mMaxLossRate) {
			if (null != mListener && isRunning()) {
				ThreadUtils.post(() -> deliverResult(this, r));
			}
			return true;
		}
		return false;
	}

	/**
	 * Applies the same loss ratio as dispatchResultIfNeeded, but ignores deviation; used right
	 * after a failed receive.
	 */
	private boolean exceedLossLimit() {
		final Iterator<Long> iterator = mRecordQueue.iterator();
		int count = 0;
		while (iterator.hasNext()) {
			final Long tmpT = iterator.next();
			if (null != tmpT && tmpT == -1) {
				count++;
			}
		}
		return (float) count / mPingTimes >= mMaxLossRate;
	}

	/**
	 * Counts every queued entry, including -1 losses.
	 */
	private int getReceivedPacketCount() {
		return mRecordQueue.size();
	}

	private void notifyFailed(Throwable e) {
		mListener.onFailed(e);
	}

	private void notifyResult(Result result) {
		mListener.onResult(result);
	}

	public LoopSpeedTestTask setListener(OnSpeedTestConditionAchieveListener mListener) {
		this.mListener = mListener;
		return this;
	}

	public LoopSpeedTestTask setMaxDeviation(int mMaxDeviation) {
		this.mMaxDeviation = mMaxDeviation;
		return this;
	}

	public LoopSpeedTestTask setMaxLossRate(float mMaxLossRate) {
		this.mMaxLossRate = mMaxLossRate;
		return this;
	}

	public LoopSpeedTestTask setNetwork(Network network) {
		this.mNetwork = network;
		return this;
	}

	public LoopSpeedTestTask setPingTimeInterval(int mPingTimeInterval) {
		this.mPingTimeInterval = mPingTimeInterval;
		return this;
	}

	public LoopSpeedTestTask setPingTimes(int mPingTimes) {
		this.mPingTimes = mPingTimes;
		return this;
	}

	public LoopSpeedTestTask setTask(Task mTask) {
		this.mTask = mTask;
		return this;
	}
	public LoopSpeedTestTask setTimeout(int mTimeout) {
		this.mTimeout = mTimeout;
		return this;
	}

	public void start() {
		// Ignored without a task or while already running; the queue, send-time table and read
		// flag are reset before mIsRunning is set and the writer starts.
		if (mTask == null || mIsRunning) return;
		initDataLength(Collections.singletonList(mTask));
		Logger2.info("CORE", "Whether to open dual channels: start speed test");
		mRecordQueue.clear();
		clearSendTime();
		mReadStarted = false;

		mIsRunning = true;
		startWriteThread();
	}

	@Override
	public void startReadThread(final Task task) {
		if (!mIsRunning || mReadStarted) return;
		mReadStarted = true;
		new Thread("LSTT-Read") {
			@Override
			public void run() {
				super.run();
				setPriority(Thread.MAX_PRIORITY);
				// Window length; with the defaults, 3000 × 10 = 30000 ms.
				final int timeoutSlop = mTimeout * mPingTimes;
				final byte[] result = new byte[getDataLength(task)];
				final DatagramPacket datagramPacket =
						new DatagramPacket(result, getDataLength(task));
				final DatagramSocket socket;
				try {
					socket = getSocket();
				} catch (SocketException e) {
					LoopSpeedTestTask.this.stop();
					e.printStackTrace();
					Logger2.error("CORE", "Socket is null");
					return;
				}
				while (mIsRunning) {
					try {
						socket.receive(datagramPacket);
						byte[] data = datagramPacket.getData();
						final int key = getKey(task, data);
						final Long sendTime = getSendTime(key);
						// Replies with no matching send time skip the window check below.
						if (null == sendTime) continue;
						final long curTime = SystemClock.elapsedRealtime();
						final long pingTime = curTime - sendTime;
						mRecordQueue.offer(pingTime);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						Logger2.error("CORE", "Speed test packet format failed => " +e.getMessage() +", IP: "
								+ datagramPacket.getAddress());
					} catch (IOException e) {
						e.printStackTrace();
						// A failed receive counts as a loss and can end the test at once if the
						// loss limit is met.
						mRecordQueue.offer(-1L);
						if (exceedLossLimit()) {
							dispatchResultIfNeeded();
							break;
						}
					}

					final long elapsedRealtime = SystemClock.elapsedRealtime();
					// Evaluates only after the window has elapsed or when the queue holds exactly
					// mPingTimes entries.
					if ((elapsedRealtime - mStartTime < timeoutSlop)
							&& getReceivedPacketCount() != mPingTimes) {
						continue;
					}
					if (dispatchResultIfNeeded()) {
						break;
					}
					// Moving the window forward one interval means the next time-based check comes
					// about one interval later.
					mStartTime += mPingTimeInterval;
				}
				LoopSpeedTestTask.this.stop();
			}
		}.start();
	}

	@Override
	public void startWriteThread() {
		new Thread("LSTT-Write") {
			@Override
			public void run() {
				super.run();
				setPriority(Thread.MAX_PRIORITY);
				try {
					// Socket with mTimeout and 2 MiB send/receive buffers.
					final DatagramSocket socket = initSocket(mTimeout, 2097152, 2097152);
					// A failed protect is only logged; probing continues.
					if (!NetworkController.protect(socket)) {
						Logger2.error("CORE", "LoopSpeedTestTask protect failed");
					}

					if (AndroidVersion.supportsNetworkBinding() && mNetwork != null) {
						mNetwork.bindSocket(socket);
					}

					mStartTime = SystemClock.elapsedRealtime();

					while (mIsRunning) {
						// Each probe carries a fresh key so the reader can find its send time.
						final int key = getNextSendTimeKey();
						final byte[] content = generateContent(mTask, key);
						final DatagramPacket dp =
								new DatagramPacket(content, getDataLength(mTask));
						final int contentLength = content.length;
						dp.setAddress(mTask.getAddress());
						dp.setPort(mTask.port);
						dp.setData(content);
						dp.setLength(contentLength);

						startReadThread(mTask);

						try {
							// Send failures are only printed; the writer records no loss for them.
							socket.send(dp);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// An interval of 0 or less sends without pausing.
						if (mPingTimeInterval > 0) {
							try {
								Thread.sleep(mPingTimeInterval);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {
						// After the loop ends, waits one timeout before the thread exits.
						Thread.sleep(mTimeout);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} catch (RuntimeException | IOException e) {
					e.printStackTrace();
					dispatchFailedEvent(e);
				}
			}
		}.start();
	}

	@Override
	public void stop() {
		// Logs, then releases the shared state kept by the base class.
		Logger2.info("CORE", "Whether to open dual channels: stop speed test");
		release();
	}
}
