/*
 * Holds an immutable speech role (language, display name, file name and priority) that only code
 * in this package can build, with name and priority public to readers.
 */
package com.ellaza.mapdal;

public class TTSRoleDescription {

	private int mLanguage;
	private String mName;
	private String mFileName;
	private int mPriority;

	@Internal
	TTSRoleDescription(int language, String name, String fileName, int priority) {
		this.mLanguage = language;
		this.mName = name;
		this.mFileName = fileName;
		this.mPriority = priority;
	}

	/**
	 * @return the {@link #mFileName}
	 */
	String getFileName() {
		return mFileName;
	}

	/**
	 * @return the {@link #mLanguage}
	 */
	int getLanguage() {
		return mLanguage;
	}

	/**
	 * @return the {@link #mName}
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @return the {@link #mPriority}
	 */
	public int getPriority() {
		return mPriority;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TTSRoleDescription [mLanguage=");
		builder.append(this.mLanguage);
		builder.append(", mName=");
		builder.append(this.mName);
		builder.append(", mFileName=");
		builder.append(this.mFileName);
		builder.append(", mPriority=");
		builder.append(this.mPriority);
		builder.append("]");
		return builder.toString();
	}

}
