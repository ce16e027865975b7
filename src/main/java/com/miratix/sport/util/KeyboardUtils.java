/*
 * Hides or shows the soft keyboard for a given View through the InputMethodManager system service.
 */
package com.miratix.sport.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {



    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view){
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            // Hiding goes through the window token of the view's window. A flags value of 0 asks
            // for no special behaviour.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * 显示软键盘 *
     */
    public static void showKeyboard(final View view){
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            // Focus is requested first, because showSoftInput acts on a view that has input focus.
            view.requestFocus();
            inputMethodManager.showSoftInput(view,0);
        }
    }
}
