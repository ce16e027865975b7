/*
 * Carries an integer status and a float weight as plain public fields.
 */
package com.miratix.sport.bean.running;

public class JudgeRunInfo {
    public int status;
    public float weight;
}
