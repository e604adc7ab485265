/*
 * An immutable record of one data project and its pending update, with a nested record for each
 * download piece of that update. Both constructors are private, so Java callers receive instances
 * rather than build them, for example from NaviDataManager's native getters.
 */
package com.ellaza.mapdal;

/**
 * 工程信息。
 * 
 * <li>{@link #name}：工程名称。
 * <li>{@link #description}：工程描述信息。
 * <li>{@link #hasUpdate}：是否有更新包。
 * <li>{@link #hasVipRight}：是否已经购买。
 * <li>{@link #hasLocalData}：是否开启。
 * <li>{@link #version}：数据版本号。
 * <li>{@link #releaseDate}：数据发布时间。
 * <li>{@link #size}：数据文件的大小。[</b> 注意：该数值仅作为参考意义 </b>]
 * <li>{@link #newVersion}：本地更新包的数据版本号。[</b> hasUpdate为true时该属性值有效 </b>]
 * <li>{@link #newDescription}：本地更新包的描述信息。[</b> hasUpdate为true时该属性值有效 </b>]
 * <li>{@link #newReleaseNotes}：本地更新包的更新日志。[</b> hasUpdate为true时该属性值有效 </b>]
 * <li>{@link #newReleaseDate}：本地更新包的发布日期。[</b> hasUpdate为true时该属性值有效 </b>]
 * <li>{@link #downloads}：本地更新包的下载信息。[</b> hasUpdate为true时该属性值有效 </b>]
 */
public class NaviDataEntity {
	/** 工程名称 */
	public final String name;
	/** 工程ID */
	public final String dataId;
	/** 是否有更新包 */
	public final boolean hasUpdate;
	/** 是否已购买 */
	public final boolean hasVipRight;
	/** 是否已开启 */
	public final boolean hasLocalData;
	/** 旧补丁数据版本 */
	public final int version;
	/** 旧补丁描述信息 */
	public final String description;
	/** 旧补丁更新信息 */
	public final String releaseNotes;
	/** 旧补丁发布日期 */
	public final String releaseDate;
	/** 旧补丁包大小 */
	public final int size;
	/** 新补丁数据版本 */
	public final int newVersion;
	/** 新补丁描述信息 */
	public final String newDescription;
	/** 新补丁更新信息 */
	public final String newReleaseNotes;
	/** 新补丁发布日期 */
	public final String newReleaseDate;
	/**新补丁大小*/
	public final int downloadSize;
	/** 新补丁下载信息 */
	public final NaviDataDownload[] downloads;

	/**
	 * Arguments are assigned in declaration order. The downloads array is kept by reference, so
	 * its elements can still be changed by whoever holds it, even though the field is final.
	 */
	private NaviDataEntity(String name, String dataId, boolean hasUpdate,
			boolean hasVipRight, boolean hasLocalData, int version,
			String description, String releaseNotes, String releaseDate,
			int size, int newVersion, String newDescription,
			String newReleaseNotes, String newReleaseDate, int downloadSize,
			NaviDataDownload[] downloads) {
		super();
		this.name = name;
		this.dataId = dataId;
		this.hasUpdate = hasUpdate;
		this.hasVipRight = hasVipRight;
		this.hasLocalData = hasLocalData;
		this.version = version;
		this.description = description;
		this.releaseNotes = releaseNotes;
		this.releaseDate = releaseDate;
		this.size = size;
		this.newVersion = newVersion;
		this.newDescription = newDescription;
		this.newReleaseNotes = newReleaseNotes;
		this.newReleaseDate = newReleaseDate;
		this.downloadSize = downloadSize;
		this.downloads = downloads;
	}
	
	/**
	 * Lists every field up to newReleaseDate. downloadSize and downloads are left out, so a logged
	 * entity shows no download details.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NaviDataEntity [name=").append(name)
				.append(", dataId=").append(dataId)
				.append(", hasUpdate=").append(hasUpdate)
				.append(", hasVipRight=").append(hasVipRight)
				.append(", hasLocalData=").append(hasLocalData)
				.append(", version=").append(version)
				.append(", description=").append(description)
				.append(", releaseNotes=").append(releaseNotes)
				.append(", releaseDate=").append(releaseDate)
				.append(", size=").append(size)
				.append(", newVersion=").append(newVersion)
				.append(", newDescription=").append(newDescription)
				.append(", newReleaseNotes=").append(newReleaseNotes)
				.append(", newReleaseDate=").append(newReleaseDate)
				.append("]");
		return builder.toString();
	}

	/**
	 * 工程的更新包信息。
	 */
	public static class NaviDataDownload {
		/** 工程更新包下载连接 */
		public final String url;
		/** 工程更新包的临时文件存储路径 */
		public final String tempPath;
		/** 工程更新包文件的大小，主要用于表示下载进度 */
		public final int size;

		/**
		 * This constructor is private, like the outer one, so download pieces also arrive fully
		 * built. The three values are stored unchanged.
		 */
		private NaviDataDownload(String url, String tempPath, int size) {
			super();
			this.url = url;
			this.tempPath = tempPath;
			this.size = size;
		}
		
		/**
		 * Gives url, tempPath and size as name=value pairs. Callers who want download details must
		 * print each element of downloads themselves.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("NaviDataDownload [url=").append(url)
					.append(", tempPath=").append(tempPath)
					.append(", size=").append(size)
					.append("]");
			return builder.toString();
		}
	}
}
