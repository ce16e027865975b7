package com.miratix.sport.event;

/**
 * 空标记事件
 */
public class EmptyMarkerH {

}
