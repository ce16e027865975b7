/*
 * Judging screen contract covering info or an empty state, a score, a comment, a note, and start
 * and submit calls.
 */
package com.miratix.sport.run.view;

import com.miratix.sport.bean.running.JudgeRunInfo;

public interface JudgeRunView {

    void showJudgeInfo(JudgeRunInfo info);

    void showJudgeEmpty();

    /**
     * The score is a float paired with the nickname.
     */
    void showJudgeScore(String nickname, float userScore);

    void showJudgeComment(String comment);

    void showJudgeNote(String text);

    void showJudgeStart();

    void submitJudge();

    void hideJudgeInfo();
}
