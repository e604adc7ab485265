/*
 * Wraps a native AW searcher. The constructor gets an int handle from awSearcherCreate, and search
 * passes an option's parameters and paging to native code along with that handle. Results come
 * back through the private callback, which hands them to the registered listener, and destroy
 * frees the native object.
 */
package com.qualatra.sdk.mapapi.search.awsearch;

/**
 * AW详情查询搜索实现类
 *
 */
public class AWSearcher {

    static {
        // Runs once, when the class is first initialized and before any native method here can
        // run. If the library is missing, this throws UnsatisfiedLinkError.
        System.loadLibrary("navinfoMapSDK");
    }

    private int mAWSearcherObj;

    private OnGetAWSearchResultListener listener;

    private AWSearcher() {
        this.mAWSearcherObj = awSearcherCreate();
    }

    public static AWSearcher newInstance() {
        return new AWSearcher();
    }

    private native int awSearcherCreate();

    private native void awSearcherDestroy(int AWSearcherObj);

    private native boolean searchFromJNI(int mAWSearcherObj, AWSearchParam[] awSearchParams, int pageCapacity, int pageNum);

    public boolean search(AWSearchOption option) {
        return this.searchFromJNI(this.mAWSearcherObj, option.getParams(), option.getPageCapacity(),
                option.getPageNum());
    }

    // 异步操作，通知回调函数时调用
    private void getAWSearchResultCallback(AWSearchResult result) {
        // If no listener is set, the result is discarded.
        if (listener != null) {
            listener.onGetAWSearchResult(result);
        }
    }

    // 异步操作，设置回调监听函数
    public void setOnGetAWSearchResultListener(OnGetAWSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        // The int handle is not cleared, so any later call passes the same value to native code.
        awSearcherDestroy(this.mAWSearcherObj);
    }
}
