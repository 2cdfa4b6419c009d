package com.xy.httpreq;

/**
 * Names of the non-ad events sent by AdReqUtils.setEventsOther (a kind and an event).
 */
public enum Action {
    activity, isprotocol,
    application, start, splash, gamemain, protocolshow, protocolagree
}
