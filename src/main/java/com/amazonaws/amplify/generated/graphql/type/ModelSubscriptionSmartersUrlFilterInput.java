/*
 * Builds a single optional baseUrl filter value into an Apollo GraphQL input object. Callers get a
 * Builder from builder(), set baseUrl and call build. marshaller() later writes the value into the
 * request variables.
 */
package com.amazonaws.amplify.generated.graphql.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

public final class ModelSubscriptionSmartersUrlFilterInput implements InputType {
  private final String baseUrl;

  ModelSubscriptionSmartersUrlFilterInput(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A null baseUrl leaves the key out of the written input altogether, so no explicit null
        // is sent.
        if (baseUrl != null) {
          writer.writeString("baseUrl", baseUrl);
        }
      }
    };
  }

  public static final class Builder {
    private String baseUrl;

    Builder() {
    }

    public Builder baseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    public ModelSubscriptionSmartersUrlFilterInput build() {
      return new ModelSubscriptionSmartersUrlFilterInput(baseUrl);
    }
  }
}
