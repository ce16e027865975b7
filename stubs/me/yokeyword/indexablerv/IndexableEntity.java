// Stand-in for indexablerv (me.yokeyword.indexablerv), because no registry serves the library.
package me.yokeyword.indexablerv;

/**
 * A row of an {@link IndexableLayout}: the text it is indexed and sorted by.
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Hands the entity the pinyin worked out from its index text. */
    void setFieldPinyinIndexBy(String pinyin);
}
