/*
 * Holds one new task's title, content, reward and finishStatus.
 */
package com.miratix.sport.bean.personal;

public class NewTask {

    public String title;
    public String content;
    public int reward;
    public int finishStatus;
}
