/*
 * Keeps each device's passwords and encryption flags for the current user, both in memory and in
 * LitePal tables, and hands each device's password list to MNJni. One instance is shared through
 * getInstance(). Its constructor prunes old password rows in the background. setPassword stores a
 * row and then calls initDeviceCryptorPassword, which reloads the device's rows, picks the current
 * password and sends the list to MNJni. notifyEncryption and getEncryptionStatus save and read a
 * single EncryptedState record per device. delete, clearAll and logout undo this state at widening
 * scopes, and logout touches memory only.
 */
package com.prilalix.decrypt;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.prilalix.decrypt.bean.EncryptedState;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class EncryptedDeviceManager {

    private String TAG = EncryptedDeviceManager.class.getSimpleName();

    /**
     * Threshold on the number of stored password rows per device; pruning runs only for devices
     * with more rows than this.
     */
    private final int MAX_COUNT = 30;

    /**
     * In-memory current password per deviceSn. It is filled by setPassword, setTemporaryPassword
     * and initDeviceCryptorPassword, blanked by delete and emptied by logout.
     */
    private ConcurrentMap<String, String> currentPasswordMap = new ConcurrentHashMap<>();
    /**
     * Encryption flag recorded for each deviceSn by initDeviceCryptorPassword. clearAll walks its
     * keys to reset every device it knows about.
     */
    private ConcurrentMap<String, Boolean> encryptedDeviceList = new ConcurrentHashMap<>();

    private String DEF_PASSWORD = "123456";
    List<String> passwordList = new ArrayList<>();

    /**
     * The nested holder class is loaded only on the first getInstance() call, so the JVM creates
     * the single instance lazily and only once.
     */
    private static class Factory {
        private static EncryptedDeviceManager INSTANCE = new EncryptedDeviceManager();
    }

    public static EncryptedDeviceManager getInstance() {
        return Factory.INSTANCE;
    }

    private EncryptedDeviceManager() {
        // The cutoff is one calendar month before now, in epoch milliseconds; it is kept both as a
        // long for logging and as a string for the SQL argument.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        final long delTime = cal.getTime().getTime();
        final String deleTime = Long.toString(delTime);
        LitePal.where("userId = ?", Constants.USER_ID).findAsync(com.prilalix.decrypt.bean.EncryptedDevice.class).listen(new FindMultiCallback<com.prilalix.decrypt.bean.EncryptedDevice>() {
            @Override
            public void onFinish(List<com.prilalix.decrypt.bean.EncryptedDevice> list) {
                LogUtil.i(TAG, "初始化与早期密码删除， 密码记录条目： " + list.size());
                if (list != null && list.size() > 0) {
                    // Counts rows per deviceSn, for example rows for sn A, A, B give {A=2, B=1}.
                    Map<String, Integer> map = new HashMap<>();
                    for (com.prilalix.decrypt.bean.EncryptedDevice device : list) {
                        LogUtil.i(TAG, "device data is : " + device.getDeviceSn() + " T :  " + ((device.getTime() - delTime)));
                        if (map.containsKey(device.getDeviceSn())) {
                            int count = map.get(device.getDeviceSn()) + 1;
                            map.put(device.getDeviceSn(), count);
                        } else {
                            map.put(device.getDeviceSn(), 1);
                        }
                    }
                    Set<String> keys = map.keySet();
                    for (String key :
                            keys) {
                        int currentCount = map.get(key);
                        // A device with 31 rows has its rows older than the cutoff deleted, and
                        // any newer rows stay even if 31 remain. A device with 30 rows is not
                        // touched at all.
                        if (currentCount > MAX_COUNT) {
                            LitePal.deleteAllAsync(com.prilalix.decrypt.bean.EncryptedDevice.class, "userId = ? and deviceSn = ? and time < ?", Constants.USER_ID, key, deleTime).listen(new UpdateOrDeleteCallback() {
                                @Override
                                public void onFinish(int i) {
                                    LogUtil.i(TAG, "init and del outtime data, del count is " + i);
                                }
                            });
                        }
                    }
                }

            }
        });
    }


    /**
     * 设置设备密码
     * @param deviceSn
     * @param password
     */
    public void setPassword(final String deviceSn, final String password) {
        // An empty deviceSn or password is ignored, with no memory, database or MNJni change.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(deviceSn)) {
            return;
        } else {
            currentPasswordMap.put(deviceSn, password);
            // The matching row is deleted first and the new row is saved in the callback, so
            // repeating a password leaves one row for it with a fresh time and no duplicate.
            LitePal.deleteAllAsync(com.prilalix.decrypt.bean.EncryptedDevice.class, "userId = ? and deviceSn = ? and password = ?",
                    Constants.USER_ID, deviceSn, password).listen(new UpdateOrDeleteCallback() {
                @Override
                public void onFinish(int rowsAffected) {
                    LogUtil.i(TAG, "=== LitePal.deleteAllAsync insert setPassword === deviceSn : " + deviceSn +
                            " , rowsAffected : " + rowsAffected);
                    long time = System.currentTimeMillis();
                    com.prilalix.decrypt.bean.EncryptedDevice device = new com.prilalix.decrypt.bean.EncryptedDevice();
                    device.setDeviceSn(deviceSn);
                    device.setPassword(password);
                    device.setTime(time);
                    device.setUserId(Constants.USER_ID);
                    device.save();
                    // Runs only after save(), so the reload includes the new row and the list sent
                    // to MNJni already has the new password.
                    initDeviceCryptorPassword("修改密码：" + deviceSn, deviceSn, true);
                }
            });
        }
    }

    /**
     * 初始化支持的密码列表
     * @param tag
     * @param deviceSn
     * @param encryption
     */
    public void initDeviceCryptorPassword(final String tag, final String deviceSn, final boolean encryption) {
        LogUtil.i(TAG, "<===  初始化设备密码列表  ===>");
        // The query is asynchronous, so the encryption flag and current password change only when
        // the callback runs, not when this method returns.
        LitePal.where("userId = ? and deviceSn = ?", Constants.USER_ID, deviceSn)
                .findAsync(com.prilalix.decrypt.bean.EncryptedDevice.class).listen(list -> {
            //保存加密状态
            encryptedDeviceList.put(deviceSn, encryption);
            LogUtil.i(TAG, "initDeviceCryptorPassword size : " + list.size() + " , encryption : " + encryption);

            List<String> passwordList = new ArrayList<>();
            for (com.prilalix.decrypt.bean.EncryptedDevice EncryptedDevice : list) {
                passwordList.add(EncryptedDevice.getPassword());
            }
            // Reverses the order the query returned, so the last row returned becomes index 0. For
            // rows P1, P2, P3 the list becomes P3, P2, P1 and P3 becomes the current password.
            Collections.reverse(passwordList);
            // With no rows the current password keeps its previous value, though MNJni still
            // receives the empty list.
            if (passwordList.size() > 0) currentPasswordMap.put(deviceSn, passwordList.get(0));

            LogUtil.i(TAG, tag + ", USER_ID :" + Constants.USER_ID + " 初始化密码条目: " + passwordList.size());
            //将密码列表交给 SDK
            MNJni.InitDeviceCryptorPassword(deviceSn, passwordList, encryption);
        });

    }

    /**
     * 获取设备加密状态
     * @param deviceSn
     * @return
     */
    public boolean isEncryption(String deviceSn) {
        // Devices never passed to initDeviceCryptorPassword, or cleared by logout, report false.
        if (encryptedDeviceList.containsKey(deviceSn)) {
            return encryptedDeviceList.get(deviceSn);
        } else {
            return false;
        }
    }

    /**
     * 移除设备信息
     * @param deviceSn
     */
    public void delete(final String deviceSn) {
        passwordList.clear();
        // The key is set to an empty string instead of removed, so getCurrentPassword returns ""
        // for this device either way.
        currentPasswordMap.put(deviceSn, "");
        // MNJni gets an empty list right away, with the device's last known encryption flag,
        // before the two asynchronous deletes finish.
        MNJni.InitDeviceCryptorPassword(deviceSn, passwordList, isEncryption(deviceSn));
        LitePal.deleteAllAsync(com.prilalix.decrypt.bean.EncryptedDevice.class, "userId = ? and deviceSn = ?",
                Constants.USER_ID, deviceSn).listen(rowsAffected -> {
            LogUtil.i(TAG, "清除设备密码缓存成功" + "   rowsAffected ： " + rowsAffected);
        });
        LitePal.deleteAllAsync(EncryptedState.class, "userId = ? and deviceSn = ?",
                Constants.USER_ID, deviceSn).listen(rowsAffected -> {
            LogUtil.i(TAG, "清除设备加密状态缓存" + "   rowsAffected ： " + rowsAffected);
        });
    }

    /**
     * 清除全部的数据
     */
    public void clearAll() {
        passwordList.clear();
        // Only devices already in encryptedDeviceList are reset in MNJni. Each gets an empty list
        // with its recorded flag and an empty active password.
        for (String snKey : encryptedDeviceList.keySet()) {
            LogUtil.i(TAG, "清除缓存  snKey ： " + snKey + " , encrypted : " + String.valueOf(encryptedDeviceList.get(snKey)));
            MNJni.InitDeviceCryptorPassword(snKey, passwordList, encryptedDeviceList.get(snKey));
            MNJni.SetActiveCryptorPassword(snKey, "");
        }

        // Deletes every password row and encryption state of the current user. The in-memory maps
        // are left as they are; logout clears them.
        LitePal.deleteAllAsync(com.prilalix.decrypt.bean.EncryptedDevice.class, "userId = ?", Constants.USER_ID).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int i) {
                LogUtil.i(TAG, "== deleteAllAsync == rowsAffected : " + i);
            }
        });
        LitePal.deleteAllAsync(EncryptedState.class, "userId = ?", Constants.USER_ID).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int i) {
                LogUtil.i(TAG, "== deleteAllAsync == rowsAffected : " + i);
            }
        });
    }

    /**
     * 通知加密状态
     * @param deviceSn
     * @param hasEncryption
     * @param zig_encrypted
     */
    public void notifyEncryption(String deviceSn, boolean hasEncryption, int zig_encrypted) {
        // Replaces the device's stored state. The new record is saved inside the delete callback,
        // so it is written only after the old rows are gone.
        LitePal.deleteAllAsync(EncryptedState.class, "userId = ? and deviceSn = ?",
                Constants.USER_ID, deviceSn).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                LogUtil.i(TAG, "== deleteAllAsync == rowsAffected : " + rowsAffected);
                EncryptedState state = new EncryptedState();
                state.setUserId(Constants.USER_ID);
                state.setDeviceSn(deviceSn);
                state.setLast_encrypted(zig_encrypted);
                state.setLast_state(hasEncryption);
                state.save();
            }
        });
    }

    /**
     * 获取加密状态
     * @param deviceSn
     * @param zig_encrypted
     * @return
     */
    public boolean getEncryptionStatus(String deviceSn, int zig_encrypted) {
        // Decision order: a zig_encrypted of 0 gives false. No stored record gives true. A stored
        // last_encrypted that differs, for example 2 stored against 3 passed, gives true. Only
        // when it matches is the saved last_state returned.
        if(zig_encrypted == 0) {
            return false;
        } else {
            // Unlike the other lookups, this query is synchronous and runs on the calling thread.
            List<EncryptedState> list = LitePal.where("userId = ? and deviceSn = ?", Constants.USER_ID, deviceSn)
                    .find(EncryptedState.class);
            // A null or empty result is read as encrypted.
            if (list == null || list.size() == 0) {
                return true;
            } else {
                // Only the first returned record is used.
                EncryptedState state = list.get(0);
                if (state.getLast_encrypted() != zig_encrypted) {
                    return true;
                } else {
                    return state.isLast_state();
                }
            }
        }
    }

    /**
     * 设置加密信息--临时
     * @param deviceSn
     * @param password
     */
    public void setTemporaryPassword(String deviceSn, String password) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(deviceSn)) {
            return;
        } else {
            // Changes memory only; nothing is saved and MNJni gets no list, so a later
            // initDeviceCryptorPassword with stored rows replaces this value.
            currentPasswordMap.put(deviceSn, password);
        }
    }

    /**
     * 获取当前有效密码
     * @param deviceSn
     * @return
     */
    public String getCurrentPassword(String deviceSn) {
        // An empty deviceSn or an unknown device gives an empty string, never null from this
        // branch.
        if (TextUtils.isEmpty(deviceSn) || !currentPasswordMap.containsKey(deviceSn)) {
            return "";
        } else {
            return currentPasswordMap.get(deviceSn);
        }
    }

    /**
     * 注销平台清除当前保存的加密信息
     */
    public void logout() {
        LogUtil.i(TAG, "=== logout ===");
        // Database rows stay, so passwords return at the next initDeviceCryptorPassword for a
        // device.
        currentPasswordMap.clear();
        encryptedDeviceList.clear();
    }

}
