/*
 * Single integer weight field, unlike the float weight in JudgeRunInfo.
 */
package com.miratix.sport.bean.running;

//体重的bean
public class RunWeight {
    public int weight;
}
