package com.zenmedex.camera.utils;

import android.os.Handler;
import android.os.Looper;

import com.dev.config.DevSetInterface;
import com.dev.config.DevUpgradeManager;
import com.dev.config.bean.UpgradeStateBean;
import com.zenmedex.camera.presenter.PointFirmHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * Records of firmware upgrades for the cloud's statistics, one open record per device: the upgrade
 * screen fills it in (where the user started, times, versions), and its UpdateStatusUser watches
 * the device's upgrade state and reports the record once the upgrade ends. A record is reported
 * once; then it is closed.
 */
public class PointDevUpFirmManager {

    private static final PointDevUpFirmManager INSTANCE = new PointDevUpFirmManager();
    private static final List<String> FAILED = Arrays.asList("Invalid", "Failed", "Cancelled", "NotEnoughMemory",
            "FileUnmatch");

    private final Map<String, DetailBean> records = new ConcurrentHashMap<>();

    public static PointDevUpFirmManager getInstance() {
        return INSTANCE;
    }

    /** Opens a record for sn unless one is open (an upgrade still running keeps its record). */
    public void addDevFirmPointBean(String sn) {
        records.computeIfAbsent(sn, DetailBean::new);
    }

    public DetailBean getSnToDevFirmPoint(String sn) {
        return records.get(sn);
    }

    /** Closes sn's record if it is bean; false when it was reported already. */
    public boolean closeDevFirmPoint(String sn, DetailBean bean) {
        return records.remove(sn, bean);
    }

    /** New protocol: the screen gets every state answer on the main thread. */
    public UpdateStatusUser getUpdateStatusUser(String sn, DetailBean bean,
                                                DevSetInterface.GetUpgradeStateBeanCallBack callBack) {
        return new UpdateStatusUser(sn, bean, callBack);
    }

    /** Old protocol: the screen asks the state itself (tunnel id 192). */
    public UpdateStatusUser getUpdateStatusUser(String sn, DetailBean bean) {
        return new UpdateStatusUser(sn, bean, null);
    }

    /** One upgrade, as the cloud's statistics take it (times in ms). */
    public static class DetailBean {
        private final String sn;
        private String click_upgrade_position;
        private long click_upgrade_time;
        private long click_upgrade_now_time;
        private long download_firmware_time;
        private long upgrade_total_time;
        private String old_version;
        private String target_version;
        private String after_upgrade_version;
        private boolean result;

        DetailBean(String sn) {
            this.sn = sn;
        }

        public void setClick_upgrade_position(String click_upgrade_position) {
            this.click_upgrade_position = click_upgrade_position;
        }

        public void setClick_upgrade_time(long click_upgrade_time) {
            this.click_upgrade_time = click_upgrade_time;
        }

        public void setClick_upgrade_now_time(long click_upgrade_now_time) {
            this.click_upgrade_now_time = click_upgrade_now_time;
        }

        public void setDownload_firmware_time(long download_firmware_time) {
            this.download_firmware_time = download_firmware_time;
        }

        public void setUpgrade_total_time(long upgrade_total_time) {
            this.upgrade_total_time = upgrade_total_time;
        }

        public void setOld_version(String old_version) {
            this.old_version = old_version;
        }

        public void setTarget_version(String target_version) {
            this.target_version = target_version;
        }

        public void setAfter_upgrade_version(String after_upgrade_version) {
            this.after_upgrade_version = after_upgrade_version;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    /**
     * Watches one device's upgrade until it succeeds (Succeeded, or Upgrading at 100 %) or fails,
     * then reports the record. onDestroy stops watching.
     */
    public static class UpdateStatusUser implements DevSetInterface.GetUpgradeStateBeanCallBack, IMNEtsTunnelFace {

        private static final long POLL_MS = 1300;

        private final String sn;
        private final DetailBean bean;
        private final DevSetInterface.GetUpgradeStateBeanCallBack screen;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private DevUpgradeManager upgradeManager;
        private final Runnable poll = new Runnable() {
            @Override
            public void run() {
                upgradeManager.getUpgradeState(sn);
                handler.postDelayed(this, POLL_MS);
            }
        };

        UpdateStatusUser(String sn, DetailBean bean, DevSetInterface.GetUpgradeStateBeanCallBack screen) {
            this.sn = sn;
            this.bean = bean;
            this.screen = screen;
        }

        /** New protocol: asks the device's upgrade state every 1.3 s. */
        public void getNewUpdateStatusData(String sn) {
            if (upgradeManager == null) {
                upgradeManager = new DevUpgradeManager(this);
                handler.post(poll);
            }
        }

        /** Old protocol: reads the screen's state replies (id 192). */
        public void getOldUpdateStatusData() {
            MNEtsTtunelProcessor.getInstance().register(this);
        }

        @Override
        public void onGetUpgradeStateBeanBack(UpgradeStateBean state, String devSn) {
            handler.post(() -> {
                if (screen != null) {
                    screen.onGetUpgradeStateBeanBack(state, devSn);
                }
                if (state.getParams() != null) {
                    step(state.getParams().getState(), state.getParams().getProgress());
                }
            });
        }

        @Override
        public void onGetUpgradeStateBeanBackErr(String devSn) {
            handler.post(() -> {
                if (screen != null) {
                    screen.onGetUpgradeStateBeanBackErr(devSn);
                }
            });
        }

        @Override
        public void OnEtsTunnel(String devSn, String json, int errorCode) {
            if (!sn.equals(devSn)) {
                return;
            }
            try {
                JSONObject reply = new JSONObject(json);
                JSONObject params = reply.optJSONObject("params");
                if (reply.optInt("id") == 192 && params != null) {
                    handler.post(() -> step(params.optString("state"), params.optInt("progress")));
                }
            } catch (JSONException e) {
                LogUtil.i("PointDevUpFirmManager", "bad tunnel reply " + json);
            }
        }

        private void step(String state, int progress) {
            boolean succeeded = "Succeeded".equals(state) || "Upgrading".equals(state) && progress == 100;
            if (!succeeded && !FAILED.contains(state)) {
                return;
            }
            if (succeeded) {
                bean.setUpgrade_total_time(System.currentTimeMillis());
            }
            bean.setResult(succeeded);
            new PointFirmHelper().setPointFirmData(sn, bean);
            onDestroy();
        }

        public void onDestroy() {
            handler.removeCallbacks(poll);
            MNEtsTtunelProcessor.getInstance().unregister(this);
            if (upgradeManager != null) {
                upgradeManager.onRelease();
            }
        }
    }
}
