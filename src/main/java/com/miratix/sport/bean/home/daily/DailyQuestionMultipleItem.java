/*
 * Base for every daily question list row. Through the adapter library's MultiItemEntity, each
 * subclass's getItemType returns one of these constants, so a multi-type adapter can pick a layout
 * per row.
 */
package com.miratix.sport.bean.home.daily;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class DailyQuestionMultipleItem implements MultiItemEntity {
		 /**
		  * Values 1 to 3 are section title rows and 4 to 6 are content rows; each value must stay
		  * unique.
		  */
		 public static final int DAILY_QUESTION_TITLE_RECOMMEND = 1;
		 public static final int DAILY_QUESTION_TITLE_HOT = 2;
		 public static final int DAILY_QUESTION_TITLE_ALL = 3;
		 public static final int DAILY_QUESTION_ITEM_RECOMMEND = 4;
		 public static final int DAILY_QUESTION_ITEM_COMMENT = 5;
		 public static final int DAILY_QUESTION_ITEM_NO_COMMENT = 6;
}
