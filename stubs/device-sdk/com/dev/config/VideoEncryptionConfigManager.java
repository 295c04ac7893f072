/*
 * Stand-in for the camera SDK's com.dev.config.VideoEncryptionConfigManager: a camera's video encryption. Turning
 * it on or changing the password needs the old password (verifyType 1) or an SMS code (verifyType
 * 0, checked by Camera.smsCodeCheck); refusals carry code 425 (wrong password) or 423 (wrong code).
 * Not the vendor's code.
 */
package com.dev.config;

import MNSDK.sim.Camera;

import com.dev.config.bean.VideoEncryptionConfigBean;
import com.google.gson.JsonElement;

public class VideoEncryptionConfigManager extends DevConfig<DevSetInterface.VideoEncryptionConfigCallBack> {

    public VideoEncryptionConfigManager(DevSetInterface.VideoEncryptionConfigCallBack callBack) {
        super(callBack);
    }

    public void getDevVideoEncryptionConfig(String sn) {
        later(() -> {
            JsonElement enc = get(sn, "VideoEncryption");
            back(c -> c.onGetVideoEncryptionConfigBack(bean(enc, VideoEncryptionConfigBean.class)));
        });
    }

    /**
     * enable with newPassword sets or changes the password; !enable turns encryption off. verify is
     * the old password (verifyType 1; anything while no password is set) or the SMS code (0).
     */
    public void setDevVideoEncryptionConfig(String sn, boolean enable, int verifyType, String verify,
                                            String newPassword, String hint) {
        later(() -> {
            Camera cam = Camera.of(sn);
            String current = cam.getVideoPassword();
            int code = !online(sn) ? -1
                    : verifyType == 0 ? (Camera.smsCodeCheck.test(sn, verify) ? 0 : 423)
                    : current == null || current.equals(verify) ? 0 : 425;
            if (code == 0) {
                cam.setVideoPassword(enable ? newPassword : null, enable ? hint : "");
            }
            back(c -> c.onSetVideoEncryptionConfigBack(result(code == 0, Math.max(code, 0))));
        });
    }
}
