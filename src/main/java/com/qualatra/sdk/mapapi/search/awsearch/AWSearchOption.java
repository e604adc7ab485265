/*
 * Collects named string parameters, a page size and a page number for an AW detail query, and
 * AWSearcher.search reads all three through the getters. The fluent methods call the private
 * setters and return the same instance, so calls can be chained. Page values that are never set
 * stay at 0.
 */
package com.qualatra.sdk.mapapi.search.awsearch;

import java.util.ArrayList;

/**
 * AW详情查询参数类
 *
 */
public class AWSearchOption {

    private ArrayList<AWSearchParam> params;
    private int pageCapacity;
    private int pageNum;
    /**
     * setParam drops any name found in this comma-separated string. The test is a substring match
     * on the whole string, so "start" and "pagecap" are skipped, and so is a fragment such as
     * "cap".
     */
    private String ignoreParams = "start,pagecap,output,code,userid,key";

    public AWSearchOption() {
        this.params = new ArrayList<AWSearchParam>();
    }

    public int getPageCapacity() {
        return pageCapacity;
    }

    private void setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public AWSearchOption pageCapacity(int pageCapacity) {
        this.setPageCapacity(pageCapacity);
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    private void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public AWSearchOption pageNum(int pageNum) {
        this.setPageNum(pageNum);
        return this;
    }

    /**
     * Keeps at most one entry per name. A matching entry has its value overwritten in place;
     * otherwise a new entry is appended. Names therefore stay in the order they were first added.
     */
    public void setParam(String paramName, String paramValue) {
        if(ignoreParams.contains(paramName)){
            return;
        }
        boolean found = false;
        for (AWSearchParam aWSearchParam : this.params) {
            if (paramName.equals(aWSearchParam.paramName)) {
                aWSearchParam.paramValue = paramValue;
                found = true;
                break;
            }
        }
        if (!found) {
            this.params.add(new AWSearchParam(paramName, paramValue));
        }
    }

    public AWSearchOption param(String paramName, String paramValue) {
        this.setParam(paramName, paramValue);
        return this;
    }

    /**
     * Builds a new array on each call, but the AWSearchParam objects in it are the same ones this
     * option holds.
     */
    public AWSearchParam[] getParams() {
        return this.params.toArray(new AWSearchParam[0]);
    }

}
