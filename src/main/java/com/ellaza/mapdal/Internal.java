package com.ellaza.mapdal;

import java.lang.annotation.Documented;

/**
 * 标记仅供引擎内部使用的类和成员。
 */
@Documented
public @interface Internal {
}
