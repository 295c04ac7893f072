package com.zenmedex.camera.bean;

import com.prilalix.player.VedioData;

/** Signed addresses of a cloud clip, as the alarm pop-up reads them (the same answer as VedioData). */
public class PresignedVedioBean extends VedioData {
}
