/*
 * Pairs an integer code with a message string, both public and mutable.
 */
package com.miratix.sport.event;

public class CodeMessage {
    public int code;
    public String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
