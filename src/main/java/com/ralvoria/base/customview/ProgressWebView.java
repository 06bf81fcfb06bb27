/*
 * A WebView with a thin horizontal progress bar laid over its content. The constructor installs an
 * inner chrome client, and that client passes each page-load progress value to setProgress, which
 * shows or hides the bar. onScrollChanged keeps the bar at the scroll offset and then forwards
 * each scroll to an optional listener.
 */
package com.ralvoria.base.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ralvoria.base.R;

public class ProgressWebView extends WebView {

	private ProgressBar progressbar;
	private ScrollViewListener scrollViewListener = null;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The progress bar is built, styled and attached to the view here.
		progressbar = new ProgressBar(context, null,android.R.attr.progressBarStyleHorizontal);
		// The bar spans the full width and is 6 pixels tall at position 0,0; onScrollChanged casts
		// these params back to the same LayoutParams type.
		progressbar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 6, 0, 0));
		progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_webview));
		addView(progressbar);
		setWebChromeClient(new WebChromeClient());
	}

	public void setProgress(int progress) {
		// At 100 the bar is hidden, and any lower value shows it again, so a new load after a
		// finished one brings it back.
		if (progress == 100) {
			progressbar.setVisibility(GONE);
		}else {
			if (progressbar.getVisibility() == GONE) {
				progressbar.setVisibility(VISIBLE);
			}
			progressbar.setProgress(progress);
		}
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}

	public void setScrollViewListener(ScrollViewListener listener){
		this.scrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// Moving the bar by the scroll offset keeps it at the visible top edge rather than letting
		// it scroll away with the page.
		LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
		lp.x = x;
		lp.y = y;
		progressbar .setLayoutParams(lp);
		if(null != this.scrollViewListener){
			this.scrollViewListener.onScrollChanged(x, y, oldx, oldy);
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}


	interface ScrollViewListener {
		void onScrollChanged(int x, int y, int oldx, int oldy);
	}
}
