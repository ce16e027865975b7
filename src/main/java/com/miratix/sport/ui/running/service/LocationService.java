/*
 * Adds nothing; binding and close-broadcast handling come from NotiService.
 */
package com.miratix.sport.ui.running.service;

public class LocationService extends NotiService {
}
