/*
 * Measures latency to a set of UDP destinations in one batch. addTask keeps every task in mTasks
 * and gives each distinct address/port one record queue in mRecords. start launches a write thread
 * that sends mPingTimes rounds of keyed probes over one socket, pausing after every mGroupGap
 * packets. The read thread it starts matches replies by key and source address/port, stores
 * round-trip times and posts progress. When every expected reply has arrived, or the socket
 * throws, dispatchResult turns each task's samples into a Result and posts the list to the
 * listener.
 */
package com.sybetro.task;

import app.qr.TypedFactory;

import android.os.SystemClock;

import com.sybetro.utils.LimitQueue;
import com.sybetro.utils.MultiTunnelManager;
import com.sybetro.utils.NetworkController;
import com.sybetro.utils.ThreadUtils;

import app.system.AndroidVersion;

import app.log.Logger2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpeedTestTask extends BaseSpeedTestTask {

	/**
	 * Stands in for null samples and fills every field of a destination that got no replies.
	 */
	private static final int MAX_DELAY = 9999;

	/**
	 * Can hold duplicate destinations; they share one record queue.
	 */
	private List<Task> mTasks = new ArrayList<>();
	/**
	 * Lookups create a new Task from host and port, so matches depend on Task's equality.
	 */
	private Map<Task, LimitQueue<Long>> mRecords = new HashMap<>();

	private boolean mReadStarted = false;
	private OnSpeedTestListener mListener;
	private int mPingTimes;
	private int mTimeout;
	private int mGroupGap;
	private int mGapSleepTime;
	private boolean mQuick;

	public SpeedTestTask() {
		mTimeout = 1000;
		mPingTimes = 5;
		// After every 35 packets the writer sleeps 50 ms unless mQuick is set.
		mGroupGap = 35;
		mGapSleepTime = 50;
		mQuick = false;
	}

	// Called by the posted callback runnables
	public static void deliverResult(SpeedTestTask task, ArrayList list) {
		task.notifyResult(list);
	}

	public static void deliverFailure(SpeedTestTask task, Throwable e) {
		task.notifyFailed(e);
	}

	/**
	 * Posts only while running; callers stop the task themselves.
	 */
	private void dispatchFailedEvent(Throwable e) {
		if (!mIsRunning) {
			return;
		}
		if (null != mListener) {
			ThreadUtils.post(() -> deliverFailure(this, e));
		}
	}

	private void dispatchProgress(final int progress) {
		if (!mIsRunning) {
			return;
		}
		if (null != mListener) {
			ThreadUtils.post(() -> mListener.onProgress(progress));
		}
	}

	/**
	 * For each added task, finds its record queue by address and port and works on a copy, so
	 * stats are stable while the reader keeps writing.
	 */
	private void dispatchResult() {
		if (!isRunning()) {
			return;
		}

		final ArrayList<Result> resultList = new ArrayList<>();
		for (final Task task : mTasks) {


			List<Long> list = null;
			for (final Task task1 : mRecords.keySet()) {
				if (task1.port == task.port
						&& task1.address.equals(task.address)) {
					list = new ArrayList<>(mRecords.get(task1));
				}
			}

			if (null == list) {
				continue;
			}

			final Result result = new Result();

			// Example: 4 replies out of 5 pings gives a loss of 0.2.
			result.lossRate = 1 - ((float) list.size()) / mPingTimes;

			int ttl = 0;
			if (!list.isEmpty()) {
				final double[] slop = new double[list.size()];
				for (int i = 0, length = slop.length; i < length; i++) {
					if (null == list.get(i)) {
						list.set(i, (long) MAX_DELAY);
					} else if (task.useMinPingResult && (result.ping == 0 || result.ping > list.get(i))) {
						result.ping = list.get(i).intValue();
					}

					// min
					if ((result.minPing == 0 || result.minPing > list.get(i)) && list.get(i) > 0) {
						result.minPing = list.get(i).intValue();
					}

					// max
					if (result.maxPing == 0 || result.maxPing < list.get(i)) {
						result.maxPing = list.get(i).intValue();
					}

					// average
					if (list.get(i) > 0) {
						ttl++;
						result.averagePing += list.get(i).intValue();
					}

					slop[i] = list.get(i);
				}

				if (ttl > 0) {
					result.averagePing /= ttl;
				}

				result.deviation = (int) TypedFactory.standardDeviation(slop);

				// Otherwise ping is a trimmed mean: more than 5 samples lose the lowest and
				// highest, so 10, 20, 30, 40, 50, 90 give 140 / 4 = 35. The default 5 pings are
				// not trimmed.
				if (!task.useMinPingResult) {
					Collections.sort(list);
					long total = 0;
					if (list.size() > 5) {
						list.remove(0);
						list.remove(list.size() - 1);
					}
					for (Long aList : list) {
						total += aList;
					}
					result.ping = (int) (total / (list.isEmpty() ? 1 : list.size()));
				}
			} else {
				result.ping = MAX_DELAY;
				result.minPing = MAX_DELAY;
				result.maxPing = MAX_DELAY;
				result.averagePing = MAX_DELAY;
				result.lossRate = 1;
				result.deviation = 0;
			}
			result.task = task;
			resultList.add(result);
		}


		// Posts only if the task is still running after the stats are computed.
		if (null != mListener && isRunning()) {
			ThreadUtils.post(() -> deliverResult(this, resultList));
		}
	}

	private int getReceivePacketCount() {
		int packetCount = 0;
		for (LimitQueue<Long> records : mRecords.values()) {
			packetCount += records.size();
		}
		return packetCount;
	}

	private void notifyFailed(Throwable e) {
		mListener.onFailed(e);
	}

	/**
	 * Hands the failure to the listener; dispatchFailedEvent posts it to the main thread.
	 */
	public static void relayFailure(SpeedTestTask task, Throwable e) {
		task.notifyFailed(e);
	}

	private void notifyResult(List<Result> results) {
		mListener.onResult(results);
	}

	/**
	 * Always appends the task, but creates a record queue, sized by the current mPingTimes, only
	 * for a new address and port.
	 */
	public SpeedTestTask addTask(Task task) {
		mTasks.add(task);
		boolean found = false;
		for (Task task1 : mRecords.keySet()) {
			if (task1.address.equals(task.address)
					&& task1.port == task.port) {
				found = true;
			}
		}
		if (!found) {
			final Task task1 = new Task(task.address, task.port);
			task1.packagePrefix = task.packagePrefix;
			task1.tag = task.tag;
			mRecords.put(task1, new LimitQueue<>(mPingTimes));
		}
		return this;
	}

	@Override
	public boolean isRunning() {
		return mIsRunning;
	}

	public SpeedTestTask setListener(OnSpeedTestListener listener) {
		this.mListener = listener;
		return this;
	}

	public SpeedTestTask setTimeout(int timeout) {
		this.mTimeout = timeout;
		return this;
	}

	public void start() {
		// Returns if no tasks have been added; it does not check whether a run is already in
		// progress.
		if (mTasks.isEmpty())
			return;
		initDataLength(new ArrayList<>(mRecords.keySet()));
		mReadStarted = false;
		mIsRunning = true;
		startWriteThread();
	}

	@Override
	public void startReadThread(final Task task) {
		// Only checks mIsRunning; the writer's mReadStarted check keeps this to one thread.
		if (!mIsRunning) return;
		mReadStarted = true;
		new Thread("STT-Read") {
			@Override
			public void run() {
				super.run();
				setPriority(Thread.MAX_PRIORITY);
				final byte[] result = new byte[getDataLength(task)];
				final DatagramPacket datagramPacket =
						new DatagramPacket(result, getDataLength(task));
				try {
					int receiveCount;
					// Expected total is destinations × mPingTimes, for example 3 × 5 = 15.
					while (getReceivePacketCount() != mRecords.size() * mPingTimes && mIsRunning) {
						getSocket().receive(datagramPacket);
						byte[] data = datagramPacket.getData();
						try {
							final int key = getKey(task, data);
							final Long sendTime = getSendTime(key);
							if (null == sendTime) continue;

							final InetAddress address = datagramPacket.getAddress();
							String host = address.getHostAddress();
							// Changes IPv4-compatible IPv6 sources to dotted IPv4 so they match
							// record keys: groups c0a8 and 101 pad to c0a80101, giving
							// 192.168.1.1.
							if (address instanceof Inet6Address && ((Inet6Address) address).isIPv4CompatibleAddress()) {
								// Turn the last two hex groups of an IPv4-compatible IPv6 address into dotted IPv4
								final String addr = address.getHostAddress();
								final String[] split = addr.split(":");
								final String ipv6_54 = String.format("%4s%4s", split[split.length - 2], split[split.length - 1]).replace(' ', '0');
								final StringBuilder sb = new StringBuilder();
								for(int position = 0; position < ipv6_54.length(); position += 2) {
									sb.append(Integer.parseInt(ipv6_54.substring(position, position+2), 16));
									sb.append('.');
								}
								sb.deleteCharAt(sb.length() - 1);
								host = sb.toString();
							}

							final Task task1 = new Task(host, datagramPacket.getPort());
							LimitQueue<Long> records = mRecords.get(task1);
							// Replies from unknown sources are dropped.
							if (null == records)
								continue;

							final long curTime = SystemClock.elapsedRealtime();
							final long pingTime = curTime - sendTime;
							records.offer(pingTime);

							receiveCount = getReceivePacketCount();
							// Percentage of expected replies: 6 of 15 gives 40.
							final int progress = receiveCount*100 /
									(mRecords.size() *mPingTimes);
							dispatchProgress(progress);
						} catch (NumberFormatException e) {
							Logger2.error("CORE", e.toString());
							new Exception("Ping receive content decoded as Long failed from " + datagramPacket.getAddress()).printStackTrace();
							Logger2.error("CORE", "Ping receive content decoded failure =>"+ e.getMessage() + ", IP: " + datagramPacket.getAddress());
						}
					}

					/* Dispatch Result */
					if (isRunning()) {
						dispatchResult();
					}
					SpeedTestTask.this.stop();
				} catch (IOException e) {
					// On a timeout or socket error, partial results are posted if any reply
					// arrived, otherwise a failure, and the task stops. Other IO errors only post
					// a failure.
					if (e instanceof SocketTimeoutException || e instanceof SocketException) {
						if (getReceivePacketCount() == 0) {
							dispatchFailedEvent(e);
						} else {
							dispatchResult();
						}
						SpeedTestTask.this.stop();
					} else {
						dispatchFailedEvent(e);
					}
				}
			}
		}.start();
	}

	@Override
	public void startWriteThread() {
		new Thread("STT-Write") {
			@Override
			public void run() {
				super.run();
				setPriority(Thread.MAX_PRIORITY);
				DatagramSocket socket = null;
				try {
					// The send-time table is cleared before any probe is sent.
					clearSendTime();
					// 2<<20 is 2097152 bytes.
					socket = initSocket(mTimeout, 2<<20, 2<<20);
					if (!NetworkController.protect(socket)) {
						Logger2.error("CORE", "SpeedTestTask protect failed");
					}
					// Sends go to the distinct destinations in mRecords, not to mTasks.
					final Set<Task> tasks = mRecords.keySet();
					if (AndroidVersion.supportsNetworkBinding()) {
						for (Task task : tasks) {
							// Binds the shared socket once for each task with a nonzero network;
							// any failed bind throws into the catch below.
							if (task.network != 0) {
								final boolean result = MultiTunnelManager.bindNetwork(task.network, socket);
								if (!result) {
									throw new Exception("bind network failed");
								}
							}
						}
					}
					int groupGapCount = 0;
					for (int i = 0; i < mPingTimes && mIsRunning; ++i) {
						for (final Task task : tasks) {
							if (!mIsRunning)
								break;
							int key = getNextSendTimeKey();
							final byte[] content = generateContent(task, key);
							final DatagramPacket dp = new DatagramPacket(content, getDataLength(task));
							final int contentLength = content.length;
							dp.setAddress(task.getAddress());
							dp.setPort(task.port);
							dp.setData(content);
							dp.setLength(contentLength);

							// The first probe starts the reader, which uses that task for data
							// length and key parsing.
							if (!mReadStarted) {
								startReadThread(task);
							}
							try {
								socket.send(dp);
							} catch (IOException e) {
								Logger2.error("CORE", e.getMessage());
							}

							++groupGapCount;
							if (groupGapCount >= mGroupGap) {
								groupGapCount = 0;
								if (!mQuick) {
									try {
										Thread.sleep(mGapSleepTime);
									} catch (InterruptedException e) {
										Logger2.error("CORE", e.getMessage());
										e.printStackTrace();
									}
								}
							}
						}
					}

					try {
						// Waits one timeout after the last probe so late replies can arrive before
						// the socket is closed.
						Thread.sleep(mTimeout);
					} catch (InterruptedException e) {
						Logger2.error("CORE", e.toString());
					}

					socket.close();
				} catch (Exception e) {
					// Any setup or send-loop exception posts a failure, closes the socket and
					// stops the task.
					Logger2.error("CORE", e.toString());
					dispatchFailedEvent(e);
					if (null != socket) {
						socket.close();
					}
					SpeedTestTask.this.stop();
				}
			}
		}.start();
	}

	@Override
	public void stop() {
		// Releases the shared state kept by the base class.
		release();
	}
}
