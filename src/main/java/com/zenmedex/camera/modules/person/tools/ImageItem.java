/*
 * Serializable record of one picture: id, thumbnail and full image paths, name, creation time and
 * a selection flag.
 */
package com.zenmedex.camera.modules.person.tools;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;//缩略图路径
    public String imagePath;//图片路径
    public String thumbnailImage;
    public String imageName;
    public String createTime;
    /**
     * New items start unselected.
     */
    public boolean isSelected = false;//是否选中
}
