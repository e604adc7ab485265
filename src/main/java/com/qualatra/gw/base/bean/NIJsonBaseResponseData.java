package com.qualatra.gw.base.bean;

/**
 * Empty base type that every response payload extends.
 */
public abstract class NIJsonBaseResponseData {

}
