/*
 * Adds pull-to-refresh and load-more support to BaseActivity for subclasses whose list is an
 * XListView. On each gesture, initBaseListView starts an AsyncTask whose background step only
 * posts REFRESH or LOADMORE to baseUpdateHandler. As a result, bindRefreshData and bindMoreData
 * run on the handler's thread, not in the background. Subclasses post 8000 to the same handler
 * when a request ends, which stops both indicators.
 */
package com.dortebex.mall.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.dortebex.extendlistview.XListView;

public abstract class BaseListActivity extends BaseActivity {
    // 刷新加载标识
    private boolean isRefreshOpt = false;
    /**
     * Set together with isRefreshOpt by the gesture listener, so after any gesture exactly one of
     * the two is true.
     */
    private boolean isLoadMoreOpt = false;

    /**
     * 加载更多数据
     */
    protected abstract int bindMoreData();

    /**
     * 刷新数据
     */
    protected abstract int bindRefreshData();

    /**
     * 获得当前listview
     */
    public abstract AbsListView getListView();

    /**
     * 加载更多任务
     */
    private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before this runs posts nothing, and its onCancelled stops the
            // load-more indicator instead.
            if (isCancelled()) {
                return null;
            }
            baseUpdateHandler.sendEmptyMessage(LOADMORE);
            return null;
        }

        @Override
        protected void onPostExecute(Void objects) {
            super.onPostExecute(objects);
        }

        @Override
        protected void onCancelled() {
            if (getListView() instanceof XListView) {
                ((XListView) getListView()).stopLoadMore();
            }
        }
    }

    /**
     * 刷新任务
     */
    private class refreshDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            if (isCancelled()) {
                return "isCancelled";
            }
            baseUpdateHandler.sendEmptyMessage(REFRESH);
            return "doInBackground";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            if (getListView() instanceof XListView) {
                ((XListView) getListView()).stopRefresh();
            }
        }

    }

    /**
     * Message codes shared between the tasks and baseUpdateHandler; 200 and 8000 are handled as
     * literals beside them.
     */
    private static final int REFRESH = 1000;
    private static final int LOADMORE = 2000;

    /**
     * Created while the activity is constructed, so its messages run on that thread's looper, the
     * main thread for an activity.
     */
    protected Handler baseUpdateHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH:
                    bindRefreshData();
                    break;
                case LOADMORE:
                    bindMoreData();
                    break;
                // 200 is accepted and ignored.
                case 200:
                    break;
                // Stops both indicators whichever gesture started, so one message ends refresh and
                // load more alike; it does nothing when the list is not an XListView.
                case 8000:
                    if (getListView() instanceof XListView) {
                        ((XListView) getListView()).stopRefresh();
                        ((XListView) getListView()).stopLoadMore();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化Listview下拉刷新和上拉加载
     */
    public void initBaseListView() {
        XListView listView;
        // With no list view nothing is wired, though subclasses can still post 8000 to the
        // handler.
        if (getListView() == null) {
            return;
        }
        if (getListView() instanceof XListView) {
            listView = (XListView) getListView();
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            // Each gesture starts a new task; an AsyncTask instance can run only once.
            listView.setXListViewListener(new XListView.IXListViewListener() {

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
}
