/*
 * Holds the list of remembered accounts and keeps it in SharedPreferences as JSON, passed through
 * SharedPreferUtils.seal on write and SharedPreferUtils.open on read. A write turns the object
 * into JSON on the caller's thread, but the store happens on one shared background thread, so
 * writes land in the order they were made. A read made just after a write may still see the
 * previous value.
 */
package com.zenmedex.camera.modules.login.models;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenmedex.camera.utils.SharedPreferUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地 缓存历史账号的实体类
 *
 */

public class UserDatas implements Serializable {
    private static final long serialVersionUID = -1781440744227126380L;
    private static final String CACHE_FILE = "UserDatas";

    private static int LockStatus = 0;

    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    private List<UserData> userDatas;

    public List<UserData> getUserDatas() {
        return userDatas;
    }

    public void setUserDatas(List<UserData> userDatas) {
        this.userDatas = userDatas;
    }

    public static class UserData implements Serializable {
        private static final long serialVersionUID = -1591896873715169166L;
        public String userName;
        public String password;
        public int userId;
    }


    //写入缓存中
    public static void writeSerializableObject(UserDatas userData) {
        // The JSON is built now, so changes to the object after this call are not stored.
        String json = JSON.toJSONString(userData);
        WRITE_EXECUTOR.execute(() -> {
            SharedPreferUtils.write(CACHE_FILE, CACHE_FILE, SharedPreferUtils.seal(json));
        });
    }

    // 读取缓存中
    public static synchronized UserDatas readSerializableObject(){
        Log.i(CACHE_FILE, "readSerializableObject file = " +CACHE_FILE);
        String json = SharedPreferUtils.open(SharedPreferUtils.read(CACHE_FILE, CACHE_FILE, ""));
        // When nothing is cached, null is returned, and callers must handle it.
        if(json.equals("")){
            return null;
        }
        // Parsed into a generic fastjson tree first, then mapped onto UserDatas and its nested
        // UserData list.
        JSON jsonObject = (JSON) JSON.parse(json);
        return JSON.toJavaObject(jsonObject,UserDatas.class);
    }
}
