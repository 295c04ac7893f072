package com.zenmedex.camera.activity.adddev.mvp;

import com.zenmedex.camera.base.IBasePresenter;

/**
 * Presenter contract for loading the product list, plus the callback the model reports results
 * through.
 */
public interface AddProductPresenter extends IBasePresenter {
    void getProductListAction();

    public interface ProductListener{
        void onAddProductSuccess(AddDeviceBean data);
        void onAddProductFail(String throwable);
    }
}
