package com.brarobex.catchthecat;

/**
 *
 * Interface that makes it possible to communicate with the
 * hosting activity.
 * 
 */

public interface IActivityRequestHandler {
	/**
	 * Called with whether the ad view should be shown.
	 */
	abstract void showAdMob(boolean visible);
}
