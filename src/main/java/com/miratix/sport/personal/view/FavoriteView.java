/*
 * Favorite screen contract: error, empty and tip texts, loading toggles and a refresh hook.
 */
package com.miratix.sport.personal.view;

public interface FavoriteView {
    void showFavoriteError(String error);
    void showFavoriteEmpty(String emptyMessage);
    void showFavoriteTip(String tipMessage);

    // 加载状态
    void showLoading();
    void hideLoading();
    void onFavoriteRefresh();

}
