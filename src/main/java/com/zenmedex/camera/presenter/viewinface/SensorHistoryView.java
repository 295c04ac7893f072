package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.SensorHistoryBean;

public interface SensorHistoryView {
    /** The week's history (one value a day). */
    void onSuccHistory(SensorHistoryBean bean);

    /** The last day's history (one value an hour). */
    void onSuccDayData(SensorHistoryBean bean);

    void onErrorHistory(String msg);
}
