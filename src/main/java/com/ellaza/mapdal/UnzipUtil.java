/*
 * Copies one named entry out of a zip archive into a directory, naming the output file after the
 * last part of the entry's path.
 */
package com.ellaza.mapdal;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class UnzipUtil {

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Entries are scanned in order and the first exact name match that is not a directory wins; if
	 * none matches, nothing is written and no error is raised.
	 */
	public static void extractFile(String zipFilePath, String srcEntryName, String destDirPath) throws IOException {
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
		try {
		ZipEntry ze = zis.getNextEntry();
		while (ze != null) {
			String entryName = ze.getName();
			if (ze.isDirectory() || srcEntryName.equals(entryName) == false) {
				zis.closeEntry();
				ze = zis.getNextEntry();
				continue;
			}

			// "voice/a.ogg" becomes "a.ogg"; the split uses File.separator, which is "/" on
			// Android.
			int i = entryName.lastIndexOf(File.separator);
			if (i > -1) {
				entryName = entryName.substring(i + 1, entryName.length());
			}

			extractFile(zis, destDirPath + File.separator + entryName);
			break;
		}
		} finally {
			zis.close();
		}
		return;
	}

	/**
	 * Copies the rest of the current entry in 8 KB chunks; read returns -1 at the end of the
	 * entry, and an existing file at path is overwritten.
	 */
	private static void extractFile(ZipInputStream zis, String path) throws IOException {

		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
		try {
		byte[] bytesIn = new byte[BUFFER_SIZE];
		int read = 0;
		while ((read = zis.read(bytesIn)) != -1) {
			bos.write(bytesIn, 0, read);
		}
		} finally {
			bos.close();
		}
	}
}
