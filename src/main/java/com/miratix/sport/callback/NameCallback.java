package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

/**
 * Three name hooks, each receiving one string, and all must be implemented.
 */
public interface NameCallback extends Cancelable {
    void onNameSet(String file);
    void onNameMatched(String name);
    void onNameQueried(String name);
}
