/*
 * Holds one security question: its id, type, question content and an answer, all as Strings passed
 * through accessors with no checks.
 */
package com.qualatra.gw.bean;

/**
 * 内容：安全问题
 */

public class TSPSecurityQuestionBean {
    /**
     * The answer is kept in the same object as the question, so copying or serializing this bean
     * carries the answer text along.
     */
    private String answer;
    private String content;
    private String questionId;
    private String type;

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
