/*
 * Contract for fetching the product list and cancelling pending requests.
 */
package com.zenmedex.camera.activity.adddev.mvp;

public interface AddProductModel {

    void getProductList(AddProductPresenter.ProductListener productListener);

    void cancelRequest();
}
