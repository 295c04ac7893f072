/*
 * Lets the user type or pick a host and opens a ping screen for it. The spin icon shows or hides a
 * panel of eight preset labels; tapping a label copies its trimmed text into the input, hides the
 * panel and moves the cursor to the end. The ping button reads the input and hands it, with a
 * packet size of 64 and an interval of 1, to PingResult1Activity as string extras.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

public class PingActivity
        extends BaseActivity
{
    @Bind( R.id.edit_ip )
    EditText editIp;
    @Bind( R.id.ping_spin )
    ImageView pingSpin;
    @Bind( R.id.tv1 )
    TextView tv1;
    @Bind( R.id.tv2 )
    TextView tv2;
    @Bind( R.id.tv3 )
    TextView tv3;
    @Bind( R.id.tv4 )
    TextView tv4;
    @Bind( R.id.tv5 )
    TextView tv5;
    @Bind( R.id.tv6 )
    TextView tv6;
    @Bind( R.id.tv7 )
    TextView tv7;
    @Bind( R.id.tv8 )
    TextView tv8;
    @Bind( R.id.tv_all )
    LinearLayout tvAll;
    String count;
    String size;
    String time;
    String   ip;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate (savedInstanceState);
        setView (R.layout.activity_ping);
        setTvTitle ("Ping");
        // Puts the cursor after any text the layout preloads into the input, so typing appends
        // rather than inserting at the start.
        editIp.setSelection (editIp.getText ().toString ().length ());
    }

    @OnClick(R.id.btn_ping)
    public void onClick() {
        ip = editIp.getText ().toString ();
        // The assembled command string goes under the key "ping" beside its parts; with 64 and 1
        // it reads "ping -c 2000  -i 1  -s 64 " followed by the host.
        String ping = "ping -c 2000  -i 1  -s " + 64 + " " + ip;
        Intent intent = new Intent( );
        intent.setClass (this, PingResult1Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ping", ping);
        bundle.putString("ip", ip);
        // Size and interval travel as strings, "64" and "1"; the result screen parses both, so
        // they must stay numeric.
        bundle.putString("size",64+"");
        bundle.putString("time",1+"");
        intent.putExtras(bundle);
        startActivity (intent);
    }


    @OnClick( {R.id.ping_spin, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8} )
    public void onClick( View view )
    {
        switch (view.getId ())
        {
            case R.id.ping_spin:
                // Only GONE counts as hidden here, so a panel that is INVISIBLE would be switched
                // to GONE rather than shown.
                if (tvAll.getVisibility () == View.GONE)
                {
                    tvAll.setVisibility (View.VISIBLE);
                } else
                {
                    tvAll.setVisibility (View.GONE);
                }
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
            case R.id.tv1:
                // setText moves the cursor to the start, hence the setSelection after it; hiding
                // the panel closes the list once a choice is made.
                editIp.setText (tv1.getText ().toString ().trim ());
                    tvAll.setVisibility (View.GONE);
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
            case R.id.tv2:
                editIp.setText (tv2.getText ().toString ().trim ());
                    tvAll.setVisibility (View.GONE);
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
            case R.id.tv3:
                editIp.setText (tv3.getText ().toString ().trim ());
                    tvAll.setVisibility (View.GONE);
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
            case R.id.tv4:
                editIp.setText (tv4.getText ().toString ().trim ());
                    tvAll.setVisibility (View.GONE);
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
            case R.id.tv5:
                editIp.setText (tv5.getText ().toString ().trim ());
                    tvAll.setVisibility (View.GONE);
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
            case R.id.tv6:
                editIp.setText (tv6.getText ().toString ().trim ());
                    tvAll.setVisibility (View.GONE);
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
            case R.id.tv7:
                editIp.setText (tv7.getText ().toString ().trim ());
                    tvAll.setVisibility (View.GONE);
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
            case R.id.tv8:
                editIp.setText (tv8.getText ().toString ().trim ());
                    tvAll.setVisibility (View.GONE);
                editIp.setSelection (editIp.getText ().toString ().length ());
                break;
        }
    }
}
