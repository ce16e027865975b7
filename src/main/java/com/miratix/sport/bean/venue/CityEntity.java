/*
 * Adapts a name to the indexable list library's IndexableEntity, using the name field both as the
 * index source and as the target the library writes back to.
 */
package com.miratix.sport.bean.venue;

import me.yokeyword.indexablerv.IndexableEntity;

//显示的城市名
public class CityEntity implements IndexableEntity {

    public String name;

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    /**
     * Pinyin passed in is discarded, so name stays unchanged.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // don't have to implement this.
    }

}
