/*
 * Callback for download progress, taking bytes done and bytes expected.
 */
package com.quatenex.appupdate.updatelib;

interface ProgressListener {
	void onProgressChanged(long bytesCurrent, long bytesTotal);
}
