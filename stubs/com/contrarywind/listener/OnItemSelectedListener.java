// Stand-in for WheelView's (com.contrarywind) listener, because no registry serves the library.
package com.contrarywind.listener;

/**
 * Told the position a wheel settled on after the user scrolled it.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
