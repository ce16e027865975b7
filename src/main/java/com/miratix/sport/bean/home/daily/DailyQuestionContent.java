/*
 * Holds one daily question's id, text, title, picture and creation time as strings.
 */
package com.miratix.sport.bean.home.daily;

public class DailyQuestionContent {
    public String questionId;
    public String content;
    public String title;
    public String pic;
    public String createTime;

}
