package com.zenmedex.camera;

import android.support.v7.app.AppCompatActivity;

/**
 * The main screen.
 */
public class HomeActivity extends AppCompatActivity {

    private static HomeActivity instance;

    /**
     * The running main screen, or null when there is none.
     */
    public static HomeActivity getInstance() {
        return instance;
    }
}
