/*
 * Declares one no-argument, no-result callback method, onComplete, for implementers to supply.
 */
package com.app.tadbirsoft.personal_accounting.dynamicgrid;

public interface DragEndCallback {
	public void onComplete();
}
