package com.qualatra.gw.view.base;

/**
 * @Title UmengCode
 */
public class UmengCode {
}
