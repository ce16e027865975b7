/*
 * Text view that shows a level: the number is filled into the level string resource's format
 * pattern each time it is set.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.miratix.sport.R;

import java.util.Locale;

/**
 * Shows the user's current level.
 */
public class LevelView extends AppCompatTextView {

  public LevelView(Context context) {
    this(context, null);
  }

  public LevelView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setCurrentLevel(int level) {
    // Locale.CHINA fixes how the number is formatted whatever the device's locale; the level
    // string must take an integer as its first format argument.
    setText(String.format(Locale.CHINA, getContext().getString(R.string.level), level));
  }
}
