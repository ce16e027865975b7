// Stand-in for WheelView's (com.contrarywind) adapter, because no registry serves the library.
package com.contrarywind.adapter;

/**
 * The items a {@link com.contrarywind.view.WheelView} shows, by position.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
