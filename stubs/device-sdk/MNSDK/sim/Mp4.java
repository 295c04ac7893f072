/*
 * Part of the camera SDK stand-in (MNSDK): a plain MP4 (ISO BMFF) writer for one video track of
 * JPEG frames (sample entry mp4v, object type 0x6C = JPEG): ftyp, mdat as frames come, moov when
 * closed. Not the vendor's code.
 */
package MNSDK.sim;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Streams JPEG frames straight into an mdat box whose size is patched on close, then appends a
 * moov index built from the recorded sizes and timestamps. The whole mdat payload is one chunk
 * starting right after its 8-byte header, so stco holds a single offset and stsc maps all n
 * samples to it.
 */
public class Mp4 {

    public final File file;
    private final RandomAccessFile raf;
    private final List<Integer> sizes = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private int width, height;
    private long mdatStart;
    /** Closed or discarded: a frame still on its way from the task is dropped, the file kept. */
    private boolean closed;

    public Mp4(File file) throws IOException {
        this.file = file;
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        raf = new RandomAccessFile(file, "rw");
        raf.setLength(0);
        Box ftyp = new Box("ftyp").str("isom").i32(512).str("isom").str("iso2").str("mp41");
        raf.write(ftyp.bytes());
        mdatStart = raf.getFilePointer();
        raf.writeInt(8);
        raf.write("mdat".getBytes(StandardCharsets.US_ASCII));
    }

    /** Adds one JPEG frame taken at timeMs (milliseconds, increasing). */
    public synchronized void add(byte[] jpeg, int w, int h, long timeMs) throws IOException {
        if (closed) {
            return;
        }
        width = w;
        height = h;
        raf.write(jpeg);
        sizes.add(jpeg.length);
        times.add(timeMs);
    }

    public synchronized int frames() {
        return sizes.size();
    }

    /** Writes the index and closes the file. */
    public synchronized void close(int fps) throws IOException {
        closed = true;
        long end = raf.getFilePointer();
        raf.seek(mdatStart);
        raf.writeInt((int) (end - mdatStart));
        raf.seek(end);
        int n = sizes.size();
        long[] deltas = new long[n];
        long duration = 0;
        for (int i = 0; i < n; i++) {
            // Durations come from timestamp gaps, for example timestamps 0, 100 and 250 give 100,
            // 150 and then 1000/fps = 100 for the last frame at 10 fps. A gap of zero or less also
            // falls back to 1000/fps.
            long d = i + 1 < n ? times.get(i + 1) - times.get(i) : 1000 / fps;
            deltas[i] = d > 0 ? d : 1000 / fps;
            duration += deltas[i];
        }
        Box stts = new Box("stts").i32(0).i32(n);
        for (long d : deltas) {
            stts.i32(1).i32((int) d);
        }
        Box stsz = new Box("stsz").i32(0).i32(0).i32(n);
        for (int s : sizes) {
            stsz.i32(s);
        }
        Box esds = new Box("esds").i32(0)
                .u8(3).u8(21).u16(1).u8(0)
                .u8(4).u8(13).u8(0x6C).u8(0x11).u8(0).u16(0).i32(0).i32(0)
                .u8(6).u8(1).u8(2);
        Box mp4v = new Box("mp4v").zero(6).u16(1).zero(16).u16(width).u16(height)
                .i32(0x00480000).i32(0x00480000).i32(0).u16(1).zero(32).u16(0x18).u16(0xffff).add(esds);
        Box stbl = new Box("stbl").add(new Box("stsd").i32(0).i32(1).add(mp4v)).add(stts)
                .add(new Box("stsc").i32(0).i32(1).i32(1).i32(n).i32(1)).add(stsz)
                .add(new Box("stco").i32(0).i32(1).i32((int) (mdatStart + 8)));
        Box minf = new Box("minf").add(new Box("vmhd").i32(1).zero(8))
                .add(new Box("dinf").add(new Box("dref").i32(0).i32(1).add(new Box("url ").i32(1)))).add(stbl);
        Box mdhd = new Box("mdhd").i32(0).i32(0).i32(0).i32(1000).i32((int) duration).u16(0x55c4).u16(0);
        Box mdia = new Box("mdia").add(mdhd)
                .add(new Box("hdlr").i32(0).i32(0).str("vide").zero(12).str("VideoHandler").u8(0)).add(minf);
        Box tkhd = new Box("tkhd").i32(3).i32(0).i32(0).i32(1).i32(0).i32((int) duration).zero(8)
                .u16(0).u16(0).u16(0).u16(0).matrix().i32(width << 16).i32(height << 16);
        Box mvhd = new Box("mvhd").i32(0).i32(0).i32(0).i32(1000).i32((int) duration).i32(0x00010000).u16(0x0100)
                .zero(10).matrix().zero(24).i32(2);
        raf.write(new Box("moov").add(mvhd).add(new Box("trak").add(tkhd).add(mdia)).bytes());
        raf.close();
    }

    /** Drops the file (nothing was recorded, or a download was left unfinished). */
    public synchronized void discard() {
        closed = true;
        try {
            raf.close();
        } catch (IOException ignored) {
            // already closed
        }
        file.delete();
    }

    private static final class Box {
        private final String type;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Box(String type) {
            this.type = type;
        }

        Box u8(int v) {
            body.write(v);
            return this;
        }

        Box u16(int v) {
            return u8(v >> 8).u8(v);
        }

        Box i32(int v) {
            return u16(v >>> 16).u16(v & 0xffff);
        }

        Box zero(int n) {
            for (int i = 0; i < n; i++) {
                body.write(0);
            }
            return this;
        }

        Box str(String s) {
            byte[] b = s.getBytes(StandardCharsets.US_ASCII);
            body.write(b, 0, b.length);
            return this;
        }

        Box matrix() {
            return i32(0x00010000).i32(0).i32(0).i32(0).i32(0x00010000).i32(0).i32(0).i32(0).i32(0x40000000);
        }

        Box add(Box child) {
            byte[] b = child.bytes();
            body.write(b, 0, b.length);
            return this;
        }

        byte[] bytes() {
            byte[] b = body.toByteArray();
            ByteArrayOutputStream out = new ByteArrayOutputStream(b.length + 8);
            int size = b.length + 8;
            out.write(size >>> 24);
            out.write(size >>> 16);
            out.write(size >>> 8);
            out.write(size);
            out.write(type.getBytes(StandardCharsets.US_ASCII), 0, 4);
            out.write(b, 0, b.length);
            return out.toByteArray();
        }
    }
}
