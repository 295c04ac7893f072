package com.zenmedex.camera.activity.sensor;

import android.content.res.Resources;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;

/**
 * The air sensor's grades and the tips shown for each: PM2.5 in six grades (China's air quality
 * bands, ug/m3), the gas level in two, and temperature x humidity in 5 x 5 comfort bands. A value
 * of NONE (no reading) has grade 0.
 */
public class SensorUtils {

    public static final float NONE = -500000;
    /** PM2.5 grade upper bounds, ug/m3: excellent, good, light, moderate, severe (then serious) */
    public static final float[] PM_BANDS = {35, 75, 115, 150, 250};
    /** gas (formaldehyde) level at or below which the air is good, mg/m3 */
    public static final float Q_GOOD_MAX = 0.1f;
    /** temperature band bounds, degrees C: cold, cool, comfortable, warm (then hot) */
    public static final float[] T_BANDS = {10, 18, 26, 32};
    /** humidity band bounds, %: dry, slightly dry, comfortable, slightly humid (then humid) */
    public static final float[] H_BANDS = {30, 40, 60, 70};

    public static String[] gradeSensorexcellent, gradeSensorGood, gradeSensorLight, gradeSensormoderate,
            gradeSensorsevere, gradeSensorserious, qGood, qBad;
    public static String[] wOne, wTwo, wThree, wFour, wFive, wSix, wSeven, wEight, wNine, wTen;
    public static String[] wT1, wT2, wT3, wT4, wT5, wT6, wT7, wT8, wT9, wT10, wT11, wT12, wT13, wT14, wT15;

    /** Loads the tips of every grade. */
    public static void getAllSensorTip() {
        Resources res = BaseApplication.getContext().getResources();
        String[] pm = res.getStringArray(R.array.sensor_pm_tips);
        gradeSensorexcellent = new String[]{pm[0]};
        gradeSensorGood = new String[]{pm[1]};
        gradeSensorLight = new String[]{pm[2]};
        gradeSensormoderate = new String[]{pm[3]};
        gradeSensorsevere = new String[]{pm[4]};
        gradeSensorserious = new String[]{pm[5]};
        String[] q = res.getStringArray(R.array.sensor_q_tips);
        qGood = new String[]{q[0]};
        qBad = new String[]{q[1]};
        String[] t = res.getStringArray(R.array.sensor_t_tips);
        String[] h = res.getStringArray(R.array.sensor_h_tips);
        String[][] ws = new String[25][];
        for (int i = 0; i < 25; i++) {
            ws[i] = new String[]{t[i / 5], h[i % 5]};
        }
        wOne = ws[0]; wTwo = ws[1]; wThree = ws[2]; wFour = ws[3]; wFive = ws[4];
        wSix = ws[5]; wSeven = ws[6]; wEight = ws[7]; wNine = ws[8]; wTen = ws[9];
        wT1 = ws[10]; wT2 = ws[11]; wT3 = ws[12]; wT4 = ws[13]; wT5 = ws[14];
        wT6 = ws[15]; wT7 = ws[16]; wT8 = ws[17]; wT9 = ws[18]; wT10 = ws[19];
        wT11 = ws[20]; wT12 = ws[21]; wT13 = ws[22]; wT14 = ws[23]; wT15 = ws[24];
    }

    /** 1 excellent .. 6 serious; 0 without a reading. */
    public static int pmGrade(float pm) {
        return pm == NONE ? 0 : band(pm, PM_BANDS) + 1;
    }

    /** 1 good, 2 bad; 0 without a reading. */
    public static int qGrade(float q) {
        return q == NONE ? 0 : q <= Q_GOOD_MAX ? 1 : 2;
    }

    /** 1 + 5 x temperature band + humidity band (1 cold and dry .. 25 hot and humid); 0 without a reading. */
    public static int wsGrade(float temperature, float humidity) {
        if (temperature == NONE || humidity == NONE) {
            return 0;
        }
        return 1 + band(temperature, T_BANDS) * 5 + band(humidity, H_BANDS);
    }

    /** How many bounds the value exceeds. */
    private static int band(float value, float[] bounds) {
        int band = 0;
        while (band < bounds.length && value > bounds[band]) {
            band++;
        }
        return band;
    }
}
