package com.zenmedex.camera.activity.adddev.mvp;

import com.zenmedex.camera.bean.devices.SupportAbilityBean;

import java.util.List;

/**
 * A product the app can add, as the product list and the serial-number lookup send it (Gson:
 * fields named as the JSON). The lookup also carries code/msg (5000: no such serial number), whose
 * the device is (bind_state 0 nobody's, 1 mine, 2 another account's, then bind_user), whether it is
 * online (0/1), and the device's abilities.
 */
public class DataBean {

    private int code;
    private String msg;
    private String dev_name;
    private String product_image;
    private int type;
    private Integer bind_state;
    private Integer online;
    private BindUserBean bind_user;
    private SupportAbilityBean device_ability;
    private ProductConfigBean product_config;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDev_name() {
        return dev_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public int getType() {
        return type;
    }

    public Integer getBind_state() {
        return bind_state;
    }

    public Integer getOnline() {
        return online;
    }

    public BindUserBean getBind_user() {
        return bind_user;
    }

    public SupportAbilityBean getDevice_ability() {
        return device_ability;
    }

    public ProductConfigBean getProduct_config() {
        return product_config;
    }

    public void setProduct_config(ProductConfigBean product_config) {
        this.product_config = product_config;
    }

    /** The account a device already belongs to. */
    public static class BindUserBean {
        private String phone;
        private String email;

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * How a product is set up: its type (0 any camera, scanned; 4 NVR; 7 P1; 10 P2 (Wi-Fi or cable);
     * 11 air sensor; 14 QR-code set-up; 16 530Q), its abilities (how it joins the network), pictures
     * (0: the back with the reset button, 1: the product), default name, the text and sound of the
     * preparation step (audio_type 1 blue light, 3 red light, else "raise the volume"), the help
     * texts (HTML) for the Wi-Fi requirements and the prompt tone, and guide_way, the steps after
     * binding (1: mounting orientation first).
     */
    public static class ProductConfigBean {
        private int product_type;
        private SupportAbilityBean product_ability;
        private List<String> images;
        private String dev_default_name;
        private String prepare_text;
        private int audio_type;
        private String wifi_demand;
        private String warning_tone;
        private int guide_way;

        public int getProduct_type() {
            return product_type;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public SupportAbilityBean getProduct_ability() {
            return product_ability;
        }

        public List<String> getImages() {
            return images;
        }

        public String getDev_default_name() {
            return dev_default_name;
        }

        public String getPrepare_text() {
            return prepare_text;
        }

        public int getAudio_type() {
            return audio_type;
        }

        public String getWifi_demand() {
            return wifi_demand;
        }

        public String getWarning_tone() {
            return warning_tone;
        }

        public int getGuide_way() {
            return guide_way;
        }
    }
}
