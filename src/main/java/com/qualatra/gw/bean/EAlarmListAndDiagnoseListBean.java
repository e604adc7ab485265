/*
 * Holds one list entry as a content text, a time string, an integer id and an integer right value,
 * each stored and returned as given.
 */
package com.qualatra.gw.bean;

/**
 * 内容：电子围栏弹出界面返回;
 */

public class EAlarmListAndDiagnoseListBean {

    private String content;
    private String time;
    /**
     * id and right are ints, so they read 0 until set, while content and time stay null.
     */
    private int id;
    private int right;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getRight() {
        return right;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
