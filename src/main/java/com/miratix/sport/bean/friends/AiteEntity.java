/*
 * Row in an indexable user list, keyed on userName: the index getter and setter both use userName,
 * and setFieldPinyinIndexBy ignores its argument.
 */
package com.miratix.sport.bean.friends;

import me.yokeyword.indexablerv.IndexableEntity;

public class AiteEntity implements IndexableEntity {
    public String avatarUrl;
    public String userId;
    public String userName;

    @Override
    public String getFieldIndexBy() {
        return userName;
    }

    @Override
    public void setFieldIndexBy(String indexByString) {
        this.userName = indexByString;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }
}
