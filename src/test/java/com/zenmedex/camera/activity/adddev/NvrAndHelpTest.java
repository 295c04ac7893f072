/*
 * Two tests drive the real add-device screens against simulated devices and a stubbed cloud, using
 * helpers inherited from AddingBase such as open, tap, next and toast. The first sets up a
 * four-channel NVR with two cameras nearby and pairs them from the radar. It then moves one camera
 * to the last channel, removes it, and opens the pairing note. The second opens the help web page
 * and checks the JavaScript it runs with the stored token. It follows the page's scan request
 * through the QR scanner and back into the page, and ends on the page's close link.
 */
package com.zenmedex.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.adapter.NvrAddIpcAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.fragment.CameraFragment;
import com.zenmedex.camera.utils.SharedPreferUtils;

import java.util.Arrays;

import MNSDK.sim.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Wireless cameras of an NVR, and the help page with its scan for the feedback form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class NvrAndHelpTest extends AddingBase {

    /** The NVR pairs the cameras near it; one is moved to another channel, then removed. */
    @Test
    public void nvrPairsCamerasAndManagesChannels() {
        device(user, "ZN1000000001", "nvr");
        Camera nvr = Camera.of("ZN1000000001");
        // The four channels are why the adapter is expected to hold four tiles, and the two nearby
        // serials are what the radar tap finds.
        nvr.channels = 4;
        nvr.nearby.addAll(Arrays.asList("IPC-7A01", "IPC-7A02"));
        DevicesBean device = new Gson().fromJson("{sn:'ZN1000000001',id:'1',type:4}", DevicesBean.class);
        AddNvrIpcActivity pair = open(AddNvrIpcActivity.class, new Intent().putExtra("device", device));
        RecyclerView tiles = pair.findViewById(R.id.recycler);
        NvrAddIpcAdapter adapter = (NvrAddIpcAdapter) tiles.getAdapter();
        // The adapter fills in off the main thread, so the count is polled rather than asserted
        // once.
        CloudRule.waitFor(() -> adapter.getItemCount() == 4);

        tap(pair, R.id.radarView);
        // Only position 1 is checked here. The later assertion that channel 3 holds IPC-7A01 shows
        // the tile moved from position 0 is that camera.
        CloudRule.waitFor(() -> adapter.getItem(1) != null && "IPC-7A02".equals(adapter.getItem(1).getDevice()));
        // Pairing also leaves an entry in CameraFragment's static mNvrChannelsInfo, keyed by the
        // NVR serial with "1" appended.
        assertEquals(Boolean.TRUE, CameraFragment.mNvrChannelsInfo.get("ZN10000000011"));

        // The pending layout must run first, because findViewHolderForAdapterPosition returns null
        // for a position that has not been bound yet.
        idle();
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_channel_move).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_choice_options)).getChildAt(3).performClick();
        // The option picked in the dialog is child 3 of ll_choice_options, which matches channel
        // index 3 in nvr.ipcs checked next.
        toast(R.string.settings_suc);
        assertEquals("IPC-7A01", nvr.ipcs.get(3));

        // After the move, the tile at position 3 must be bound before its remove button can be
        // found.
        CloudRule.waitFor(() -> adapter.getItem(3) != null);
        tiles.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_channel_remove).performClick();
        tapDialog(R.id.btn_alert_pos);
        // Removal reaches the simulated NVR and the adapter asynchronously, so each is polled
        // separately.
        CloudRule.waitFor(() -> !nvr.ipcs.containsValue("IPC-7A01"));
        CloudRule.waitFor(() -> adapter.getItem(3) == null);

        tap(pair, R.id.iv_explain);
        assertEquals(NvrMatchingNoteActivity.class.getName(), name(next(pair)));
    }

    /** The help page gets the account, asks for a scan and gets the serial number. */
    @Test
    public void helpPageScansTheSerialNumberForTheForm() {
        // The token written to the login preferences must reappear as the third argument of the
        // injected $_feedback call.
        SharedPreferUtils.write("Info_Login", "access_token", "token-1");
        DevHelpActivity help = open(DevHelpActivity.class);
        // The WebView carries no id; it is the first child added to lay_add.
        WebView web = (WebView) ((LinearLayout) help.findViewById(R.id.lay_add)).getChildAt(0);
        String page = ServerApi.H5_HOST + "/appv2/index.html?language=us";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow WebView does not really load pages, so the page-finished callback is invoked
        // by hand with the hash route appended.
        client.onPageFinished(web, page + "#/");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("$_feedback('YOUR_APP_KEY','YOUR_APP_SECRET','token-1'"));

        // The page talks to the app through custom-scheme URLs that the client intercepts. The
        // QRCode link starts the scanner with gotype 1.
        client.shouldOverrideUrlLoading(web, "prilalix:///activateCamera///QRCode");
        Intent scanRequest = next(help);
        assertEquals(1, scanRequest.getIntExtra("gotype", 0));
        AddQRcodeActivity scan = open(AddQRcodeActivity.class, scanRequest);
        // The serial in the scanned text becomes the fourth argument of the next $_feedback call,
        // with the first three left empty.
        showCode(scan, "sn=ZC1000000001&vn=HWK7QP");
        CloudRule.waitFor(scan::isFinishing);
        assertEquals(100, shadowOf(scan).getResultCode());
        // Results between separately built activities are not routed automatically, so the
        // scanner's result code and Intent are handed to the help screen by hand.
        shadowOf(help).receiveResult(scanRequest, 100, shadowOf(scan).getResultIntent());
        assertEquals("$_feedback('','','','ZC1000000001')", shadowOf(web).getLastEvaluatedJavascript());

        client.shouldOverrideUrlLoading(web, "prilalix:///closeWebView");
        assertTrue(help.isFinishing());
    }
}
