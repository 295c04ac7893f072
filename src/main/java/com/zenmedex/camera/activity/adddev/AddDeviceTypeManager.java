/*
 * Holds the device record of the add-device flow in one shared DataBean and answers questions
 * about it: device type, bind mode, abilities, images and default name. The record is set by
 * copyObject, or partly by setDeviceType, then read by the query methods, most of which reach into
 * its product config. getDeviceType falls back to the type field when there is no product config,
 * but several queries dereference the config directly, so a config must be present before they are
 * called.
 */
package com.zenmedex.camera.activity.adddev;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;
import com.zenmedex.camera.bean.devices.SupportAbilityBean;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;

import java.util.List;

/**
 * 添加设备类管理器，包括各个设备添加的类型功能
 */

public class AddDeviceTypeManager {

    private static String TAG = "AddDeviceTypeManager";

    /**
     * The single record every query reads; it starts as an empty DataBean until copyObject
     * replaces it.
     */
    private DataBean devInfoStateBean = null;

    /**
     * Holder class: the JVM builds the one instance when Factory is first initialised, which
     * happens on the first getInstance call.
     */
    private static class Factory {
        private static AddDeviceTypeManager Processor = new AddDeviceTypeManager();
    }

    public static AddDeviceTypeManager getInstance() {
        return AddDeviceTypeManager.Factory.Processor;
    }

    private AddDeviceTypeManager() {
        devInfoStateBean = new DataBean();
    }

    /**
     * Stores the caller's bean by reference, not a copy, so later changes made through either
     * reference are seen by the queries here.
     */
    public void copyObject(DataBean devInfoStateBean) {
        this.devInfoStateBean = devInfoStateBean;
    }

    public DataBean getDevInfoStateBean() {
        return devInfoStateBean;
    }

    /**
     * Replaces the whole product config with a fresh one that carries only the type, so any
     * abilities, images, guide way or default name set earlier are dropped.
     */
    public void setDeviceType(int deviceType) {
        DataBean.ProductConfigBean productConfig = new DataBean.ProductConfigBean();
        productConfig.setProduct_type(deviceType);
        this.devInfoStateBean.setProduct_config(productConfig);
    }


    /***
     * 获取配置的设备类型，没有产品配置时使用 type 字段
     */
    public int getDeviceType() {
        if (devInfoStateBean.getProduct_config() != null) {
            return devInfoStateBean.getProduct_config().getProduct_type();
        } else {
            return devInfoStateBean.getType();
        }
    }

    /**
     * Checks the distribution list in order: containing 5 gives 5, both 1 and 2 gives 2, 2 gives
     * 2, 1 gives 5, otherwise product type 14 gives 4. A missing config, ability or list, an empty
     * list, or a list such as {3} on a non-14 product gives 2; for example {1, 2} gives 2 and {1}
     * gives 5.
     */
    public int thoughProductAbilityToBind() {
        DataBean.ProductConfigBean productConfig = devInfoStateBean.getProduct_config();
        if (productConfig != null) {
            SupportAbilityBean productAbility = productConfig.getProduct_ability();
            if (productAbility != null) {
                List<Integer> distribution = productAbility.getDistributionNetworkAbility();
                // 按配网能力集决定绑定方式
                if (distribution != null && distribution.size() > 0) {
                    if (distribution.contains(5)) {
                        return 5;
                    } else if (distribution.contains(2) && distribution.contains(1)) {
                        return 2;
                    } else if (distribution.contains(2)) {
                        return 2;
                    } else if (distribution.contains(1)) {
                        return 5;
                    } else if (devInfoStateBean.getProduct_config().getProduct_type() == 14) {
                        return 4;
                    }
                }
            }
        }
        return 2;
    }

    /**
     * Same order of checks as thoughProductAbilityToBind, except that a list holding both 1 and 2
     * gives 3; for example {1, 2} gives 3 here, {2} still gives 2 and {1, 5} gives 5 because 5 is
     * tested first.
     */
    public int thoughQProductAbilityToBind() {
        DataBean.ProductConfigBean productConfig = devInfoStateBean.getProduct_config();
        if (productConfig != null) {
            SupportAbilityBean productAbility = productConfig.getProduct_ability();
            if (productAbility != null) {
                List<Integer> distribution = productAbility.getDistributionNetworkAbility();
                // 按配网能力集决定绑定方式
                if (distribution != null && distribution.size() > 0) {
                    if (distribution.contains(5)) {
                        return 5;
                    } else if (distribution.contains(2) && distribution.contains(1)) {
                        return 3;
                    } else if (distribution.contains(2)) {
                        return 2;
                    } else if (distribution.contains(1)) {
                        return 5;
                    } else if (devInfoStateBean.getProduct_config().getProduct_type() == 14) {
                        return 4;
                    }
                }
            }
        }
        return 2;
    }

    /**
     * True only when the new protocol value is exactly 1; a null config, ability or other ability
     * gives false.
     */
    public boolean isSupportToNewSdk() {
        if (devInfoStateBean.getProduct_config() != null) {
            DataBean.ProductConfigBean productConfig = devInfoStateBean.getProduct_config();
            if (productConfig != null) {
                SupportAbilityBean productAbility = productConfig.getProduct_ability();
                if (productAbility != null) {
                    if (productAbility.getOtherAbility() != null) {
                        if (productAbility.getOtherAbility().getNewProtocol() == 1) {
                            return true;
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /***
     * 设备配网能力集同时包含 1 和 2 时返回 true
     */
    public boolean isDoubleBindToAction() {
        // Reads the product config without a null check, so it must be set before this is called;
        // a list lacking either 1 or 2 gives false.
        devInfoStateBean.getProduct_config().getProduct_type();
        SupportAbilityBean productAbility = devInfoStateBean.getProduct_config().getProduct_ability();
        if (productAbility != null) {
            List<Integer> distribution = productAbility.getDistributionNetworkAbility();
            if (distribution != null && distribution.contains(1) && distribution.contains(2)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Here the product ability is also dereferenced unchecked, so both config and ability must be
     * present; only a 4G ability with enable value 1 gives true.
     */
    public boolean is4GTypeDevice() {
        devInfoStateBean.getProduct_config().getProduct_type();
        SupportAbilityBean productAbility = devInfoStateBean.getProduct_config().getProduct_ability();
        SupportAbilityBean.FourgAbilityBean fourgAbility = productAbility.getFourgAbility();
        if (fourgAbility != null) {
            if (fourgAbility.getFourgEnable() == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean is14Device() {
        return devInfoStateBean.getProduct_config().getProduct_type() == 14;
    }

    public boolean isNvrDevice() {
        return devInfoStateBean.getProduct_config().getProduct_type() == 4;
    }

    /**
     * Checks getDeviceType first, so type 11 is accepted even without a product config; any other
     * type goes on to read the config unchecked and counts as a sensor only when its distribution
     * list holds 4.
     */
    public boolean isSensorDev() {
        if (getDeviceType() == 11) {//传感器的独立类型 type=11
            return true;
        }

        SupportAbilityBean productAbility = devInfoStateBean.getProduct_config().getProduct_ability();
        if (productAbility != null) {
            List<Integer> distribution = productAbility.getDistributionNetworkAbility();
            if (distribution != null && distribution.contains(4)) {
                return true;
            }
        }
        return false;
    }

    public boolean is530qjDev() {
        //530q 对应 device_type 16
        return getDeviceType() == 16;
    }

    public boolean isP2Device() {
        return devInfoStateBean.getProduct_config().getProduct_type() == 10;
    }

    public boolean isP1Device() {
        return devInfoStateBean.getProduct_config().getProduct_type() == 7;
    }


    /***
     *  绑定和配网成一体的设备
     */
    public boolean isBindfiedToConfig() {
        // True for types 7, 1, 10 or 16, or when thoughProductAbilityToBind gives 2; for example
        // type 3 with list {2} gives true, while type 3 with list {5} gets 5 there and so false.
        int type = getDeviceType();
        boolean isP1Type = type == 7; //p1
        boolean isQrCode = type == 1;
        boolean isForrll = type == 10;
        boolean isW7 = type == 16; //530q
        if ((isForrll || isP1Type || isQrCode || isW7) || thoughProductAbilityToBind() == 2) {
            return true;
        }
        return false;
    }

    public String getBackTipImageUrl() {
        // Index 0 of the config images is the back tip image, while the default-name helpers below
        // use index 1; no images gives an empty string.
        List<String> imagesUrls = devInfoStateBean.getProduct_config().getImages();
        if (imagesUrls != null && imagesUrls.size() > 0) {
            return imagesUrls.get(0);//添加设备的后退示意图
        }
        return "";
    }

    /****
     * 绑定成功后的下一个动作，没有产品配置时返回 1
     */
    public int getBindSuccedToNextActionStep() {
        DataBean.ProductConfigBean productConfig = devInfoStateBean.getProduct_config();
        if (productConfig != null) {
            return productConfig.getGuide_way();
        }
        return 1;
    }

    /***
     * 绑定成功后设置后缀步骤的文案和图片示意图
     */
    public void setSuccessToSetTextAndImage(Activity activity, EditText tvMessage, ImageView ivAdd) {
        // Any failure, such as a missing config or fewer than two images, is caught and printed;
        // the image load runs first, so with no second image the text is not set either.
        try {
            String imgUrl = devInfoStateBean.getProduct_config().getImages().get(1);
            GlideUtil.getInstance().loadAdd(activity, ivAdd, imgUrl);
            tvMessage.setText(devInfoStateBean.getProduct_config().getDev_default_name());
            LogUtil.d(TAG, "getDev_default_name::::" + devInfoStateBean.getProduct_config().getDev_default_name());
            // Puts the cursor after the inserted name.
            tvMessage.setSelection(tvMessage.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


/////默认命名等

    /***
     * 设置默认命名以及图片
     */
    public String getDeviceDefaultName(Activity activity, ImageView ivAdd) {
        // Name and picture are always taken as a pair: the config name with images index 1, or the
        // cloud string with the local picture.
        DataBean.ProductConfigBean productConfig = devInfoStateBean.getProduct_config();
        if (productConfig != null) {
            String defaultName = productConfig.getDev_default_name();
            List<String> imagesUrls = productConfig.getImages();
            if (imagesUrls != null && imagesUrls.size() > 1) {
                String imgUrl = imagesUrls.get(1);
                GlideUtil.getInstance().loadAdd(activity, ivAdd, imgUrl);
                return defaultName;
            }
        }
        // With no config or fewer than two images, the config's default name is ignored and the cloud string
        // and a local image are used instead.
        String cloud = BaseApplication.getContext().getResources().getString(R.string.cloud);//云端配置默认名称
        ivAdd.setImageResource(R.mipmap.add_scan_img_other);
        return cloud;
    }


}
