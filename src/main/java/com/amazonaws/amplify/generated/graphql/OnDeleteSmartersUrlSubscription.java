/*
 * Defines the GraphQL subscription onDeleteSmartersUrl for the Apollo runtime, with the same
 * structure as its create counterpart. An instance carries an optional filter inside Variables,
 * which writes it as the $filter variable of QUERY_DOCUMENT. Each event is parsed by Data.Mapper,
 * which delegates the nested object to OnDeleteSmartersUrl.Mapper and wraps the result in Data.
 * The result classes are immutable and cache their string form and hash code lazily. Their
 * marshallers write fields in the index order the mappers use to read them.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.amazonaws.amplify.generated.graphql.type.CustomType;
import com.amazonaws.amplify.generated.graphql.type.ModelSubscriptionSmartersUrlFilterInput;

public final class OnDeleteSmartersUrlSubscription implements Subscription<OnDeleteSmartersUrlSubscription.Data, OnDeleteSmartersUrlSubscription.Data, OnDeleteSmartersUrlSubscription.Variables> {
  /**
   * Each field selected under onDeleteSmartersUrl needs a matching entry in
   * OnDeleteSmartersUrl.$responseFields. __typename is selected because the nested constructor
   * does not accept it as null.
   */
  public static final String OPERATION_DEFINITION = "subscription OnDeleteSmartersUrl($filter: ModelSubscriptionSmartersUrlFilterInput) {\n"
      + "  onDeleteSmartersUrl(filter: $filter) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    baseUrl\n"
      + "    createdAt\n"
      + "    updatedAt\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One anonymous instance serves all subscription objects. The name it returns matches the
   * operation name in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnDeleteSmartersUrl";
    }
  };

  private final Variables variables;

  /**
   * The filter may be null; it is still recorded as a variable with a null value.
   */
  public OnDeleteSmartersUrlSubscription(ModelSubscriptionSmartersUrlFilterInput filter) {
    variables = new Variables(filter);
  }

  @Override
  public String operationId() {
    // The identifier is a constant literal, not computed from QUERY_DOCUMENT, so it stays the same
    // if the document text is edited.
    return "cd4fde6a2e1ac9bfc10a59b86fd8705eddc2699e6a7f3dd82b0779b4b2e8f5c3";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * No conversion is needed because the parsed and exposed data types are identical.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * filter() is optional; calling build() alone gives a subscription with a null filter. Every
   * build() creates a fresh subscription from the filter set so far.
   */
  public static final class Builder {
    private ModelSubscriptionSmartersUrlFilterInput filter;

    public Builder() {
    }

    public Builder filter(
        ModelSubscriptionSmartersUrlFilterInput filter) {
      this.filter = filter;
      return this;
    }

    public OnDeleteSmartersUrlSubscription build() {
      return new OnDeleteSmartersUrlSubscription(filter);
    }
  }

  /**
   * The single variable is exposed both as valueMap and as a marshaller() that writes it into the
   * request.
   */
  public static final class Variables extends Operation.Variables {
    private final ModelSubscriptionSmartersUrlFilterInput filter;

    /**
     * The ordered map is populated once in the constructor, and transient excludes it from Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(
        ModelSubscriptionSmartersUrlFilterInput filter) {
      this.filter = filter;
      // The key is always inserted, even for a null filter, so valueMap holds exactly one entry.
      this.valueMap.put("filter", filter);
    }

    public ModelSubscriptionSmartersUrlFilterInput filter() {
      return filter;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the set of variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A null filter becomes an explicit null object, which avoids calling marshaller() on
          // null.
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
        }
      };
    }
  }

  /**
   * Data returned by the subscription.
   */
  public static class Data implements Operation.Data {
    /**
     * The top-level field's filter argument is bound to the operation variable filter (kind
     * Variable). The true flag makes the field optional, so Data may hold a null payload.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("onDeleteSmartersUrl", "onDeleteSmartersUrl", new UnmodifiableMapBuilder(1)
        .put("filter", new UnmodifiableMapBuilder(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
        .build())
      .build(), true, Collections.emptyList())
    };

    public final OnDeleteSmartersUrl onDeleteSmartersUrl;

    /**
     * These volatile fields cache toString and hashCode per instance and publish the results
     * across threads. A repeated concurrent computation gives the same value because the payload
     * reference is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(OnDeleteSmartersUrl onDeleteSmartersUrl) {
      this.onDeleteSmartersUrl = onDeleteSmartersUrl;
    }

    public OnDeleteSmartersUrl onDeleteSmartersUrl() {
      return this.onDeleteSmartersUrl;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null payload is written as a null object; otherwise the nested marshaller writes its
          // five fields.
          writer.writeObject($responseFields[0], onDeleteSmartersUrl != null ? onDeleteSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // The string is built once on first call from the payload's toString, for example
        // Data{onDeleteSmartersUrl=null} when there is no payload.
        $toString = "Data{"
          + "onDeleteSmartersUrl=" + onDeleteSmartersUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Equality holds when both payloads are null or both are equal by their own field-wise
        // equals.
        return ((this.onDeleteSmartersUrl == null) ? (that.onDeleteSmartersUrl == null) : this.onDeleteSmartersUrl.equals(that.onDeleteSmartersUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null payload the hash is 1 * 1000003 ^ 0 = 1000003. The value is written before the
      // volatile flag, so readers that see the flag also see the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onDeleteSmartersUrl == null) ? 0 : onDeleteSmartersUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * The nested mapper is created once per Data.Mapper and shared across all events it maps.
       */
      public final OnDeleteSmartersUrl.Mapper onDeleteSmartersUrlFieldMapper = new OnDeleteSmartersUrl.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes a reader scoped to the nested JSON object into this callback, which
        // lets the nested mapper read its fields.
        final OnDeleteSmartersUrl onDeleteSmartersUrl = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnDeleteSmartersUrl>() {
          @Override
          public OnDeleteSmartersUrl read(ResponseReader reader) {
            return onDeleteSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(onDeleteSmartersUrl);
      }
    }
  }

  /**
   * Immutable event payload whose five fields are all required and null-checked at construction.
   */
  public static class OnDeleteSmartersUrl {
    /**
     * Positions 0 to 4 are used directly by marshaller() and Mapper.map, so the three must change
     * together. id, createdAt and updatedAt are custom scalars (ID, AWSDATETIME) stored as
     * Strings.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("baseUrl", "baseUrl", null, false, Collections.emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.AWSDATETIME, Collections.emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.AWSDATETIME, Collections.emptyList())
    };

    public final String __typename;

    public final String id;

    public final String baseUrl;

    public final String createdAt;

    public final String updatedAt;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public OnDeleteSmartersUrl(String __typename, String id, String baseUrl, String createdAt,
        String updatedAt) {
      // Construction fails at the first null field, with a message naming it.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.baseUrl = Utils.checkNotNull(baseUrl, "baseUrl == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String baseUrl() {
      return this.baseUrl;
    }

    public String createdAt() {
      return this.createdAt;
    }

    public String updatedAt() {
      return this.updatedAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Custom scalars are written with writeCustom through the CustomTypeField cast, which
          // holds because those entries come from forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], baseUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], updatedAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnDeleteSmartersUrl{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "baseUrl=" + baseUrl + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnDeleteSmartersUrl) {
        OnDeleteSmartersUrl that = (OnDeleteSmartersUrl) o;
        // String.equals is safe to call on each field without null checks, since the constructor
        // rules nulls out.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.baseUrl.equals(that.baseUrl)
         && this.createdAt.equals(that.createdAt)
         && this.updatedAt.equals(that.updatedAt);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The five field hashes are combined in declaration order, multiplying by 1000003 before
      // each XOR, so field position matters.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= baseUrl.hashCode();
        h *= 1000003;
        h ^= createdAt.hashCode();
        h *= 1000003;
        h ^= updatedAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<OnDeleteSmartersUrl> {
      @Override
      public OnDeleteSmartersUrl map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The Object returned by readCustomType is cast to String, the type this class uses for
        // these scalars. A null value here makes the constructor throw.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String baseUrl = reader.readString($responseFields[2]);
        final String createdAt = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String updatedAt = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new OnDeleteSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }
}
