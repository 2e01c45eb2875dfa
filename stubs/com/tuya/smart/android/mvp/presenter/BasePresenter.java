// Stand-in for the MVP base presenter.
package com.tuya.smart.android.mvp.presenter;

public class BasePresenter {
    public void onDestroy() {
    }
}
