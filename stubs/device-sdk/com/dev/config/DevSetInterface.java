/*
 * Stand-in for the camera SDK's com.dev.config.DevSetInterface: the callbacks of the settings
 * managers. They come on an SDK thread; the *Err ones when the camera did not answer.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.AlarmAudioConfigBean;
import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.dev.config.bean.HumenShapeBoxBean;
import com.dev.config.bean.LanguageBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.LocalesConfigBean;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.dev.config.bean.NetLightCallBean;
import com.dev.config.bean.SensorPointBean;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.dev.config.bean.TimeZoneBean;
import com.dev.config.bean.UpgradeStateBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.zenmedex.camera.activity.devconfiguration.DevStandardBean;
import com.zenmedex.camera.bean.WifiSignBean;

public interface DevSetInterface {

    interface BaseCallback<G, S> {
        void onGetDataCallback(G bean);

        void onSetDataCallback(S bean);
    }

    interface TFStorageCallBack {
        void onGetTFStateConfigCallBack(TFStateConfigBean bean);

        void onGetTFStateCallBack(TFStateBean bean);
    }

    interface VideoInOptionsCallBack {
        void onVideoOptionsBack(VideoOptionsBean bean);

        void onVideoOptionsBackErr();

        void onSetVideoOptionsBack(DevSetBaseBean bean);

        void onSetVideoOptionsBackErr();

        void onNvrVideoOptionsBack(VideoOptionsNvrBean bean);

        void onNvrVideoOptionsBackErr();

        void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean);

        void onSetNvrVideoOptionsBackErr();
    }

    interface NetLightCallBack {
        void onNetLightCallBack(NetLightCallBean bean);

        void onNetLightCallBackErr();

        void onSetNetLightCallBack(DevSetBaseBean bean);

        void onSetNetLightCallBackErr();
    }

    interface LocalesConfigCallBack {
        void onLocalesConfigCallBack(LocalesConfigBean bean);

        void onLocalesConfigBackErr();

        void onSetLocalesConfigCallBack(DevSetBaseBean bean);

        void onSetLocalesConfigCallBackErr();
    }

    interface TimeZoneConfigCallBack {
        void onTimeZoneConfigCallBack(TimeZoneBean bean);

        void onTimeZoneConfigBackErr();

        void onSetTimeZoneConfigCallBack(DevSetBaseBean bean);

        void onSetTimeZoneConfigBackErr();
    }

    interface LanguageConfigCallBack {
        void onLanguageConfigCallBack(LanguageBean bean);

        void onLanguageConfigBackErr();

        void onSetLanguageConfigCallBack(DevSetBaseBean bean);

        void onSetLanguageConfigCallBackErr();

        void onStandardConfigCallBack(DevStandardBean bean);

        void onStandardConfigBackErr();
    }

    /** Answers both the get and the set. */
    interface AlartConfigCallBack {
        void onAlartConfigCallBack(AlartBean bean);

        void onAlartConfigBackErr();
    }

    /** Answers both the get and the set. */
    interface LightCompensationConfigCallBack {
        void onLightCompensationConConfigCallBack(LightCompensationBean bean);

        void onLightCompensationConfigBackErr();
    }

    interface AlarmAudioConfigCallBack {
        void onGetAlarmAudioConfigBack(AlarmAudioConfigBean bean);

        void onSetAlarmAudioConfigBack(DevSetBaseBean bean);
    }

    /** Answers both the get and the set. */
    interface HumenShapeBoxConfigCallBack {
        void onHumenShapeBoxConfigCallBack(HumenShapeBoxBean bean);

        void onHumenShapeBoxConfigBackErr();
    }

    interface MotionDetectCallBack {
        void onMotionDetectBack(MotionDetectBean bean);

        void onMotionDetectBackErr();

        void onSetMotionDetectBack(DevSetBaseBean bean);

        void onSetMotionDetectBackErr();

        void onNvrMotionDetectBack(MotionDetectNvrBean bean);

        void onNvrMotionDetectBackErr();

        void onSetNvrMotionDetectBack(DevSetMoreBaseBean bean);

        void onSetNvrMotionDetectBackErr();
    }

    interface FaceDetectCallBack {
        void onFaceDetectBack(FaceDetectBean bean);

        void onFaceDetectBackErr();

        void onNvrFaceDetectBack(FaceDetectNvrBean bean);

        void onNvrFaceDetectBackErr();

        void onSetFaceDetectBack(DevSetBaseBean bean);

        void onSetFaceDetectBackErr();

        void onSetNvrFaceDetectBack(DevSetMoreBaseBean bean);

        void onSetNvrFaceDetectBackErr();
    }

    interface BlindDetectDataCallBack {
        void onGetBlindDetectData(BlineDetectBean bean);

        void onSetBlindDetectData(DevSetBaseBean bean);
    }

    interface AlarmCloudRecordCallBack {
        void onAlarmCloudRecordBack(AlarmCloudRecordBean bean);

        void onAlarmCloudRecordBackErr();

        void onSetAlarmCloudRecordBack(DevSetBaseBean bean);

        void onSetAlarmCloudRecordBackErr();

        void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean bean);

        void onNvrAlarmCloudRecordBackErr();

        void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean bean);

        void onSetNvrAlarmCloudRecordBackErr();
    }

    interface NVRIPCInfoCallBack {
        void onNVRIPCInfoCallBack(NVRIPCInfoBean bean);

        void onNVRIPCInfoCallBackErr();

        void onSetNVRIPCInfoCallBack(NVRIPCResultBean bean);

        void onSetNVRIPCInfoCallBackErr();
    }

    interface DeviceBaseInfoCallBack {
        void onGetDeviceBaseInfoCallBack(WifiSignBean bean);

        void onGetDeviceBaseInfoCallBackErr();
    }

    interface VideoEncryptionConfigCallBack {
        void onSetVideoEncryptionConfigBack(DevSetBaseBean bean);

        void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean bean);
    }

    interface GetUpgradeStateBeanCallBack {
        void onGetUpgradeStateBeanBack(UpgradeStateBean bean, String sn);

        void onGetUpgradeStateBeanBackErr(String sn);
    }

    interface GetSensorPointsCallBack {
        void onGetSensorPointsBack(SensorPointBean bean);

        void onGetSensorPointsBackErr();
    }
}
