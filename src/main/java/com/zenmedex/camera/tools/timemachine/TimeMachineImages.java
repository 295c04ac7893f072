/*
 * Holds the pending images of a download as a queue guarded by this object's lock. It keeps the
 * size given to setImages, so TimeDownLoadMannager can compute progress while items are polled.
 */
package com.zenmedex.camera.tools.timemachine;

import com.zenmedex.camera.bean.TimeMachineDetailsBean;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class TimeMachineImages {

    private volatile Deque<TimeMachineDetailsBean.ImagesBean> dataList = new ArrayDeque<>();
    private int maxCount = 0;

    public TimeMachineImages() {

    }

    public synchronized void setImages(List<TimeMachineDetailsBean.ImagesBean> list) {
        dataList.clear();
        dataList.addAll(list);
        // Polling leaves maxCount unchanged; only setImages and clear change it.
        maxCount = dataList.size();
    }

    public synchronized TimeMachineDetailsBean.ImagesBean pollFirst() {
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.pollFirst();

    }

    public synchronized boolean isEmpty() {
        return dataList.isEmpty();
    }

    public synchronized int count() {
        return dataList.size();
    }

    public synchronized int maxCount() {
        return maxCount;
    }

    public synchronized void clear() {
        maxCount = 0;
        dataList.clear();
    }

}
