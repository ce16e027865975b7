/*
 * Holds the level rule explanation as one content string.
 */
package com.miratix.sport.bean.personal;

public class LevelRuleExplain {

    public String content;
}
