/*
 * Runs ping as a child process on a worker thread and streams each output line to the screen.
 * onCreate reads the host, interval and size extras and starts the thread. The thread builds an
 * argument array, reads standard output line by line, posts each line through a handler to the
 * main thread, and parses the loss and average-delay summary lines into fields. Pausing the screen
 * makes the loop close its readers and kill the process, and destroying the screen kills the
 * process as well.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class PingResult1Activity
        extends BaseActivity
{

    @Bind( R.id.tv_show )
    TextView tvShow;
    @Bind( R.id.tv_load )
    TextView tvLoad;
    String count;
    String size;
    String time;
    String ping;
    String   ip;
    /**
     * Seconds to sleep after each output line, taken from the "time" extra.
     */
    long   delaytime = 0;
    Thread pingThread       = null;
    /** The running ping, destroyed with the screen: a host that does not answer prints no line to stop it. */
    volatile Process pingProcess1 = null;

    /**
     * lost and delay hold the parsed summary values, filled on the worker thread; result
     * accumulates the whole output.
     */
    String lost = "", delay = "", ip_adress = "", countCmd = "", sizeCmd = "", timeCmd = "";
    //用以获ping的到cmd结果
    String result = "";

    int status = -1;

    private              int           CHOOSE   = 0;
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so its
     * messages are handled there, where views may be touched.
     */
    PingResult1Activity.MyWinHandlers handler1 = new PingResult1Activity.MyWinHandlers( this );

    private static final String tag = "TAG";

    /**
     * Set by onPause and polled by the worker loop before each line is posted.
     */
    boolean isBlack = false;

    /**
     * Holds the activity weakly so a pending message does not keep a finished screen alive;
     * messages for a collected activity are dropped.
     */
    private static class MyWinHandlers
            extends Handler
    {

        private final WeakReference< PingResult1Activity > mActivity;

        public MyWinHandlers( PingResult1Activity activity )
        {
            mActivity = new WeakReference< PingResult1Activity >( activity );
        }

        @Override
        public void handleMessage( Message msg )
        {
            PingResult1Activity activity = mActivity.get ();
            if (activity != null)
            {
                // Code 10 is the only one posted, each carrying one output line ending in CRLF;
                // the loading label is hidden when the first line arrives.
                if (msg.what == 10)
                {
                    String show = ( String ) msg.obj;
                    if (activity.tvLoad.getVisibility ()==View.VISIBLE)
                    {
                        activity.tvLoad.setVisibility (View.GONE);
                    }

                    activity.tvShow.append (show);
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause ();
        isBlack = true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy ();
        // Killing the process ends its output stream, which lets a worker blocked in readLine
        // return and run its cleanup.
        if (pingProcess1 != null)
            pingProcess1.destroy ();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate (savedInstanceState);
        setView (R.layout.activity_pingresult);
        setTvTitle ("Ping Result");
        Intent intent = getIntent ();
        // Expects the extras PingActivity sets, with time and size as numeric strings.
        Bundle     bundles=intent.getExtras();
        ping = bundles.getString ("ping");
        ip = bundles.getString ("ip");
        time = bundles.getString ("time");
        size = bundles.getString ("size");
        // Parsed as a double and cast, so "1" gives 1 and a fractional value such as "1.5" is cut
        // to 1.
        delaytime = ( long ) Double.parseDouble (time);
        pingThread = new Thread ()
        {
            @Override
            public void run()
            {
                delay = "";
                lost = "";
                BufferedReader  reader       = null;
                BufferedReader  reader1      = null;
                InputStream     is           = null;

                try
                {
                    // An argument array runs ping without a shell, so the host reaches ping as a
                    // single argument; a rejected host or size throws here and lands in the
                    // generic catch.
                    pingProcess1 = Runtime.getRuntime ().exec (buildPingCommand ());
                    is = pingProcess1.getInputStream ();
                    reader = new BufferedReader (new InputStreamReader (is));
                    reader1 = new BufferedReader (new InputStreamReader (pingProcess1.getErrorStream ()));

                    String line;
                    while (( line = reader.readLine () ) != null)
                    {
                        // Once paused, the readers are closed and the process killed; the current
                        // line is still posted, and the next readLine on the closed reader throws,
                        // ending the loop through the catch.
                        if (isBlack)
                        {
                            try
                            {
                                if (reader != null)
                                    reader.close ();

                                if (reader1 != null)
                                    reader1.close ();
                            } catch (IOException e)
                            {
                                e.printStackTrace ();
                            }

                            if (pingProcess1 != null)
                                pingProcess1.destroy ();
                        }
                        Message msg = handler1.obtainMessage ();
                        msg.obj = line + "\r\n";
                        msg.what = 10;
                        msg.sendToTarget ();
                        result += line + "\n";

                        // For a summary such as "2000 packets transmitted, 1990 received, 0%
                        // packet loss", the substring starts 10 chars after "received" (skipping
                        // "received, ") and ends after the first "%", giving "0%".
                        if (line.contains ("packet loss"))
                        {
                            int index = line.indexOf ("received");
                            int index1 = line.indexOf ("%");
                            lost = line.substring (index + 10, index1 + 1);
                        }

                        if (line.contains ("avg"))
                        {
                            // Searching from offset 20 skips the slashes in the 20-char "rtt
                            // min/avg/max/mdev" label; for "rtt min/avg/max/mdev =
                            // 1.000/23.456/40.000/2.000 ms" the first slash after it precedes the
                            // average, and the text up to the next dot gives "23", stored as
                            // "23ms".
                            int begin = line.indexOf ("/", 20);
                            int end = line.indexOf (".",begin);
                            delay = line.substring (begin + 1, end);
                            delay = delay + "ms";
                        }

                        // Paces posting to one line per interval; with "1" it waits 1000 ms, and
                        // an interrupt is caught by the generic catch and ends the thread.
                        sleep (delaytime * 1000l);
                    }
                } catch (IOException e1)
                {
                    e1.printStackTrace ();
                } catch (Exception e)
                {
                    e.printStackTrace ();
                } finally
                {
                    // Cleanup runs on every exit path, including after the pause branch already
                    // closed the readers; destroying a process that has ended has no effect.
                    try
                    {
                        if (reader != null)
                            reader.close ();

                        if (reader1 != null)
                            reader1.close ();
                    } catch (IOException e)
                    {
                        e.printStackTrace ();
                    }

                    if (pingProcess1 != null)
                        pingProcess1.destroy ();
                }
            }
        };
        pingThread.start ();
    }


    /**
     * Builds ping's arguments: 2000 probes at the given interval and packet size, host last. With
     * time "1" and size "64" the array is ping -c 2000 -i 1 -s 64 followed by the trimmed host.
     */
    private String[] buildPingCommand()
    {
        String host = ip == null ? "" : ip.trim ();
        // A blank host, one starting with a dash that ping would read as an option, or one
        // containing whitespace throws IllegalArgumentException.
        if (host.isEmpty () || host.startsWith ("-") || host.matches ("(?s).*\\s.*"))
        {
            throw new IllegalArgumentException ("Invalid host: " + ip);
        }
        // A non-numeric size throws NumberFormatException; trimming first lets a padded value like
        // " 64" parse as 64.
        int packetSize = Integer.parseInt (size.trim ());
        return new String[] {"ping", "-c", "2000", "-i", time.trim (), "-s", String.valueOf (packetSize), host};
    }

    @OnClick( R.id.tv_show )
    public void onClick()
    {
    }
}
