/*
 * Bootstraps the app process and keeps process-wide state: a static instance and context, an
 * activity stack, a disposable container, a thread pool and a main-thread handler. onCreate first
 * sets that shared state, then starts the local database, crash reporting, the HTTP client, the
 * network manager and the native SDK. On runs other than the first it sets up the native SDK log
 * folder on a worker thread, and when its conditions hold it sets up push handling. Activity
 * lifecycle callbacks count started activities. When the count falls to zero, MyExitHandler is
 * given a delayed message that closes every activity through CropActivityStack unless an activity
 * starts again first.
 */
package com.zenmedex.camera;

import MNSDK.MNJni;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.huawei.android.hms.agent.HMSAgent;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.log.LoggerInterceptor;
import com.zenmedex.camera.base.CropActivityStack;
import com.zenmedex.camera.bean.PushInfoBean;
import com.zenmedex.camera.network.NetWorkManager;
import com.zenmedex.camera.push.PushReceiverTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DeviceBrandUtil;
import com.zenmedex.camera.utils.FileHelper;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.views.IntentWrapper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.litepal.LitePal;

public class BaseApplication extends Application {

    /**
     * 设置status状态 改变广播
     */
    public static final String UPDATE_STATUS_ACTION = "com.zenmedex.camera.action.UPDATE_STATUS";

    /**
     * Assigned at the start of onCreate, so getInstance returns null for any code that runs before
     * it.
     */
    private static BaseApplication singleton;
    /**
     * Application context kept for static access through getContext; the local variable of the
     * same name in onCreate hides it there.
     */
    private static Context context;
    /**
     * Built while the application object is constructed, so it binds to that thread's looper; it
     * receives the delayed exit message 9000.
     */
    public MyExitHandler exitHandler = new MyExitHandler(this); //程序完全退出计时器
    /**
     * Created in onCreate; MyExitHandler calls AppExit on it when the background timer fires.
     */
    public CropActivityStack mCropActivityStack = null;

    /**
     * Static, and replaced with a new container on every onCreate.
     */
    public static CompositeDisposable mCompositeDisposable;

    /**
     * 友盟推送 - -- -
     */

    public static boolean isClickPushStartApp = false;
    /**
     * Assigned only inside initUpush, so it stays null whenever push setup is skipped.
     */
    public PushAgent mPushAgent;

    /**
     * Number of activities that are started but not yet stopped; zero means no activity of the app
     * is visible.
     */
    private int m_count = 0;  //APP 生命周期


    /**
     * Cached pool: it makes new threads on demand and reuses idle ones, with no fixed upper limit.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Posts work to the main looper from background threads.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isDown = false;


    /**
     * Scans /proc/cpuinfo as key: value lines and picks values from the Processor, Features, model
     * name and cpu family entries; any exception while opening or reading is printed and
     * swallowed.
     */
    public static void getCpuArchitecture() {

        String armArchitecture = "";
        try {
            InputStream inputStream = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(ir);
            try {
                String nameProcessor = "Processor";
                String nameFeature = "Features";
                String nameModel = "model name";
                String nameFamily = "cpu family";
                while (true) {

                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] pairs = line.split(":");
                    // Lines without a colon, or with a value that itself holds another colon,
                    // split into some count other than two and are skipped.
                    if (pairs.length != 2) {
                        continue;
                    }

                    String key = pairs[0].trim();
                    String val = pairs[1].trim();
                    if (nameProcessor.compareTo(key) == 0) {//ARM架构
                        // armv7l
                        int posArmArchitecture = val.indexOf("ARMv");
                        for (int i = posArmArchitecture + 4; i < val.length(); i++) {
                            String ch = "" + val.charAt(i);
                            if (ch.matches("\\d")) armArchitecture += ch;
                            else break;
                        }
                        continue;
                    }

                    // Features, model name and cpu family keys are matched ignoring case, while
                    // Processor above needs an exact case match.
                    if (nameFeature.compareToIgnoreCase(key) == 0) {//是否有Neon优化
                        boolean neon = val.contains("neon");
                        continue;
                    }

                    if (nameModel.compareToIgnoreCase(key) == 0) {//X86架构
                        boolean isIntelX86 = val.contains("Intel");
                        continue;
                    }

                    if (nameFamily.compareToIgnoreCase(key) == 0) {//X86架构系列
                        String x86Architecture = val;
                        continue;
                    }

                }
            } finally {
                // The readers are closed in the finally block, so the file is closed even when
                // reading throws.
                if (br != null) br.close();
                if (ir != null) ir.close();
                if (inputStream != null) inputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {

        // The order of steps matters: the static instance and context come first, because
        // IntentWrapper and later helpers read them.
        super.onCreate();

        singleton = this;
        context = getApplicationContext();

        IntentWrapper.initWrapper(context);

        // Clears the "pushclick" entry in the "tui" preferences on every process start.
        SharedPreferUtils.writeApply("tui", "pushclick", "");

        LitePal.initialize(this);

        mCropActivityStack = new CropActivityStack();

        mCompositeDisposable = new CompositeDisposable();


        /*重置 VmPolicy，不检测 FileUriExposure*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The VM policy is built from an empty builder before any detection is added, so the
            // installed policy has no VM checks such as file URI exposure.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        getCpuArchitecture();

        /*bugly 崩溃 上传*/
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // The name comes from /proc/<pid>/cmdline; crash upload is turned on only when that name
        // equals the package name, meaning the main process, or when the name could not be read.
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false, strategy);

        /*okHttp 初始化*/
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .build();
        // Registers a client with 30-second connect and read timeouts and a logging interceptor as
        // the shared client for OkHttpUtils.
        OkHttpUtils.initClient(client);

        //network Init
        NetWorkManager.getInstance().init();

        // Runs before startWriteSdkLog, so the native SDK is already initialized when the log
        // thread later calls SdkSetLogPath.
        MNJni.Init();


        // The preference defaults to "true"; any stored value other than "true" turns on SDK log
        // writing, so this does nothing on a first run.
        String isFristRunning = SharedPreferUtils.read("Config", "Is_Frist_Running", "true");
        if (!"true".equals(isFristRunning)) {
            // The log folder setup is done on a new thread, which keeps its file checks and asset
            // copy off the main thread.
            startWriteSdkLog(true);
            LogUtil.WriteLog("BaseApplication", "", ".... 启动日志写入 ....");
        }


        /*友盟推送*/
        if (!"1".equals(getString(R.string.push_type)) && DeviceBrandUtil.getPushType(this) != 3
                && DeviceBrandUtil.getPushType(this) != 4
                &&
                !(TextUtils.isEmpty("")
                        || TextUtils.isEmpty(""))) {
            // Push setup needs the push_type string resource to differ from "1" and the device
            // push type to be neither 3 nor 4, besides the key checks in the same condition.
            LogUtil.i("UMConfigure", "友盟推送.....");
            UMConfigure.init(this, "", "Umeng",
                    1, "");
            initUpush();
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A start cancels any pending exit message, so coming back within three minutes
                // keeps the app running.
                m_count++;
                exitHandler.removeMessages(9000);

                LogUtil.i("BaseApplication", "不杀APP啦 onActivityStarted() m_count: " + m_count);

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                m_count--;

                // On a move from one activity to another, the new one starts before the old one
                // stops, so the count goes 1 to 2 to 1 and the timer is not armed.
                if (m_count == 0) {
                    Message msg = new Message();
                    msg.what = 9000;
                    // 1000 * 60 * 3 = 180000 ms, which is three minutes of having no started
                    // activity before the app exits.
                    exitHandler.sendMessageDelayed(msg, 1000 * 60 * 3);
                    LogUtil.i("BaseApplication", "杀死APP倒计时开始");
                }
                LogUtil.i("BaseApplication", "onActivityStopped() m_count: " + m_count);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 初始化友盟 推送
     */
    private void initUpush() {

        // Sets up the push agent: the display handler, the click handler, registration with its
        // token storage, then the vendor channel registrations.
        mPushAgent = PushAgent.getInstance(this);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 通知的展示及提示音/震动等操作都是友盟SDK自动实现的
             * 在此方法中，开发者可以获取友盟消息回执及推送消息内容，进行相关的业务处理
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                //调用super，会展示通知，不调用super，则不展示通知。
                super.dealWithNotificationMessage(context, uMessage);

                LogUtil.i("UMConfigure", "dealWithNotificationMessage:" +
                        uMessage.getRaw().toString() +
                        ",,,builder_id:" + uMessage.builder_id);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);

                LogUtil.i("UMConfigure", "dealWithCustomMessage:" + uMessage.getRaw().toString());
            }

            /**
             * 构造通知栏样式
             */
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {

                LogUtil.i("UMConfigure", "getNotification:" + uMessage.builder_id);

                // builder_id 1 gets a custom RemoteViews layout filled with the title, text and
                // icons; every other id falls back to the default notification.
                switch (uMessage.builder_id) {
                    case 1://自定义通知栏样式
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, uMessage.title);
                        myNotificationView.setTextViewText(R.id.notification_text, uMessage.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, uMessage));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, uMessage));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, uMessage))
                                .setTicker(uMessage.ticker)
                                .setAutoCancel(true);

                        LogUtil.i("UMConfigure", "getNotification:" + "11111111");

                        return builder.getNotification();
                    default:
                        //其他builder_id使用默认样式
                        return super.getNotification(context, uMessage);
                }
            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        /**
         * 自定义通知点击行为的回调处理
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                LogUtil.i("UMConfigure", "launchApp");
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
                LogUtil.i("UMConfigure", "openUrl");
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                LogUtil.i("UMConfigure", "openActivity");
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                LogUtil.i("UMConfigure", "dealWithCustomAction::::custom::" + msg.custom);
                LogUtil.i("UMConfigure", "dealWithCustomAction::::extra:::" + msg.extra);

                try {

                    Map<String, String> extra = msg.extra;

                    String deviceType = extra.get("deviceType");
                    String alarmType = extra.get("alarmType");
                    String subAlarmType = extra.get("subAlarmType");
                    String alarmId = extra.get("alarmId");
                    String deviceSn = extra.get("deviceSn");
                    String alarmTime = extra.get("alarmTime");

                    PushInfoBean pushBean = new PushInfoBean();
                    pushBean.setDeviceSn(deviceSn);
                    pushBean.setDeviceType(deviceType);
                    // The alarm time is parsed only when it is non-empty and passes
                    // PatternVerify.isNumeric; otherwise it is not set on the bean.
                    if (alarmTime != null && !"".equals(alarmTime) && PatternVerify.isNumeric(alarmTime)) {
                        pushBean.setAlarmTime(Long.valueOf(alarmTime));
                    }

                    pushBean.setAlarmId(alarmId);
                    pushBean.setAlarmType(alarmType);
                    pushBean.setSubAlarmType(subAlarmType);

                    // The order of the branches decides ties: alarmType "2" with subAlarmType "10"
                    // goes to tfFormatClicked even if deviceType is "2" with a valid alarm time.
                    if ("1000".equals(alarmType) && "1".equals(subAlarmType)) {
                        PushReceiverTools.facebookClick(context);
                    } else if ("1000".equals(pushBean.getAlarmType()) && "2".equals(pushBean.getSubAlarmType())) {
                        PushReceiverTools.shareDevClick(context);
                    } else if ("2".equals(alarmType) && "10".equals(subAlarmType)) {
                        PushReceiverTools.tfFormatClicked(context, deviceSn, deviceType);
                    } else if ("2".equals(deviceType) && alarmTime != null && !"".equals(alarmTime)
                            && PatternVerify.isNumeric(alarmTime) && HomeActivity.getInstance() == null) {
                        PushReceiverTools.onRingPushArrived(context, msg.title, msg.text, deviceSn, alarmId, alarmTime);
                    } else {
                        PushReceiverTools.onNotificationClicked(context, pushBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("UMConfigure", "dealWithCustomAction::::" + e.getMessage());
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("UMConfigure", "友盟推送注册成功：deviceToken---->" + deviceToken);
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));

                if (!TextUtils.isEmpty(deviceToken)) {
                    SharedPreferUtils.write("push_token_file",
                            "token", deviceToken);
                    SharedPreferUtils.write_int("push_token_file",
                            "token_type", 5);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("UMConfigure", "友盟推送注册失败：-------->  s:" + s + ",s1:" + s1);
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
            }
        });

        //显示通知合并的消息条数
        mPushAgent.setDisplayNotificationNumber(10);

        if (!(TextUtils.isEmpty("") || TextUtils.isEmpty(""))
                ) {
            //注册OPPO Push
            OppoRegister.register(this, "", "");
        }

        if (!(TextUtils.isEmpty(""))) {
            //注册VIVO Push
            VivoRegister.register(this);
        }
        //注册魅族Push推送
        if (!(TextUtils.isEmpty("")
                || TextUtils.isEmpty(""))) {
            //注册MeiZu Push
            MeizuRegister.register(this, "", "");
        }


    }


    /* 计数Activity个数*/
    public int getCount() {
        // Zero means the app has no started activity.
        return m_count;
    }

    public void HuaWeiInit() {
        // Initializes the HMS agent with this application.
        HMSAgent.init(this);
    }

    public boolean shouldInit() {
        // Returns true only when the current pid is listed among the running processes under a
        // name equal to the package name.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from the secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Reads the first line of the process command line; trim also removes trailing NUL padding,
     * since it strips every character at or below a space. The method returns null if reading
     * fails or the file is empty.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static BaseApplication getInstance() {
        return singleton;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * If several entries match the pid, the last one wins; if none matches, the result is an empty
     * string.
     */
    private String getCurrentProcessName(int pid) {
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public boolean isMainProcess(int pid) {
        // The process counts as main only when its name exactly equals the package name, so
        // processes with a ":suffix" name return false.
        return getApplicationContext().getPackageName().equals(getCurrentProcessName(pid));
    }


    public void startWriteSdkLog(boolean isWriteLog) {
        if (isWriteLog) {
            // Runs getFilePath and setFilePath on a new thread; with false nothing happens.
            new Thread(() -> setFilePath(getFilePath())).start();
        }
    }

    /**
     * Uses the app's external files folder when external storage is mounted, otherwise the data
     * directory plus "/".
     */
    private String getFilePath() {
        String filePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            filePath = getContext().getExternalFilesDir(null) + "/";
        } else {
            filePath = Environment.getDataDirectory() == null ? null : Environment.getDataDirectory() + "/";
        }
        return filePath;
    }

    public void setFilePath(String filePath) {
        // Example: "/data/" from getFilePath becomes "/data/data/<package>/", which gives the SDK
        // log folder an app-private path.
        if (filePath == null || "/data".equals(filePath) || "/data/".equals(filePath)) {
            filePath = ("/data/data/" + getPackageName() + "/");
        }
        // Sets the shared static Constants.SDKLog as a side effect, so other code sees the new log
        // folder from here on.
        Constants.SDKLog = filePath + "MNSDKLog/";
        File dirFile = new File(Constants.SDKLog);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String fileName = Constants.SDKLog + "config.ini";
        File file = new File(fileName);
        // The presence of config.ini decides whether the MNSDKLog asset folder is copied in, so
        // files that already exist are not overwritten.
        if (file != null && !file.exists()) {
            LogUtil.i("BaseApplication", fileName + " 文件不存在，拷贝文件");
            FileHelper.copyFolderFromAssets(getApplicationContext(), "MNSDKLog", Constants.SDKLog);
        } else {
            LogUtil.i("BaseApplication", fileName + " 文件已经存在");
        }
        // The log subfolder is made whether or not the copy happened.
        fileName = filePath + "MNSDKLog/log/";
        File dirFile2 = new File(fileName);
        if (!dirFile2.exists()) {
            dirFile2.mkdirs();
        }
        // Gives the native SDK the base log folder, ending in "MNSDKLog/".
        MNJni.SdkSetLogPath(Constants.SDKLog);
    }

    /**
     * Static nested handler that holds only a weak reference to the application, so queued exit
     * messages do not keep it reachable.
     */
    public static class MyExitHandler extends Handler {
        private final WeakReference<BaseApplication> mConText;

        public MyExitHandler(BaseApplication context) {
            mConText = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                // Only message 9000 is acted on; it closes the app through the activity stack if
                // the application is still reachable.
                if (msg.what == 9000) {
                    LogUtil.i("BaseApplication", "APP 要死啦");
                    if (mConText.get() != null)
                        mConText.get().mCropActivityStack.AppExit();
                }
            }
        }
    }

}
