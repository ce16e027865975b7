/*
 * Delivers a HealthyTree, or an error as text or as an error view, and hides loading.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.HealthyTree;

public interface HealthyTreeView {
    void showTree(HealthyTree tree);
    void showTreeError(String error);
    void showTreeErrorView();

    void hideTreeLoading();

}
