/*
 * Checked exception that MapRenderer throws when NativeEnv has not been initialised.
 */
package com.ellaza.mapdal;

/**
 * 引擎对象在NativeEnv初始化之前创建时抛出。
 */
public class InitializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InitializationException(String message) {
		super(message);
	}
}
