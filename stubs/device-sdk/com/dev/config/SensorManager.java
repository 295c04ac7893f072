/*
 * Stand-in for the camera SDK's com.dev.config.SensorManager: an air sensor's current readings for the measuring
 * points asked (the value as text, drifting slowly with the time).
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.SensorPointBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SensorManager extends DevConfig<DevSetInterface.GetSensorPointsCallBack> {

    public SensorManager(DevSetInterface.GetSensorPointsCallBack callBack) {
        super(callBack);
    }

    public void getSensorPoints(String sn, String[] pointIds) {
        String[] asked = pointIds.clone();
        later(() -> {
            if (!online(sn)) {
                back(DevSetInterface.GetSensorPointsCallBack::onGetSensorPointsBackErr);
                return;
            }
            long minute = System.currentTimeMillis() / 60000;
            JsonArray points = new JsonArray();
            for (String id : asked) {
                if (id != null) {
                    JsonObject point = new JsonObject();
                    point.addProperty("pointId", id);
                    point.addProperty("data", String.valueOf(200 + (id.hashCode() & 0xff) + minute % 30));
                    points.add(point);
                }
            }
            JsonObject params = new JsonObject();
            params.add("points", points);
            back(c -> c.onGetSensorPointsBack(bean(params, SensorPointBean.class)));
        });
    }
}
