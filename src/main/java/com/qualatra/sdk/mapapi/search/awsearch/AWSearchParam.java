/*
 * Holds one name/value pair of a search request. The constructor stores both strings as given,
 * with no null or empty checks.
 */
package com.qualatra.sdk.mapapi.search.awsearch;

/** 检索请求的一个参数。 */
public class AWSearchParam {
    public String paramName;
    public String paramValue;

    public AWSearchParam(String paramName, String paramValue) {
        this.paramName = paramName;
        this.paramValue = paramValue;
    }
}
