/*
 * Process-wide holder for the latest AMapLocation and an enabled flag, both plain fields read and
 * written through the lazily created singleton.
 */
package com.miratix.sport.location;

import com.amap.api.location.AMapLocation;

public class LocationHolder {

    private static volatile LocationHolder instance;

    private AMapLocation location;

    /**
     * Starts true, and only setEnabled changes it.
     */
    private boolean enabled = true;

    private LocationHolder() {

    }

    public static LocationHolder getInstance() {
        if (null == instance) {
            synchronized (LocationHolder.class) {
                if (null == instance) {
                    instance = new LocationHolder();
                }
            }
        }
        return instance;
    }

    public AMapLocation getLocation() {
        // Null until setLocation has been called.
        return location;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
