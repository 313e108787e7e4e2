/*
 * Defines the GraphQL subscription onCreateSmartersUrl for the Apollo runtime, along with the
 * types that carry its input and its results. A caller builds an instance, either directly or
 * through Builder, with an optional filter; Variables holds that filter and serializes it as the
 * $filter variable. The runtime sends queryDocument together with the variables. It turns each
 * incoming event into Data through Data.Mapper, which hands the nested object to
 * OnCreateSmartersUrl.Mapper. Both result classes are immutable and cache their string form and
 * hash code after first use. Their marshallers write fields back out in the same order the mappers
 * read them.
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

public final class OnCreateSmartersUrlSubscription implements Subscription<OnCreateSmartersUrlSubscription.Data, OnCreateSmartersUrlSubscription.Data, OnCreateSmartersUrlSubscription.Variables> {
  /**
   * The selection set must stay in step with OnCreateSmartersUrl.$responseFields, which has one
   * entry per selected field. __typename is requested because the nested constructor refuses a
   * null value for it.
   */
  public static final String OPERATION_DEFINITION = "subscription OnCreateSmartersUrl($filter: ModelSubscriptionSmartersUrlFilterInput) {\n"
      + "  onCreateSmartersUrl(filter: $filter) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    baseUrl\n"
      + "    createdAt\n"
      + "    updatedAt\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single anonymous instance is shared by every subscription object. Its name matches the one
   * written after the subscription keyword in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnCreateSmartersUrl";
    }
  };

  private final Variables variables;

  /**
   * A null filter is accepted and kept as a null variable rather than dropped; see Variables.
   */
  public OnCreateSmartersUrlSubscription(ModelSubscriptionSmartersUrlFilterInput filter) {
    variables = new Variables(filter);
  }

  @Override
  public String operationId() {
    // The identifier is a fixed literal returned unchanged and is not derived from QUERY_DOCUMENT
    // at run time, so editing the document text does not change it.
    return "7a38c01dc49fdfee9c12aa147fddb006cfe9a9b6dbae1e58a2962a83feec8e96";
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
   * The parsed response and the exposed data are the same type, so the value passes through
   * unconverted.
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
   * Setting the filter is optional, and build() without a filter() call yields a subscription with
   * a null filter. Each build() creates a new subscription from the builder's current filter.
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

    public OnCreateSmartersUrlSubscription build() {
      return new OnCreateSmartersUrlSubscription(filter);
    }
  }

  /**
   * Holds the one operation variable in two forms: valueMap for inspection and marshaller() for
   * writing it into the request.
   */
  public static final class Variables extends Operation.Variables {
    private final ModelSubscriptionSmartersUrlFilterInput filter;

    /**
     * The map is insertion-ordered and filled once in the constructor. transient excludes it from
     * Java serialization of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(
        ModelSubscriptionSmartersUrlFilterInput filter) {
      this.filter = filter;
      // The "filter" key is stored even when filter is null, so valueMap always has exactly one
      // entry.
      this.valueMap.put("filter", filter);
    }

    public ModelSubscriptionSmartersUrlFilterInput filter() {
      return filter;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A null filter is written as an explicit null object instead of calling marshaller() on
          // it, which would throw a NullPointerException.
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
     * The single top-level field's argument map binds its filter argument to the operation
     * variable named filter (kind Variable). The true flag marks the field optional, so Data may
     * hold null.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("onCreateSmartersUrl", "onCreateSmartersUrl", new UnmodifiableMapBuilder(1)
        .put("filter", new UnmodifiableMapBuilder(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
        .build())
      .build(), true, Collections.emptyList())
    };

    public final OnCreateSmartersUrl onCreateSmartersUrl;

    /**
     * These volatile caches let toString and hashCode compute once per instance and make the
     * result visible to other threads. A concurrent second computation yields the same value
     * because the payload field is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(OnCreateSmartersUrl onCreateSmartersUrl) {
      this.onCreateSmartersUrl = onCreateSmartersUrl;
    }

    public OnCreateSmartersUrl onCreateSmartersUrl() {
      return this.onCreateSmartersUrl;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null payload is written as a null object; otherwise the nested marshaller writes all
          // five of its fields.
          writer.writeObject($responseFields[0], onCreateSmartersUrl != null ? onCreateSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built on first call using the payload's own toString; with no payload it
      // reads Data{onCreateSmartersUrl=null}.
      if ($toString == null) {
        $toString = "Data{"
          + "onCreateSmartersUrl=" + onCreateSmartersUrl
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
        // Two Data objects are equal when both payloads are null or the payloads are equal field
        // by field.
        return ((this.onCreateSmartersUrl == null) ? (that.onCreateSmartersUrl == null) : this.onCreateSmartersUrl.equals(that.onCreateSmartersUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1, is multiplied by 1000003, then XORed with the payload hash, so a
      // null payload gives 1000003 ^ 0 = 1000003. $hashCode is stored before the flag, so a thread
      // that sees the flag also sees the value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onCreateSmartersUrl == null) ? 0 : onCreateSmartersUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper is created per Data.Mapper and reused for every event it reads.
       */
      public final OnCreateSmartersUrl.Mapper onCreateSmartersUrlFieldMapper = new OnCreateSmartersUrl.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands a reader positioned on the nested JSON object to this callback, which
        // delegates field parsing to the nested mapper.
        final OnCreateSmartersUrl onCreateSmartersUrl = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnCreateSmartersUrl>() {
          @Override
          public OnCreateSmartersUrl read(ResponseReader reader) {
            return onCreateSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(onCreateSmartersUrl);
      }
    }
  }

  /**
   * Immutable payload of one event, with all five fields required and checked for null in the
   * constructor.
   */
  public static class OnCreateSmartersUrl {
    /**
     * Array order is an index contract: marshaller() and Mapper.map address entries by position 0
     * to 4, so reordering here without updating both breaks reading and writing. The id, createdAt
     * and updatedAt fields are custom scalars (ID, AWSDATETIME) held as plain Strings.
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

    public OnCreateSmartersUrl(String __typename, String id, String baseUrl, String createdAt,
        String updatedAt) {
      // A missing field, including __typename, stops construction at once with a message naming
      // that field.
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
          // Custom scalar fields go through writeCustom with the cast descriptor so the writer
          // treats them as custom types; the cast holds because forCustomType built those entries.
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
        $toString = "OnCreateSmartersUrl{"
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
      if (o instanceof OnCreateSmartersUrl) {
        OnCreateSmartersUrl that = (OnCreateSmartersUrl) o;
        // Every field is compared with String.equals, which needs no null checks because the
        // constructor rejects nulls.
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
      // The five field hashes are folded in declaration order, with a multiply by 1000003 before
      // each XOR, so a field's position affects the result.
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

    public static final class Mapper implements ResponseFieldMapper<OnCreateSmartersUrl> {
      @Override
      public OnCreateSmartersUrl map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType returns Object, and the cast to String matches how this class stores
        // these scalars. A null read here makes the constructor below fail.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String baseUrl = reader.readString($responseFields[2]);
        final String createdAt = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String updatedAt = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new OnCreateSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }
}
