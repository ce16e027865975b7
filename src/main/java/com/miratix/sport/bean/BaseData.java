package com.miratix.sport.bean;

import java.util.List;

/**
 * One page of a list the server answers with.
 */
public class BaseData<T> {
    public List<T> data;
}
