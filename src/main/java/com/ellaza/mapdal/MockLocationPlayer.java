/*
 * Replays comma-separated position records from MockLocationProvider's shared reader. Each record
 * goes to the test provider, and then the loop sleeps for the gap to the next record. The loop
 * runs only while MockLocationProvider.mThread is this thread, and it stops at the end of input or
 * on an IOException.
 */
package com.ellaza.mapdal;

import android.location.Location;
import android.text.TextUtils;

import java.io.IOException;

/**
 * GPS播放线程
 */
final class MockLocationPlayer implements Runnable {

	public MockLocationPlayer() {
	}

	public void run() {
		try {
			String lastLine = MockLocationProvider.mFileReader.readLine();
			String[] lastParams = lastLine == null ? null : lastLine.split(",");
			String line;
			String[] params;
			Location location;
			while (MockLocationProvider.mThread == Thread.currentThread()
					&& lastLine != null) {
				location = MockLocationProvider.getLocation(lastParams);
				if (location != null)
					MockLocationProvider.mLocationManager.setTestProviderLocation(
							MockLocationProvider.PROVIDER, location);
				line = MockLocationProvider.mFileReader.readLine();
				// 跳过与上一行相同的重复记录
				while (TextUtils.equals(line,lastLine)) {
					line = MockLocationProvider.mFileReader.readLine();
				}
				if(line == null) {
					return;
				}else {
					params = line.split(",");
				}
				if (params != null && params.length == 11) {
					// The gap is the difference of the two first fields divided by the play speed,
					// used as milliseconds. For example, 1000 then 3000 at speed 2 waits 1000 ms.
					// A notify on synObject ends the wait early.
					final long sleepInterval = (Long.parseLong(params[0]) - Long
							.parseLong(lastParams[0]))
							/ MockLocationProvider.mPlaySpeed;
					if (sleepInterval > 0) {
						synchronized (MockLocationProvider.synObject) {
							try {
								MockLocationProvider.synObject.wait(sleepInterval);
							} catch (InterruptedException e) {
							}
						}
					}
				}
				lastParams = params;
				lastLine = line;
			}
		} catch (IOException e) {
		}
	}
}
