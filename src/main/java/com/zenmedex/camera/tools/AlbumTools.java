/*
 * Scans a folder tree for files whose names start with eight digits and groups them by the date
 * key those digits form. traverseFolder collects matching files, getFileNmaeKey turns a name into
 * a yyyy-MM-dd key, and getAlbumList sorts the files by that key before feeding them in order to
 * addFile. addFile builds date runs in instance fields that getAlbumList resets first and flushes
 * at the end, so one instance serves one scan at a time. getFileListBean builds a separate grouped
 * list with a type code from getFileType, and the nested comparators supply each order.
 */
package com.zenmedex.camera.tools;

import android.text.TextUtils;
import android.util.Log;

import com.zenmedex.camera.bean.AlbumBean;
import com.zenmedex.camera.bean.LocalFileBean;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumTools {

    private String TAG;
    private AlbumBean albumBean;
    /**
     * Date keys in the order their runs start; sorted newest first before being returned.
     */
    private List<String> dataTimes;
    /**
     * Date key to that day's file paths, each list sorted by NameComparator.
     */
    private Map<String, List<String>> albumInfoMap;
    /**
     * mCurrentDataTime and currentFiles hold the run addFile is currently building.
     */
    private String mCurrentDataTime;

    private List<String> currentFiles;

    public AlbumTools() {
        this.TAG = AlbumTools.class.getSimpleName();
        dataTimes = new ArrayList<>();
        albumInfoMap = new HashMap<>();
        mCurrentDataTime = null;
    }

    public AlbumBean getAlbumList(String file, String fileEnd) {
        Log.i(TAG, "path : " + file);
        // Without this reset, results from an earlier scan on the same instance would mix into
        // this one.
        dataTimes.clear();
        albumInfoMap.clear();
        if (currentFiles != null) {
            currentFiles.clear();
            currentFiles = null;
        }
        mCurrentDataTime = null;

        albumBean = new AlbumBean();

        try {
            List<File> filelist = new ArrayList<>();
            filelist = traverseFolder(file, filelist, fileEnd);
            // Null only when the top folder's listing fails; the caller then gets null rather than
            // an empty bean.
            if (filelist == null) {
                return null;
            }
            // Required because addFile closes a run whenever the key changes: keys A, B, A
            // unsorted would list A twice in dataTimes and the last run would replace the first in
            // the map.
            Collections.sort(filelist, new FlieDataComparator());
            for (File file1 : filelist) {
                Log.i(TAG, "start path ：" + file1.getPath());
                if (file1.isFile()) {
                    if (fileEnd != null && !"".equals(fileEnd)) {
                        if (file1.getPath().endsWith(fileEnd)) {
                            addFile(file1);
                        }
                    } else {
                        addFile(file1);
                    }
                }
            }

            // The last run is never closed inside addFile, so it is stored here.
            if (currentFiles != null && currentFiles.size() != 0) {
                Collections.sort(currentFiles, new NameComparator());
                albumInfoMap.put(mCurrentDataTime, currentFiles);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        albumBean.setAlbumInfoMap(albumInfoMap);
        // Reverses string order, which for yyyy-MM-dd keys puts the newest date first.
        Collections.sort(dataTimes, new DataComparator());
        albumBean.setDataTimes(dataTimes);

        return albumBean;
    }

    // 遍历file
    public List<File> traverseFolder(String path, List<File> arrayList, String fileEnd) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            if (file.listFiles() == null) {
                return null;
            }
            if (file.listFiles().length == 0) {
                return arrayList;
            }
            for (File file2 : file.listFiles()) {

                LogUtil.i(TAG, "file2.path : " + file2.getPath());

                if (file2.isDirectory()) {
                    traverseFolder(file2.getAbsolutePath(), arrayList, fileEnd);
                } else {
                    if (!TextUtils.isEmpty(getFileNmaeKey(file2))) {
                        if (fileEnd != null && !"".equals(fileEnd)) {
                            if (file2.getName().endsWith(fileEnd)) {
                                arrayList.add(file2);
                            }
                        } else {
                            arrayList.add(file2);
                        }
                    }
                }
            }
            return arrayList;
        } else {
            return arrayList;
        }
    }

    // 根据文件的命名截取日期 yyyy-MM-dd
    public String getFileNmaeKey(File file) {
        try {
            if (file.isFile()) {
                String fileName = file.getName().split("\\.")[0];
                if (fileName.length() < 8) {
                    return "";
                }
                String s = fileName.substring(0, 8);
                if (!PatternVerify.isNumeric(s)) {
                    return "";
                }

                StringBuilder stringBuilder = new StringBuilder(s);
                stringBuilder.insert(4, "-");
                // Index 7, not 6, because the first dash shifted the digits: in "1234-5678" index
                // 7 falls between "56" and "78".
                stringBuilder.insert(7, "-");
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    // 根据文件的命名 获取文件名
    public String getFileNmae(File file) {
        if (file.isFile()) {
            return file.getName().split("\\.")[0];
        }
        return "";
    }

    // 根据文件的命名获取文件类型
    public int getFileType(File file) {
        if (file.isFile()) {
            boolean mp4 = file.getName().endsWith("mp4");
            String fileName = file.getName().split("\\.")[0];
            if (fileName.length() < 8) {
                return -1;
            }
            String[] split = fileName.split("_");
            int i = 1;
            if (split.length >= 2 && split[split.length - 1].length() <= 1
                    && Character.isDigit(split[split.length - 1].charAt(0))) {
                i = Integer.valueOf(split[split.length - 1]);
                return i;
            }
            if (mp4) {
                return 0;
            }
            return i;
        }
        return -1;
    }

    /**
     * Expects files in date key order; the first file or a key change starts a new run and closes
     * the previous one.
     */
    public void addFile(File file) {
        String fileNmaeKey = getFileNmaeKey(file);

        if (fileNmaeKey == null) {
            return;
        }

        if (mCurrentDataTime == null) {
            mCurrentDataTime = fileNmaeKey;
            currentFiles = new ArrayList<>();
            dataTimes.add(mCurrentDataTime);
            currentFiles.add(file.getPath());

        } else if (fileNmaeKey.equals(mCurrentDataTime)) {
            currentFiles.add(file.getPath());

        } else if (!fileNmaeKey.equals(mCurrentDataTime)) {

            // The finished run is sorted and stored before the fields are replaced.
            Collections.sort(currentFiles, new NameComparator());
            albumInfoMap.put(mCurrentDataTime, currentFiles);

            mCurrentDataTime = fileNmaeKey;
            currentFiles = new ArrayList<>();
            dataTimes.add(mCurrentDataTime);
            currentFiles.add(file.getPath());
        }
    }

    /**
     * Returns the first file in traversal order whose name contains fileName as a substring; null
     * for an empty fileName, a failed listing or no match.
     */
    public File getContainsFile(String file, String fileEnd, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        List<File> filelist = new ArrayList<>();
        filelist = traverseFolder(file, filelist, fileEnd);
        if (filelist == null) {
            return null;
        }
        for (File file1 : filelist) {
            if (!TextUtils.isEmpty(file1.getName()) && file1.getName().contains(fileName)) {
                return file1;
            }
        }
        return null;
    }

    /**
     * Sorts the given list in place by name before the first dot, descending, then groups files by
     * date key, searching existing groups linearly. Groups keep the order of their first file and
     * each file becomes a FileBean with its type and path.
     */
    public List<LocalFileBean> getFileListBean(List<File> filelist) {
        List<LocalFileBean> localFileBeans = new ArrayList<>();

        Collections.sort(filelist, new FlieTimeComparator());
        for (File file : filelist) {
            String fileNmaeKey = getFileNmaeKey(file);
            if (localFileBeans.size() == 0) {
                List<LocalFileBean.FileBean> files = new ArrayList<>();
                LocalFileBean.FileBean fileBean = new LocalFileBean.FileBean();
                fileBean.setType(getFileType(file));
                fileBean.setUrl(file.getPath());
                files.add(fileBean);

                LocalFileBean localFileBean = new LocalFileBean();
                localFileBean.setTime(fileNmaeKey);
                localFileBean.setFile(files);

                localFileBeans.add(localFileBean);
                continue;
            }
            boolean addNew = true;
            // Keys are unique across groups, so at most one group matches.
            for (int i = 0; i < localFileBeans.size(); i++) {
                if (fileNmaeKey.equals(localFileBeans.get(i).getTime())) {
                    List<LocalFileBean.FileBean> files = localFileBeans.get(i).getFile();
                    LocalFileBean.FileBean fileBean = new LocalFileBean.FileBean();
                    fileBean.setType(getFileType(file));
                    fileBean.setUrl(file.getPath());

                    files.add(fileBean);
                    addNew = false;
                }
            }

            if(addNew){
                List<LocalFileBean.FileBean> files = new ArrayList<>();
                LocalFileBean.FileBean fileBean = new LocalFileBean.FileBean();
                fileBean.setType(getFileType(file));
                fileBean.setUrl(file.getPath());
                files.add(fileBean);

                LocalFileBean localFileBean = new LocalFileBean();
                localFileBean.setTime(fileNmaeKey);
                localFileBean.setFile(files);

                localFileBeans.add(localFileBean);
            }
        }
        return localFileBeans;
    }

    /**
     * Orders paths by file name, descending.
     */
    public class NameComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            File file1 = new File(o1);
            File file0 = new File(o2);
            return file0.getName().compareTo(file1.getName());
        }
    }


    /**
     * Orders files by date key ascending; files without a key compare as an empty string and come
     * first.
     */
    public class FlieDataComparator implements Comparator<File> {

        @Override
        public int compare(File o1, File o2) {
            String file1 = getFileNmaeKey(o1);
            String file0 = getFileNmaeKey(o2);
            return file1.compareTo(file0);
        }
    }

    public class DataComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            return o2.compareTo(o1);
        }
    }

    /**
     * Orders by the name before the first dot, descending, because the arguments are swapped.
     */
    public class FlieTimeComparator implements Comparator<File> {

        @Override
        public int compare(File o1, File o2) {
            String file1 = getFileNmae(o2);
            String file0 = getFileNmae(o1);
            return file1.compareTo(file0);
        }
    }
}
