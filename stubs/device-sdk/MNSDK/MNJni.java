/*
 * Stand-in for the camera vendor's native SDK (MNSDK.MNJni): plain Java in place of the native
 * calls, driving simulated cameras. Not the vendor's code.
 */
package MNSDK;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MNJni {

    private static boolean initialized;
    private static String logPath;
    private static String loginUser;
    private static final Set<String> links = new HashSet<>();

    public static synchronized void Init() {
        initialized = true;
        sdkLog("Init");
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * The SDK writes its own log lines into log/ under this folder.
     */
    public static synchronized void SdkSetLogPath(String path) {
        logPath = path;
        sdkLog("SdkSetLogPath " + path);
    }

    /**
     * Signs the app's user in to the device service; devices are reached once it has run.
     */
    public static synchronized void Login(String userId, String idmToken, String domain, String countryCode) {
        loginUser = userId;
        sdkLog("Login " + userId + " " + domain + " " + countryCode);
    }

    public static synchronized String getLoginUser() {
        return loginUser;
    }

    public static synchronized String getLogPath() {
        return logPath;
    }

    public static synchronized void DestroyLink(String sn) {
        links.remove(sn);
        sdkLog("DestroyLink " + sn);
    }

    public static synchronized void Logout() {
        loginUser = null;
        links.clear();
        sdkLog("Logout");
    }

    private static void sdkLog(String line) {
        if (logPath == null) {
            return;
        }
        File dir = new File(logPath, "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "mnsdk.log"), true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + line + "\n");
        } catch (IOException ignored) {
            // the log is best effort, as in the SDK
        }
    }
}
