/*
 * Holds the healthy value explanation as two strings, content and rule.
 */
package com.miratix.sport.bean.personal;

public class HealthyValueExplain {

    public String healthyContent;
    public String healthyRule;
}
