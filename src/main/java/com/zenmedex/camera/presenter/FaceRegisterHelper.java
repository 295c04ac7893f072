package com.zenmedex.camera.presenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 人脸注册辅助
 */

public class FaceRegisterHelper extends BaseHelper
{

    /**
     * 将图片转换为二进制数据
     * @param file 用于转换的本地文件
     * @return byte[]
     */
    public static byte[] getFileToByte(File file)
    {
        // Pre-sized to the file length; if opening or reading fails, null is returned instead.
        byte[] by = new byte[(int) file.length()];
        try (InputStream is = new FileInputStream(file))
        {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            // Reads in 2048-byte chunks until the stream ends. The final array takes the size of
            // the bytes actually read.
            byte[] bb = new byte[2048];
            int ch;
            ch = is.read(bb);
            while (ch != -1)
            {
                bytestream.write(bb, 0, ch);
                ch = is.read(bb);
            }
            by = bytestream.toByteArray();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            by = null;
        }
        return by;
    }

    @Override
    public void onDestory()
    {

    }
}
