/*
 * Maps two GraphQL scalar names, ID and AWSDateTime, to Java String, so queries read and write
 * values of both types as plain strings.
 */
package com.amazonaws.amplify.generated.graphql.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      // ID values are read and written as Java strings.
      return String.class;
    }
  },

  AWSDATETIME {
    @Override
    public String typeName() {
      return "AWSDateTime";
    }

    @Override
    public Class javaType() {
      // AWSDateTime values stay strings, with no date parsing.
      return String.class;
    }
  }
}
