/*
 * Appends timestamped messages to text files under a directory on external storage, only while
 * enabled and while at least 50 MB is free. Before each write, isCurrentFileWithinLimit picks the
 * last file name in sorted order as the current file. createLogFile starts a new one when that
 * file reaches 10 MB or none can be found, and both share the static currentFileName that the
 * append then uses. setEnabled also switches console output through LogUtils.
 */
package com.qualatra.log;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class FileLogger {
	private static boolean enabled = false;
	/**
	 * Built once when the class loads; if storage is not mounted then, the null root is
	 * concatenated as the text "null".
	 */
	private static String logDir = getStoragePath() + "/AS_HAVAL_LOG/";
	private static String currentFileName;
	/**
	 * File names made with this pattern sort in time order, which the newest-file choice depends
	 * on.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	// 以目录中最后一个文件作为当前日志文件，判断其大小是否未超过10MB
	public static Boolean isCurrentFileWithinLimit() {
		try {
			File fileDir = new File(logDir);
			File[] files = fileDir.listFiles();

			// listFiles gives null for a missing directory; an empty one makes the index below
			// throw, which the catch turns into false, so a new file is created.
			if (files != null) {
				Arrays.sort(files);
				for (File file : files) {
				}	
				currentFileName = files[files.length - 1].getName();
				// The limit is 10,485,760 bytes.
				return files[files.length - 1].length() < 1048576 * 10;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static void log(String message) {
		if (enabled) {
			// Converted to whole megabytes; the -1 returned for unmounted storage becomes 0, so
			// nothing is written.
			Long availableBlockSpace = getAvailableBytes()/1024/1024;			
			if (availableBlockSpace >= 50) {
				if (!isCurrentFileWithinLimit()) {
					createLogFile();
				}					
				appendToFile(logDir + currentFileName, message);
			}		
		} 
	}

	public static void write(String message) {
		log(message);
	}

	/**
	 * Writes the date and time on one line and "###  ===>" plus the message on the next; a missing
	 * file is skipped, not created.
	 */
	public static void appendToFile(String filePath, String patternText) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeText = simpleDateFormat.format(new Date());
		patternText = timeText + "\n" + "###  ===>" + patternText;

		File file = new File(filePath);
		if (file.exists()) {
			FileWriter fileWriter = null;
			try {
				fileWriter = new FileWriter(file, true);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
				bufferedWriter.write(patternText);//写入
				bufferedWriter.newLine();//添加新行
				bufferedWriter.close();
				fileWriter.close();
			} catch (IOException e) {
				LogUtils.error("TAG", "saveToFile file.saveToFile ERROR E==" + e);
				e.printStackTrace();
			} finally {
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 外部存储已挂载时返回其根目录，否则返回 null
	 * @return
	 */
	final static public String getStoragePath() {
		final String sdcard = Environment.MEDIA_MOUNTED;
		final String mounted = Environment.getExternalStorageState();
		final boolean sdcardExist = sdcard.equals(mounted); // 判断sdcard是否存在
		return sdcardExist ? Environment.getExternalStorageDirectory().toString() : null;
	}

	final static public String getRootDir() {
		return getStoragePath();
	}

	final static public String getRootPath() {
		return getStoragePath();
	}

	final static public boolean isStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
	
	public static final void setEnabled(final boolean enabled, boolean isShowConsoleLogImmediately) {
		FileLogger.enabled = enabled;
		LogUtils.setEnabled(isShowConsoleLogImmediately);
	}

	static public long getAvailableBytes() {
		long result = -1L;
		if (FileLogger.isStorageMounted()) {
			final File storagePath = Environment.getExternalStorageDirectory();
			final StatFs statFs = new StatFs(storagePath.getPath());
			final long blockSize = statFs.getBlockSize();
			result = statFs.getAvailableBlocks() * blockSize;
		}
		return result;
	}
	
	private static void createLogFile() {
		if (enabled) {
			String fileName = dateFormat.format(new Date()) + ".txt";
			String filePath = logDir + fileName;
			File file = new File(filePath);
			if (!file.exists()) {
				try {
					file.getParentFile().mkdirs();
					file.createNewFile();
				} catch (IOException e) {
					LogUtils.error("TAG", "saveToFile file.createNewFile ERROR E==" + e);
					e.printStackTrace();
				}
			}

			currentFileName = file.getName();
		}						
	}
	
	
}
