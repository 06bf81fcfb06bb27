/*
 * Base for list screens that turns XListView pull gestures into calls to the subclass's
 * bindRefreshData and bindMoreData. Each gesture records which operation is in progress and starts
 * a small AsyncTask. The task's background step only posts REFRESH or LOADMORE to
 * baseUpdateHandler, so the subclass methods run on the handler's thread. Subclasses post message
 * 8000 to the same handler when a request ends, which stops both pull indicators.
 */
package com.dortebex.mall.fragment.superFragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.dortebex.extendlistview.XListView;

public abstract class BaseListFragment extends BaseFragment {

    /**
     * Message codes for baseUpdateHandler: REFRESH and LOADMORE route to the subclass bind
     * methods, while 8000 ends the indicators.
     */
    private static final int REFRESH = 1000;
    private static final int LOADMORE = 2000;

    public abstract AbsListView getListView();

    /**
     * Set by the gesture listener so that exactly one of the two flags is true after a pull.
     */
    private boolean isRefreshOpt = false, isLoadMoreOpt = false;

    public void initBaseListView() {
        if (getListView() == null)
            return;

        // Only XListView has pull gestures; other AbsListView types get no listener.
        if (getListView() instanceof XListView) {
            XListView temp_xlistView = (XListView) getListView();
            temp_xlistView.setPullRefreshEnable(true);
            temp_xlistView.setPullLoadEnable(true);
            temp_xlistView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    isRefreshOpt = true;
                    isLoadMoreOpt = false;
                    new refreshDataTask().execute();
                }

                @Override
                public void onLoadMore() {
                    isRefreshOpt = false;
                    isLoadMoreOpt = true;
                    new LoadMoreDataTask().execute();

                }
            });
        }
    }


    /**
     * A Handler built without a Looper argument attaches to the thread that creates the fragment.
     * The bind methods therefore run there, not on the AsyncTask's worker thread.
     */
    protected Handler baseUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    bindRefreshData();
                    break;
                case 200:
                    if (isRefreshOpt || isLoadMoreOpt) {
                    }
                    break;
                case LOADMORE:
                    bindMoreData();
                    break;
                case 8000:
                    // Both indicators are stopped together because the same 8000 message ends a
                    // refresh and a load-more alike.
                    if (getListView() instanceof XListView) {
                        ((XListView) getListView()).stopRefresh();
                        ((XListView) getListView()).stopLoadMore();
                    }
                    break;
            }
        }
    };

    protected abstract int bindRefreshData();

    protected abstract int bindMoreData();

    //刷新数据
    private class refreshDataTask extends AsyncTask<Void, Void, String> {
        //后台处理部分
        @Override
        protected String doInBackground(Void... params) {
            if (isCancelled()) {
                return "isCancelled";
            }
            // The worker thread makes no request itself; it only hands REFRESH to the handler.
            baseUpdateHandler.sendEmptyMessage(REFRESH);
            return "doInBackground";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        //您可以在这里停止更多的处理
        @Override
        protected void onCancelled() {
            // A cancelled refresh task closes the pull header itself.
            if (getListView() instanceof XListView) {
                ((XListView) getListView()).stopRefresh();
            }
        }

    }

    //加载更多数据
    private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
        //后台处理部分
        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            // Like refresh, this only posts LOADMORE; the subclass decides which page to fetch.
            baseUpdateHandler.sendEmptyMessage(LOADMORE);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        //您可以在这里停止更多的处理
        @Override
        protected void onCancelled() {
            if (getListView() instanceof XListView) {
                ((XListView) getListView()).stopLoadMore();
            }
        }

    }

}
