/*
 * Shows one row per country and hands the tapped country back to the caller, optionally saving it
 * as the login region first.
 */
package com.zenmedex.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

/**
 * Pick a country. Returns result code 1 with "ac" (the calling code, "+86"), "cns_name" and
 * "ens_name". With extra intype 1 (the login screen, general settings) the choice also becomes
 * the account's region (Constants.LOGINFILENAME).
 */
public class CountryCodeActivity extends BaseActivity {

    /** "English name|Chinese name|calling code|ISO region" per row */
    private String[] countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_country_code);
        setTvTitle(getString(R.string.country_title));
        countries = getResources().getStringArray(R.array.country_codes);
        // A Chinese UI shows the second column and any other language the first, so a row
        // "A|B|86|CN" reads "B  +86" or "A  +86".
        boolean zh = "zh_CN".equals(Constants.system_language);
        String[] rows = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            String[] c = countries[i].split("\\|");
            rows[i] = (zh ? c[1] : c[0]) + "  +" + c[2];
        }
        ListView list = findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_country_code, rows));
        list.setOnItemClickListener((parent, view, position, id) -> choose(countries[position].split("\\|")));
    }

    private void choose(String[] c) {
        // loginac keeps the code without "+", and logincode keeps the ISO region that
        // LoginActivity later passes to the camera SDK's login. commit writes synchronously, so
        // the caller reads the new values as soon as this screen returns.
        if (getIntent().getIntExtra("intype", 0) == 1) {
            SharedPreferUtils.getEditor(Constants.LOGINFILENAME)
                    .putString("loginac", c[2])
                    .putString("logincode", c[3])
                    .putString("loginenname", c[0])
                    .putString("logincnname", c[1])
                    .commit();
        }
        Intent data = new Intent();
        data.putExtra("ac", "+" + c[2]);
        data.putExtra("ens_name", c[0]);
        data.putExtra("cns_name", c[1]);
        // Result code 1 is what LoginActivity checks before redrawing its country label.
        setResult(1, data);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared flag on every stop, whether or not a country was picked.
        Constants.ISCLICK = true;
    }
}
