/*
 * Receives an update check's final Result, progress percentages and informational codes.
 */
package com.x.updatechecker;

public interface OnUpdateCheckListener {

	void OnComplete(UpdateChecker.Result result);

	void OnProgress(int progress);

	void OnInfo(int flag, String info);
}
