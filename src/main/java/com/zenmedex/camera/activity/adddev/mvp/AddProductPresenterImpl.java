package com.zenmedex.camera.activity.adddev.mvp;

/**
 * Bridges the product-list model and a view: it passes itself to the model as listener and relays
 * success or failure to the view while one is attached.
 */
public class AddProductPresenterImpl implements AddProductPresenter,AddProductPresenter.ProductListener{
    private AddProductModel mAddProductModel;
    private AddProductView mAddProductView;
    public AddProductPresenterImpl(AddProductView addProductView){
        mAddProductModel = new AddProductModelImpl();
        mAddProductView = addProductView;
    }
    @Override
    public void getProductListAction() {
        if (mAddProductModel != null) {
            mAddProductModel.getProductList(this);
        }
    }

    /**
     * Cancels pending requests and drops both references, so late callbacks are ignored and
     * getProductListAction becomes a no-op.
     */
    @Override
    public void unAttachView(){
        if (mAddProductModel != null) {
            mAddProductModel.cancelRequest();
        }
        mAddProductModel = null;
        mAddProductView = null;
    }

    @Override
    public void onAddProductSuccess(AddDeviceBean addDeviceBean) {
        // Null after unAttachView, so results arriving late are dropped.
        if (mAddProductView != null){
            mAddProductView.onAddProductSuccess(addDeviceBean);
        }
    }

    @Override
    public void onAddProductFail(String throwable) {
        if (mAddProductView != null){
            mAddProductView.onAddProductFail(throwable);
        }
    }
}
