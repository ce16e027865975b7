package com.miratix.sport.run.view;

/**
 * State callbacks for a run screen. Which of these may be shown together is left to each
 * implementer.
 */
public interface RunStateView {

    void showContent();

    void hideContent();

    void showFailure(String message);

    void showNetworkError();

    void showEmptyState();

    void showStateMessage(String message);
}
