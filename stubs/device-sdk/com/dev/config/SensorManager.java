/*
 * Stand-in for the camera SDK's com.dev.config.SensorManager: an air sensor's current readings for the measuring
 * points asked, as the simulated device holds them (its setting "SensorPoints.<point id>", the raw value as text;
 * "" for a point it has no reading of). Not the vendor's code.
 */
package com.dev.config;

import MNSDK.sim.Camera;

import com.dev.config.bean.SensorPointBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
            JsonArray points = new JsonArray();
            for (String id : asked) {
                if (id != null) {
                    JsonElement reading = Camera.of(sn).get("SensorPoints." + id);
                    JsonObject point = new JsonObject();
                    point.addProperty("pointId", id);
                    point.addProperty("data", reading == null ? "" : reading.getAsString());
                    points.add(point);
                }
            }
            JsonObject params = new JsonObject();
            params.add("points", points);
            back(c -> c.onGetSensorPointsBack(bean(params, SensorPointBean.class)));
        });
    }
}
