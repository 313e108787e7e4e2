/*
 * Stand-in for Apollo Android's GraphQLCall (part of the AppSync client runtime, which no
 * registry serves): a call that sends one GraphQL operation and answers its callback.
 */
package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public interface GraphQLCall<T> {

    void enqueue(Callback<T> callback);

    abstract class Callback<T> {
        public abstract void onResponse(Response<T> response);

        public abstract void onFailure(ApolloException e);
    }
}
