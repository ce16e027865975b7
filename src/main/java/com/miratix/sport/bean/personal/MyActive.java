/*
 * Holds liveness, a content string, and task and finished counts.
 */
package com.miratix.sport.bean.personal;

public class MyActive {
    public int liveness;
    public String content;
    public int taskCount;
    public int finishCount;
}
