/*
 * Stand-in for the AppSync client's AppSyncQueryCall (not served by any registry).
 */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.fetcher.ResponseFetcher;

public interface AppSyncQueryCall<T> extends GraphQLCall<T> {

    AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher);
}
