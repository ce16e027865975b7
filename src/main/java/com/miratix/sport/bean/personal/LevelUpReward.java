/*
 * Holds one level-up reward as the string pair k and val.
 */
package com.miratix.sport.bean.personal;

public class LevelUpReward {

    public String k;
    public String val;
}
