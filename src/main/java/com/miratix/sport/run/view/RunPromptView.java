/*
 * Prompt contract with title and message setters plus show, confirm, dismiss and hide calls.
 */
package com.miratix.sport.run.view;

public interface RunPromptView {

    void showPromptTitle(String title);

    void showPromptMessage(String message);

    void confirmPrompt();

    void dismissPrompt();

    void showPromptDialog();

    void hidePrompt();
}
