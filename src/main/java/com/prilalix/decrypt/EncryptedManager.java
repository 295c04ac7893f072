/*
 * Keeps one shared registry of cached image files keyed by id, two work queues of DownloadBean
 * entries for AlarmDownloader, and a list of listeners told about status changes per id. The
 * lazily created single instance makes the unencrypted and encrypted image folders, then a
 * background thread indexes recent .png files into two id-to-path maps and deletes older files.
 * insert, inserts and insertCurrents queue beans and signal AlarmDownloader, which takes them back
 * through pollFirst, with the current batch ahead of the backlog. onEncryptedNotifyAll records
 * each outcome, updates the maps and forwards it to listeners on the application's handler.
 */
package com.prilalix.decrypt;

import android.text.TextUtils;

import com.prilalix.decrypt.AlarmDownloader.DownloadBean;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class EncryptedManager {

    /**
     * Every access holds this list's own monitor; subscribe and unsubscribe also hold the instance
     * lock, and contains checks keep each listener in the list once.
     */
    private List<EncryptedLinstener> listeners;

    private EncryptedManager() {
        LogUtil.i("EncryptedManager","=======  初始化区域  =======");
        listeners = new ArrayList<>();
        // The folders are created before the scan thread starts so that listFiles has a directory
        // to read; if mkdirs fails, listFiles returns null and the loop for that folder is
        // skipped.
        File dirUn = new File(Constants.UnencryptedImageUrl);
        if (!dirUn.exists()) {
            dirUn.mkdirs();
        }
        File dirEn = new File(Constants.EncryptionImageUrl);
        if (!dirEn.exists()) {
            dirEn.mkdirs();
        }
        LogUtil.i("EncryptedManager","=======  EncryptionImageUrl  ======="+Constants.EncryptionImageUrl);
        try {
            // Index cached images from the last seven days and delete older ones
            new Thread(() -> {

                // The maps used below are set by field initializers, which run before this
                // constructor body, so they exist when the thread starts. The cutoff is seven days
                // before now in milliseconds: a file modified six days ago is kept, and one
                // modified eight days ago is deleted.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -7);

                Date time = calendar.getTime();
                long timepoint = time.getTime();
                File[] fileUns = dirUn.listFiles();
                if (fileUns != null) {
                    for (File file : fileUns) {
                        long date = file.lastModified();
                        // Only files strictly newer than the cutoff are kept; recent files that
                        // are not .png are neither indexed nor deleted.
                        if (timepoint < file.lastModified()) {
                            String name = file.getName();
                            if (name.endsWith(".png")) {
                                // The key is the name without its extension, so "abc.png" is
                                // indexed under "abc", the form of id that getImageUrl takes.
                                String shortName = FileUtil.getFileNameNoEx(name);
                                unencryptedUrls.put(shortName, file.getPath());
                            }
                        } else {
                            file.delete();
                        }

                    }
                }

                File[] files = dirEn.listFiles();
                if (files != null) {
                    for (File file : files) {
                        long date = file.lastModified();
                        if (timepoint < file.lastModified()) {
                            String name = file.getName();
                            if (name.endsWith(".png")) {
                                String shortName = FileUtil.getFileNameNoEx(name);
                                encryptedUrls.put(shortName, file.getPath());
                            }
                        } else {
                            file.delete();
                        }

                    }
                }
                LogUtil.i("EncryptedManager", "encryptedUrls.size() : " + encryptedUrls.size() + " , unencryptedUrls.size() : " + unencryptedUrls.size());
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holder idiom: class initialization creates the instance, and starts its scan thread, once,
     * on the first call.
     */
    public static EncryptedManager getInstance() {
        return Factory.INSTANCE;
    }

    private static class Factory {
        private static EncryptedManager INSTANCE = new EncryptedManager();
    }

    public synchronized void subscribe(EncryptedLinstener linstener) {
        synchronized (listeners) {
            if (!listeners.contains(linstener)) {
                listeners.add(linstener);
            }
        }
    }

    public synchronized void unsubscribe(EncryptedLinstener linstener) {
        synchronized (listeners) {
            if (listeners.contains(linstener)) {
                listeners.remove(linstener);
            }
        }
    }


    /**
     * encrypteds is the general backlog and currentEncrypteds is a batch that pollFirst serves
     * first; the insert methods and pollFirst touch both only while holding the
     * EncryptedManager.class lock.
     */
    private volatile Deque<DownloadBean> encrypteds = new ArrayDeque<>();
    private volatile Deque<DownloadBean> currentEncrypteds = new ArrayDeque<>();

    /**
     * Id to path of files in the encrypted folder, filled by the startup scan and addEncrypted,
     * and cleared per id once a final status arrives.
     */
    private ConcurrentMap<String, String> encryptedUrls = new ConcurrentHashMap<>();

    /**
     * Id to path of decrypted images, filled by the startup scan and by onEncryptedNotifyAll
     * whenever it is given a non-empty url.
     */
    private ConcurrentMap<String, String> unencryptedUrls = new ConcurrentHashMap<>();

    /**
     * Last status reported per id; getUnEncryptedStatus reads ids that are absent here as 0.
     */
    private ConcurrentMap<String, Integer> statusMap = new ConcurrentHashMap<>();

    /**
     * Returns a path only while its file still exists; a stale entry is removed, so later calls
     * return null without checking the disk. Returns null for an empty id.
     */
    public String getImageUrl(String onlyId) {
        if (TextUtils.isEmpty(onlyId)) {
            return null;
        }

        if (unencryptedUrls.containsKey(onlyId)) {
            String url = unencryptedUrls.get(onlyId);
            File file = new File(url);
            if(file.exists()) {
                return url;
            }
            unencryptedUrls.remove(onlyId);
        }
        return null;
    }


    /**
     * Returns the status last passed to onEncryptedNotifyAll, or 0 when the id is empty or has
     * never been reported.
     */
    public int getUnEncryptedStatus(String onlyId) {
        if (TextUtils.isEmpty(onlyId)) {
            return 0;
        }
        if (statusMap.containsKey(onlyId)) {
            return statusMap.get(onlyId);
        }
        return 0;
    }

    public int getListenersSize() {
        synchronized (listeners) {
            return listeners.size();
        }
    }

    public void onEncryptedNotifyAll(final String onlyId, final String url, final int status) {
        synchronized (listeners) {
            if (!TextUtils.isEmpty(url)) {
                unencryptedUrls.put(onlyId, url);
            }
            // A positive status or -1 drops the encrypted entry, after which getEncryptedFile
            // returns null for that id; for example 2 or -1 removes it, while 0 or -2 keeps it.
            if (status > 0 || status == -1) {
                removeEncryptedById(onlyId);
            }
            statusMap.put(onlyId, status);
            // Listeners run on the handler's thread over a copy of the list, so a listener may
            // subscribe or unsubscribe during its callback without disturbing the loop.
            BaseApplication.getInstance().exitHandler.post(() ->{
                    final List<EncryptedLinstener> copy;
                    synchronized (listeners) {
                        copy = new ArrayList<>(listeners);
                    }
                    for (EncryptedLinstener linstener : copy) {
                        linstener.onEncryptedDataNotify(onlyId, url, status);
                    }
            });
        }
    }


    /**
     * Locks the map so this check and remove pair with the check and read in getEncryptedFile and
     * the put in addEncrypted.
     */
    public void removeEncryptedById(String onlyId) {
        synchronized (encryptedUrls) {
            if (encryptedUrls.containsKey(onlyId)) {
                encryptedUrls.remove(onlyId);
            }
        }
    }


    public void addEncrypted(String onlyId, String url) {
        synchronized (encryptedUrls) {
            encryptedUrls.put(onlyId, url);
        }
    }

    /**
     * Returns null when the id is unknown or its file is gone; unlike getImageUrl, a stale entry
     * stays in the map.
     */
    public File getEncryptedFile(final String onlyId) {
        synchronized (encryptedUrls) {
            if (encryptedUrls.containsKey(onlyId)) {
                String url = encryptedUrls.get(onlyId);
                File file = new File(url);
                if (file != null && file.exists()) {
                    return file;
                }
            }
        }
        return null;
    }

    public void stop() {
        AlarmDownloader.getInstance().stop();
    }

    /**
     * A bean whose onlyId is already in the backlog is skipped, found by a linear scan, and
     * AlarmDownloader is signaled only when something was added.
     */
    public void insert(DownloadBean entity) {
        synchronized (EncryptedManager.class) {
            if (entity == null) return;
            if (encrypteds == null) {
                encrypteds = new ArrayDeque<>();
            }
            boolean add = true;
            for (DownloadBean bean : encrypteds) {
                if (bean.getOnlyId().equals(entity.getOnlyId())) {
                    add = false;
                }
            }
            if (add) {
                encrypteds.add(entity);
                AlarmDownloader.getInstance().notifyDataChanged(true);
            }
        }
    }

    /**
     * Beans already queued are removed from the caller's own list, so the list must support
     * Iterator.remove and shrinks as seen by the caller. AlarmDownloader is signaled even if
     * nothing remains to add.
     */
    public void inserts(List<DownloadBean> list) {
        synchronized (EncryptedManager.class) {
            if (list == null) return;
            if (encrypteds == null) {
                encrypteds = new ArrayDeque<>();
            }

            for (Iterator<DownloadBean> it = list.iterator(); it.hasNext(); ) {
                DownloadBean entity = it.next();
                for (DownloadBean bean : encrypteds) {
                    if (entity.getOnlyId().equals(bean.getOnlyId())) {
                        it.remove();
                        break;
                    }
                }
            }
            encrypteds.addAll(list);
            AlarmDownloader.getInstance().notifyDataChanged(true);
        }
    }

    /**
     * Replaces the priority batch: the earlier batch is cleared, the list's beans are appended,
     * and AlarmDownloader is signaled.
     */
    public void insertCurrents(List<DownloadBean> list) {
        synchronized (EncryptedManager.class) {
            if (list == null) return;
            if (currentEncrypteds == null) {
                currentEncrypteds = new ArrayDeque<>();
            }
            currentEncrypteds.clear();
            for (Iterator<DownloadBean> it = list.iterator(); it.hasNext(); ) {
                DownloadBean entity = it.next();
                for (DownloadBean bean : currentEncrypteds) {
                    if (entity.getOnlyId().equals(bean.getOnlyId())) {
                        it.remove();
                        break;
                    }
                }
            }
            currentEncrypteds.addAll(list);
            AlarmDownloader.getInstance().notifyDataChanged(true);
        }
    }

    /**
     * With one current bean and two backlog beans, calls return the current bean, then the backlog
     * beans in insertion order, then null.
     */
    public DownloadBean pollFirst() {
        synchronized (EncryptedManager.class) {
            if (currentEncrypteds != null && currentEncrypteds.size() > 0) {
                return currentEncrypteds.pollFirst();
            } else if (encrypteds != null && encrypteds.size() > 0) {
                return encrypteds.pollFirst();
            }
        }
        return null;
    }
}
