package com.evlabex.txlive.liveroom.roomutil.http;

/**
 * Stand-in for the live module's HttpResponse: the answers of the live service.
 */
public class HttpResponse {

    /** Answer of check_anchor: data is 1 when the user is an anchor, otherwise 0. */
    public static class CheckAnchorResponse {
        public int data;
    }
}
