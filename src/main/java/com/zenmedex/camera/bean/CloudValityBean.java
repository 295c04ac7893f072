package com.zenmedex.camera.bean;

import java.io.Serializable;

/**
 * A device's cloud package (cloud video or pictures), as the cloud tells it. Passed between screens
 * as an extra, so it keeps code and msg itself (BaseBean is not Serializable). capacityPort and
 * capacity_PackageName are set by the screen for storage-capacity (TVR) packages.
 */
public class CloudValityBean implements Serializable {

    private int code;
    private String msg;
    /** 0: the package was never received (a free one may still be taken) */
    private int storage_received;
    /** days the recordings are kept; 0 when the package has run out */
    private int alarm_storage_days;
    /** ms since 1970 when the package ends */
    private long end_time;
    /** 1 event recording, 2 around the clock */
    private int storage_type;
    /** 1 cloud video, 2 pictures only */
    private int storage_package_type;
    /** 1 paid, 2 free */
    private int charge_type;
    /** 1: a free package without end */
    private int forever;
    private String package_desc;
    private String next_package;
    private boolean capacityPort;
    private String capacity_PackageName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStorage_received() {
        return storage_received;
    }

    public void setStorage_received(int storage_received) {
        this.storage_received = storage_received;
    }

    public int getAlarm_storage_days() {
        return alarm_storage_days;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getStorage_type() {
        return storage_type;
    }

    public void setStorage_type(int storage_type) {
        this.storage_type = storage_type;
    }

    public int getStorage_package_type() {
        return storage_package_type;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public int getForever() {
        return forever;
    }

    public String getPackage_desc() {
        return package_desc;
    }

    public String getNext_package() {
        return next_package;
    }

    public boolean isCapacityPort() {
        return capacityPort;
    }

    public void setCapacityPort(boolean capacityPort) {
        this.capacityPort = capacityPort;
    }

    public String getCapacity_PackageName() {
        return capacity_PackageName;
    }

    public void setCapacity_PackageName(String capacity_PackageName) {
        this.capacity_PackageName = capacity_PackageName;
    }
}
