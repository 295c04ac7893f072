/*
 * Sets up one player tile per channel, two tiles to a row, and forwards the host's lifecycle calls
 * to those tiles. Each tile reports single and double taps back with its position in the list.
 * current holds the position the host's buttons act on, and max records whether one tile fills the
 * view. Start, resume and restart calls touch only the visible tile while max is set, and every
 * tile otherwise. setNvrIpcPerImage must run before the other calls, because all of them walk the
 * tile list it builds.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilalix.player.MNControlAction;
import com.prilalix.player.MNNvrControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.NvrIpcStateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to four channels of a recorder in a 2 x 2 grid, each its own player on the fluent stream. A
 * tap picks the channel the host's buttons act on; a double tap shows that channel alone (HD), and
 * another double tap goes back to the grid.
 */
public class NvrPlayView extends LinearLayout implements MNNvrControlLinstener {

    public interface OnChannelChangedListener {
        /** the player (and its channel) the host's buttons now act on */
        void onChannelChanned(PrilaLixPlayControl controller, int channel);

        /** true: one channel fills the view */
        void onNvrScreenChanned(boolean isMaxScreen);

        void addIpcForChannel(int channel);
    }

    /**
     * tiles and channels are parallel lists: tile i plays channels.get(i).
     */
    private final List<PrilaLixPlayControl> tiles = new ArrayList<>();
    /**
     * Each row holds at most two tiles; row r holds tiles 2r and 2r+1.
     */
    private final List<LinearLayout> rows = new ArrayList<>();
    private List<Integer> channels = new ArrayList<>();
    private DevicesBean device;
    private OnChannelChangedListener listener;
    /**
     * A position in tiles, not a channel id; it starts at 0.
     */
    private int current;
    private boolean max;

    public NvrPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The recorder and this page's channels; makes one player per channel. */
    public void setNvrIpcPerImage(DevicesBean device, ArrayList<Integer> channels) {
        this.device = device;
        this.channels = channels;
        for (int i = 0; i < channels.size(); i++) {
            // Even positions open a new row. For example, three channels give two rows, and the
            // second row has a single tile that fills it.
            if (i % 2 == 0) {
                LinearLayout row = new LinearLayout(getContext());
                rows.add(row);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            PrilaLixPlayControl tile = new PrilaLixPlayControl(getContext());
            tile.setScreenSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tile.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE);
            tile.setDeviceInfo(device, channels.get(i));
            // The tile reports its list position back, so onSingleClick and onDoubleClick can
            // index tiles and channels directly.
            tile.setMNNvrControlLinstener(this, i);
            tile.setSufferViewState(true, true);
            tiles.add(tile);
            rows.get(i / 2).addView(tile, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnChannelChangedListener(OnChannelChangedListener listener) {
        this.listener = listener;
        // Reports the current tile at once, so the host's buttons are bound as soon as a listener
        // is attached; before any tiles exist, nothing is reported.
        if (listener != null && !tiles.isEmpty()) {
            listener.onChannelChanned(tiles.get(current), channels.get(current));
        }
    }

    /** Channels without a camera say so. */
    public void setNvrIpcInfo(ArrayList<NvrIpcStateBean> info) {
        for (int i = 0; i < tiles.size(); i++) {
            for (NvrIpcStateBean ipc : info) {
                // Matching is by channel id, not by position; entries for channels on other pages
                // change nothing.
                if (ipc.getChannelId() == channels.get(i) && !ipc.isEnable()) {
                    tiles.get(i).nvrChannalIdNullIpc();
                }
            }
        }
    }

    public void reStartLive() {
        for (int i = 0; i < tiles.size(); i++) {
            if (!max || i == current) {
                // Stream 0 is used when one channel fills the view and stream 1 in the grid, the
                // same choice that onDoubleClick makes with setStream.
                tiles.get(i).setLinkToStartTask(device, channels.get(i), max ? 0 : 1);
            }
        }
    }

    public void releaseTask() {
        for (PrilaLixPlayControl tile : tiles) {
            tile.releaseTask();
        }
    }

    public void resumeTask() {
        for (int i = 0; i < tiles.size(); i++) {
            if (!max || i == current) {
                tiles.get(i).mnts_Resume();
            }
        }
    }

    public void pauseTask() {
        for (PrilaLixPlayControl tile : tiles) {
            tile.mnts_Paused();
        }
    }

    public void setRender() {
        for (PrilaLixPlayControl tile : tiles) {
            tile.setRender();
        }
    }

    public void setToolVisibility() {
        for (PrilaLixPlayControl tile : tiles) {
            tile.setToolVisibility();
        }
    }

    /** The page goes away: its players stop for good. */
    public void onRelease() {
        for (PrilaLixPlayControl tile : tiles) {
            tile.releaseTask();
            tile.finishControl();
        }
    }

    @Override
    public void onSingleClick(int area) {
        // Only the selection changes; the layout and the streams stay as they are.
        current = area;
        if (listener != null) {
            listener.onChannelChanned(tiles.get(area), channels.get(area));
        }
    }

    @Override
    public void onDoubleClick(int area) {
        current = area;
        // Each double tap flips the mode, so the tap that returns to the grid can come from
        // whichever tile is shown.
        max = !max;
        for (int i = 0; i < tiles.size(); i++) {
            PrilaLixPlayControl tile = tiles.get(i);
            boolean shown = !max || i == area;
            tile.setVisibility(shown ? VISIBLE : GONE);
            // Passes the same values that setNvrIpcPerImage used for a visible tile in the grid.
            tile.setSufferViewState(!max, shown);
            tile.setVideoModel(max ? MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL
                    : MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE);
            if (i != area) {
                // the hidden channels stop; back in the grid they start again
                if (max) {
                    tile.releaseTask();
                } else {
                    tile.setLinkToStartTask(device, channels.get(i), 1);
                }
            }
        }
        for (int r = 0; r < rows.size(); r++) {
            // Keeps only the row that holds the chosen tile: for example, area 3 keeps row 1 and
            // hides row 0.
            rows.get(r).setVisibility(!max || r == area / 2 ? VISIBLE : GONE);
        }
        // The chosen tile changes stream in place rather than restarting, unlike the other tiles.
        tiles.get(area).setStream(max ? 0 : 1);
        if (listener != null) {
            listener.onChannelChanned(tiles.get(area), channels.get(area));
            listener.onNvrScreenChanned(max);
        }
    }

    @Override
    public void onLongClick(int area) {
    }
}
