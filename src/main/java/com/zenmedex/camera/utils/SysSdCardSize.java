/*
 * Reports storage sizes in gigabytes of 1024^3 bytes, computed with StatFs as block size times
 * block count. Two volumes are measured: the one holding the app's external files directory and
 * the internal data directory. Free space and internal total are rounded to two decimals, while
 * the external total is raised to a nominal card size by calibrationTotalSize.
 */
package com.zenmedex.camera.utils;

import android.os.Environment;
import android.os.StatFs;

import com.zenmedex.camera.BaseApplication;

import java.io.File;
import java.math.BigDecimal;

public class SysSdCardSize {

    /**
     * 获取SD卡总容量,单位GB
     */
    public static int getSDTotalSize() {
        // The measured volume is whichever one hosts the app-specific external files directory,
        // not a fixed card mount point.
        File path = BaseApplication.getContext().getExternalFilesDir(null);
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Example: block size 4096 and 7,782,400 blocks give 31,876,710,400 bytes, which is
        // 29.6875 GB, and calibration turns this into 32.
        double totalSize = (double) blockSize * totalBlocks / 1024 / 1024 / 1024;
        return calibrationTotalSize(totalSize);
    }

    /**
     * 获取SD卡可用容量,单位GB
     */
    public static float getSDAvailableSize() {
        File path = BaseApplication.getContext().getExternalFilesDir(null);
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        double availableSize = (double)blockSize * (double)availableBlocks / 1024 / 1024 / 1024;
        // Rounds half up to two decimals before narrowing to float, so 12.345678 GB is returned as
        // 12.35.
        BigDecimal big = new BigDecimal(availableSize);
        return big.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 获取系统总容量,单位GB
     */
    public static float getRomTotalSize() {
        // Environment.getDataDirectory is the internal data partition, so these two methods
        // describe the phone's own storage rather than the external volume.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        double totalSize = (double)blockSize * (double)totalBlocks / 1024 / 1024 / 1024;
        BigDecimal big = new BigDecimal(totalSize);
        return big.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 获取系统可用容量,单位GB
     */
    public static float getRomAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        double availableSize = (double)blockSize * (double)availableBlocks / 1024 / 1024 / 1024;
        BigDecimal big = new BigDecimal(availableSize);
        return big.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 校正sd卡总容量
     */
    private static int calibrationTotalSize(double totalSize) {
        // Up to 512 GB the size is rounded up to the next power of two, so 0.5 gives 1 and exactly
        // 16.0 stays 16. The boundary checks use <=, so a value just over a step moves to the next
        // one.
        int size = 0; // 整数：1 2 4 8 16 32 64 128 256 512
        if (totalSize <= 1) {
            size = 1;
        } else if (totalSize <= 2) {
            size = 2;
        } else if (totalSize <= 4) {
            size = 4;
        } else if (totalSize <= 8) {
            size = 8;
        } else if (totalSize <= 16) {
            size = 16;
        } else if (totalSize <= 32) {
            size = 32;
        } else if (totalSize <= 64) {
            size = 64;
        } else if (totalSize <= 128) {
            size = 128;
        } else if (totalSize <= 256) {
            size = 256;
        } else if (totalSize <= 512) {
            size = 512;
        } else {
            // Above 512 the value is truncated and 4 is added instead of snapping, so 700.3
            // becomes 704.
            size = (int) totalSize + 4;
        }
        return size;
    }



}
