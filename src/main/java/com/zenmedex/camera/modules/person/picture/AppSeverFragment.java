/*
 * Screen for choosing a server host and pinging it. On the first view creation it fills the input
 * and eight preset rows with the prefixes iot, rest, my, mall, boss, order, 4g and video, each
 * joined to ServerApi.getHOST(). Tapping a preset copies it into the input and hides the preset
 * list, ping_spin toggles that list, and btn_ping builds a ping command from the input and opens
 * PingResult1Activity with it. The inflated view is kept across view recreations, and isGo stops
 * later onCreateView calls from resetting the texts.
 */
package com.zenmedex.camera.modules.person.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.activity.personal.PingResult1Activity;

//我的页面：设置地址
public class AppSeverFragment extends Fragment {
    /**
     * The input text taken at the moment ping is pressed.
     */
    String ip;
    @Bind(R.id.edit_ip)
    EditText editIp;//输入框
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv7)
    TextView tv7;
    @Bind(R.id.tv8)
    TextView tv8;
    //隐藏布局
    @Bind(R.id.tv_all)
    LinearLayout tvAll;
    /**
     * Root view kept for the fragment's lifetime and reused when its view is recreated.
     */
    private View view;
    /**
     * True until the first onDestroyView; after that the cached view keeps whatever the user typed
     * or picked.
     */
    boolean isGo = true;

    /**
     * 实例化
     */
    public static AppSeverFragment newInstance(){
        return new AppSeverFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once with no parent, so it is not attached here; the fragment manager attaches
        // the returned view.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ping, null);
        }
        // Binding is redone on every call because onDestroyView unbinds and nulls the fields.
        ButterKnife.bind(this, view);
        if (isGo) {
            // The prefix and host are joined directly, with no separator added; the same rule
            // builds every preset below.
            editIp.setText("iot"+ ServerApi.getHOST());
            //设置光标在尾部
            editIp.setSelection(editIp.getText().toString().length());
            tv1.setText("iot"+ ServerApi.getHOST());
            tv2.setText("rest"+ ServerApi.getHOST());
            tv3.setText("my"+ ServerApi.getHOST());
            tv4.setText("mall"+ ServerApi.getHOST());
            tv5.setText("boss"+ ServerApi.getHOST());
            tv6.setText("order"+ ServerApi.getHOST());
            tv7.setText("4g"+ ServerApi.getHOST());
            tv8.setText("video"+ ServerApi.getHOST());
        }
        //缓存的view需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding, so a later recreation skips the prefill and shows the cached
        // text.
        isGo = false;
        ButterKnife.unbind(this);
    }

    /**
     * 跳转到监测页面
     */
    @OnClick({R.id.ping_spin, R.id.btn_ping,R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7,  R.id.tv8})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv1:
                // The preset text is trimmed before copying, then the list is hidden and the
                // cursor moved to the end of the new text.
                editIp.setText(tv1.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv2:
                editIp.setText(tv2.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv3:
                editIp.setText(tv3.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv4:
                editIp.setText(tv4.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv5:
                editIp.setText(tv5.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv6:
                editIp.setText(tv6.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv7:
                editIp.setText(tv7.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.tv8:
                editIp.setText(tv8.getText().toString().trim());
                tvAll.setVisibility(View.GONE);
                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.ping_spin:
                // Toggles the preset list between shown and hidden.
                if (tvAll.getVisibility() == View.GONE) {
                    tvAll.setVisibility(View.VISIBLE);
                } else {
                    tvAll.setVisibility(View.GONE);
                }

                //设置光标在尾部
                editIp.setSelection(editIp.getText().toString().length());
                break;
            case R.id.btn_ping:
                String shell;//自定义字符串；
                //通过EditText设置Ping的域名或者ip
                ip = editIp.getText().toString();
                // Payload size and interval are fixed here and are also passed on separately as
                // extras.
                String size = "64";
                String time = "1";
                // With input "host" this gives "ping -c 2000  -i 1  -s 64 host": 2000 packets, one
                // second apart, each with a 64-byte payload, sent to the input exactly as typed.
                shell = "ping " + "-c " + "2000 " + " -i " + time + "  -s " + size + " " + ip;
                Intent intent = new Intent();
                intent.setClass(getActivity(), PingResult1Activity.class);
                Bundle bundle = new Bundle();
                // PingResult1Activity receives the full command under "ping" and its parts under
                // "ip", "size" and "time".
                bundle.putString("ping", shell);
                bundle.putString("ip", ip);
                bundle.putString("size", size);
                bundle.putString("time", time);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
