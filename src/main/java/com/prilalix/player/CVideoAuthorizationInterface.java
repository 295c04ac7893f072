package com.prilalix.player;

/** The answer to a cloud clip's play request (a signed address and the file's size). */
public interface CVideoAuthorizationInterface {

    void onCVideoAuthorizationSuc(VedioData data, int cloudType);

    void onCVideoAuthorizationFailed(String msg);
}
