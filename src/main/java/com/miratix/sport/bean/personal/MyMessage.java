/*
 * Holds one message entry: typeMsg, sender id, name, text, picture and creation time.
 */
package com.miratix.sport.bean.personal;

/**
 * 我的消息
 */
public class MyMessage {
    public String typeMsg;
    public String sUserId;
    public String name;
    public String msg;
    public String pic;
    public String create_time;
}
