/*
 * Stores byte arrays as files under baseDir/.mbcache/cacheType, one file per key, each starting
 * with an 8-byte long limit followed by the data. The file name is the key's SHA-256 in lowercase
 * hex plus "_" and the key's length, so any key string maps to a valid name. Reads return null for
 * a missing key, and age-based cleanup uses file modification times, not the stored limit.
 */
package com.ellaza.mapdal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 一种缓存类型的文件缓存：每个键一个文件，文件头是有效期(秒)，其后是数据。
 */
@Internal
final class DataCacheImp {

	static final class CacheData {
		long cacheLimit;
		byte[] data;
	}

	private final File mDir;

	DataCacheImp(File baseDir, String cacheType) {
		mDir = new File(new File(baseDir, ".mbcache"), cacheType);
	}

	private File file(String key) {
		return new File(mDir, digest(key) + "_" + key.length());
	}

	private static String digest(String key) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(d.length * 2);
			for (byte b : d) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	boolean contains(String key) {
		return file(key).exists();
	}

	void clear() {
		deleteAllFiles();
	}

	void deleteAllFiles() {
		deleteOldFiles(-1);
	}

	/** 删除修改时间早于limit秒之前的文件，limit为负时全部删除。 */
	void deleteOldFiles(long limit) {
		File[] files = mDir.listFiles();
		if (files == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (File f : files) {
			// Example: limit 3600 deletes files last modified more than an hour ago, and -1
			// deletes every file.
			if (limit < 0 || now - f.lastModified() > limit * 1000) {
				f.delete();
			}
		}
	}

	void deleteFile(String key) {
		file(key).delete();
	}

	CacheData getContent(String key) throws IOException {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		DataInputStream in = new DataInputStream(new FileInputStream(f));
		try {
			CacheData cd = new CacheData();
			cd.cacheLimit = in.readLong();
			// The data length is the file length minus the 8-byte header.
			cd.data = new byte[(int) f.length() - 8];
			in.readFully(cd.data);
			return cd;
		} finally {
			in.close();
		}
	}

	void saveFile(String key, byte[] data, long cacheLimit) throws IOException {
		// Creates the directory on first save; an existing file for the key is overwritten.
		mDir.mkdirs();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)));
		try {
			out.writeLong(cacheLimit);
			out.write(data);
		} finally {
			out.close();
		}
	}
}
