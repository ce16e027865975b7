/*
 * Holds one message's details: integer status and link types, a param name and value, picture,
 * name, text, typeMsg and time.
 */
package com.miratix.sport.bean.personal;

/**
 * 消息详情
 */
public class MyMessageDetails {

    public int status;
    public int linkKeyType;
    public int linkType;
    public String pic;
    public String param;
    public String paramValue;
    public String name;
    public String msg;
    public String create_time;
    public String typeMsg;
}
