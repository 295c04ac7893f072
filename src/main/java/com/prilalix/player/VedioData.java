/*
 * Filled by Gson from the cloud's reply, so the field names must match the JSON keys exactly;
 * getCode and getMsg come from BaseBean.
 */
package com.prilalix.player;

import com.zenmedex.camera.bean.BaseBean;

import java.util.List;

/** Signed addresses of a cloud clip: urls[].presignedurl and file_size (bytes). */
public class VedioData extends BaseBean {

    /**
     * Null when the reply has no urls key.
     */
    private List<UrlsBean> urls;

    public List<UrlsBean> getUrls() {
        return urls;
    }

    public static class UrlsBean {
        private String presignedurl;
        private int file_size;

        public String getPresignedurl() {
            return presignedurl;
        }

        public int getFile_size() {
            return file_size;
        }
    }
}
