/*
 * Adapts the player library's cloud clip request to the app's own callback. The base class's
 * result is turned into the app's bean and handed on, and failures pass on unchanged.
 */
package com.zenmedex.camera.widget.media;

import com.google.gson.Gson;
import com.prilalix.player.VedioData;
import com.zenmedex.camera.bean.PresignedVedioBean;

/** The player's cloud clip request (com.prilalix.player.MNCVideoAuthorizationHelper) for the alarm pop-up. */
public class MNCVideoAuthorizationHelper extends com.prilalix.player.MNCVideoAuthorizationHelper {

    public MNCVideoAuthorizationHelper(CVideoAuthorizationInterface view) {
        super(new com.prilalix.player.CVideoAuthorizationInterface() {
            @Override
            public void onCVideoAuthorizationSuc(VedioData data, int cloudType) {
                Gson gson = new Gson();
                // The Gson round trip copies each field whose JSON name matches between VedioData
                // and PresignedVedioBean; cloudType is not passed on.
                view.onCVideoAuthorizationSuc(gson.fromJson(gson.toJson(data), PresignedVedioBean.class));
            }

            @Override
            public void onCVideoAuthorizationFailed(String msg) {
                view.onCVideoAuthorizationFailed(msg);
            }
        });
    }

    public void getCVideoAuthorization(String videoUrl) {
        // Passes 0 as the second argument to the base class's two-argument request.
        getCVideoAuthorization(videoUrl, 0);
    }
}
