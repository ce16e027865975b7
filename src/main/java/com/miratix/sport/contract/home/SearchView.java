/*
 * Four outcomes of a search request: an error message, empty, hide loading, or a SearchData
 * result.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.search.SearchData;

/**
 * 搜索页（入口）View 接口。
 */
public interface SearchView {

    void showSearchError(String message);

    void showSearchEmpty();

    void hideSearchLoading();

    void showSearchResult(SearchData searchData);
}
