/*
 * Stand-in for Apollo Android's ApolloException (AppSync client runtime, not served):
 * the failure of a GraphQL call.
 */
package com.apollographql.apollo.exception;

public class ApolloException extends Exception {

    public ApolloException(String message) {
        super(message);
    }

    public ApolloException(String message, Throwable cause) {
        super(message, cause);
    }
}
