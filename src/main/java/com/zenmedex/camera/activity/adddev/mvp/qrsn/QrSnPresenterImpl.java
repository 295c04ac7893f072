package com.zenmedex.camera.activity.adddev.mvp.qrsn;

import com.zenmedex.camera.activity.adddev.mvp.DataBean;

/**
 * Relays a serial-number lookup from view to model and the model's answer back, acting as the
 * model's listener itself.
 */
public class QrSnPresenterImpl implements QrSnPresenter,QrSnPresenter.QrListener{
    private QrSnModel mQrSnModel;
    private QrSnView mQrSnView;
    public QrSnPresenterImpl(QrSnView qrSnView){
        mQrSnModel = new QrSnModelImpl();
        mQrSnView = qrSnView;
    }
    @Override
    public void getSnToProductAction(String qrSN) {
        // Runs setBaseConfig before each lookup request is issued.
        setBaseConfig();
        mQrSnModel.getSnToProduct(qrSN,this);
    }

    /**
     * Disposes in-flight requests and drops the view so late results go nowhere; the model
     * reference is kept.
     */
    @Override
    public void unAttachView() {
        mQrSnModel.cancelRequest();
        mQrSnView = null;
    }

    @Override
    public void onQrSnSuccess(DataBean data) {
        if (mQrSnView != null){
            mQrSnView.onQrSnSuccess(data);
        }
    }

    @Override
    public void onQrFail(String throwable) {
        if (mQrSnView != null){
            mQrSnView.onQrFail(throwable);
        }
    }
}
