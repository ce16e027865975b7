/*
 * Pairs an address string with a name string as public fields.
 */
package com.miratix.sport.bean.running;

public class RunningInputTips {
    public String address;
    public String name;
}
