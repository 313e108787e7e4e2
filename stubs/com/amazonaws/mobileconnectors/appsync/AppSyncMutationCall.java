/*
 * Stand-in for the AppSync client's AppSyncMutationCall (not served by any registry).
 */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;

public interface AppSyncMutationCall<T> extends GraphQLCall<T> {
}
