/*
 * Region tree: each province holds cities, and each city holds its area names as plain strings.
 */
package com.miratix.sport.bean.personal;

import java.util.List;

public class ProvinceBean {

    public String name;
    public List<CityBean> city;

    public static class CityBean {

        public String name;
        public List<String> area;
    }
}
