/*
 * Builds random primary keys by removing the four hyphens from a random UUID string.
 */
package com.qualatra.gw.base.tools;

import java.util.UUID;

/**
 * 生成数据库记录主键用的 UUID
 */
public class UUIDGenerator {

	/**
	 * 32 位十六进制串，不含连字符
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
