/*
 * Stand-in for Apollo Android's ResponseFetcher (AppSync client runtime, not served).
 * The stand-in client keeps no cache, so every fetcher fetches from the network.
 */
package com.apollographql.apollo.fetcher;

public interface ResponseFetcher {
}
