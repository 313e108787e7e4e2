/*
 * Stand-in for the AppSync client's AppSyncResponseFetchers (not served by any registry).
 * The stand-in client has no cache: CACHE_AND_NETWORK answers once, from the network.
 */
package com.amazonaws.mobileconnectors.appsync.fetcher;

import com.apollographql.apollo.fetcher.ResponseFetcher;

public final class AppSyncResponseFetchers {

    public static final ResponseFetcher CACHE_AND_NETWORK = new ResponseFetcher() {
    };

    private AppSyncResponseFetchers() {
    }
}
