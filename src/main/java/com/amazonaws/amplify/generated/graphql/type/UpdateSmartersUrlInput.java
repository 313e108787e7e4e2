/*
 * Carries an id and an optional baseUrl for an update input and writes them through Apollo's input
 * writer. A Builder collects both values. build() refuses a missing id, so an instance made
 * through it always has one, while baseUrl may stay null.
 */
package com.amazonaws.amplify.generated.graphql.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class UpdateSmartersUrlInput implements InputType {
  private final String id;

  private final String baseUrl;

  UpdateSmartersUrlInput(String id, String baseUrl) {
    this.id = id;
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
        // The id is written on every call under the schema's ID custom type; it is not checked
        // again here.
        writer.writeCustom("id", CustomType.ID, id);
        if (baseUrl != null) {
          writer.writeString("baseUrl", baseUrl);
        }
      }
    };
  }

  public static final class Builder {
    private String id;

    private String baseUrl;

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder baseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    public UpdateSmartersUrlInput build() {
      // Stops the build when no id was set, instead of letting a request go out without it.
      Utils.checkNotNull(id, "id == null");
      return new UpdateSmartersUrlInput(id, baseUrl);
    }
  }
}
