/*
 * Defines a GraphQL subscription for update events on SmartersUrl records, optionally narrowed by
 * a filter, and turns each event payload into immutable Java values. A caller creates the
 * operation with the constructor or the Builder, and the filter is held in Variables. The
 * Variables marshaller writes the filter as the request variable, and valueMap exposes it by name.
 * For each response, responseFieldMapper supplies a Data.Mapper, which reads the
 * onUpdateSmartersUrl object through OnUpdateSmartersUrl.Mapper. Both value classes can write
 * themselves back out through their marshallers, and their ResponseField arrays are shared by the
 * read and write code, which index them by position.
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

public final class OnUpdateSmartersUrlSubscription implements Subscription<OnUpdateSmartersUrlSubscription.Data, OnUpdateSmartersUrlSubscription.Data, OnUpdateSmartersUrlSubscription.Variables> {
  /**
   * The selection set names the same five fields, in the same order, as
   * OnUpdateSmartersUrl.$responseFields. Keep the two in step, because the mapper reads exactly
   * the entries in that array.
   */
  public static final String OPERATION_DEFINITION = "subscription OnUpdateSmartersUrl($filter: ModelSubscriptionSmartersUrlFilterInput) {\n"
      + "  onUpdateSmartersUrl(filter: $filter) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    baseUrl\n"
      + "    createdAt\n"
      + "    updatedAt\n"
      + "  }\n"
      + "}";

  /**
   * This is the same string as the definition, and queryDocument returns it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance serves every call to name(). Its value matches the operation name written
   * in the definition.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnUpdateSmartersUrl";
    }
  };

  private final OnUpdateSmartersUrlSubscription.Variables variables;

  /**
   * The filter is not checked here, so null is accepted. Variables still stores a null filter
   * under the "filter" key, and its marshaller writes it as a null object.
   */
  public OnUpdateSmartersUrlSubscription(ModelSubscriptionSmartersUrlFilterInput filter) {
    variables = new OnUpdateSmartersUrlSubscription.Variables(filter);
  }

  @Override
  public String operationId() {
    // The value is a constant and does not depend on the filter passed in.
    return "ed232b41428140773a2b72b5ab066ac6c6fbf1383cf621b5cb03574068526def";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OnUpdateSmartersUrlSubscription.Data wrapData(OnUpdateSmartersUrlSubscription.Data data) {
    return data;
  }

  @Override
  public OnUpdateSmartersUrlSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<OnUpdateSmartersUrlSubscription.Data> responseFieldMapper() {
    // Each call builds a fresh Data.Mapper, and each Data.Mapper creates its own nested
    // OnUpdateSmartersUrl.Mapper.
    return new OnUpdateSmartersUrlSubscription.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the optional filter. build does no checks, so calling build without
   * filter gives the same result as passing null to the constructor.
   */
  public static final class Builder {
    private ModelSubscriptionSmartersUrlFilterInput filter;

    public Builder filter(ModelSubscriptionSmartersUrlFilterInput filter) {
      this.filter = filter;
      return this;
    }

    public OnUpdateSmartersUrlSubscription build() {
      return new OnUpdateSmartersUrlSubscription(filter);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * There is a single entry, for the onUpdateSmartersUrl object. Its argument map binds the
     * field's filter argument to the request variable named filter, and the true flag marks the
     * field as optional, so a null payload is allowed.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("onUpdateSmartersUrl", "onUpdateSmartersUrl", new UnmodifiableMapBuilder<String, Object>(1)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "filter")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * This field may be null, and marshaller, equals and hashCode each guard against that case.
     */
    public final OnUpdateSmartersUrl onUpdateSmartersUrl;

    /**
     * Cache for toString. Because the payload field is final, two threads that race to fill it
     * compute equal strings.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * The hash is written before this flag is set, and both fields are volatile, so a thread that
     * sees true also sees the stored hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(OnUpdateSmartersUrl onUpdateSmartersUrl) {
      this.onUpdateSmartersUrl = onUpdateSmartersUrl;
    }

    public OnUpdateSmartersUrl onUpdateSmartersUrl() {
      return this.onUpdateSmartersUrl;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null payload is written as a null object, not skipped.
          writer.writeObject($responseFields[0], onUpdateSmartersUrl != null ? onUpdateSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "onUpdateSmartersUrl=" + onUpdateSmartersUrl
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
        return ((this.onUpdateSmartersUrl == null) ? (that.onUpdateSmartersUrl == null) : this.onUpdateSmartersUrl.equals(that.onUpdateSmartersUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is computed once and then cached. With a null payload, h becomes 1 * 1000003 =
      // 1000003, and XOR with 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (onUpdateSmartersUrl == null) ? 0 : onUpdateSmartersUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * This mapper is created once per Data.Mapper and reused for every nested read it performs.
       */
      public final OnUpdateSmartersUrl.Mapper onUpdateSmartersUrlFieldMapper = new OnUpdateSmartersUrl.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The inner ObjectReader delegates to the shared nested mapper. Whatever readObject
        // returns goes to Data unchecked, and Data accepts null.
        final OnUpdateSmartersUrl onUpdateSmartersUrl = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnUpdateSmartersUrl>() {
          @Override
          public OnUpdateSmartersUrl read(ResponseReader reader) {
            return onUpdateSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(onUpdateSmartersUrl);
      }
    }
  }

  /**
   * Immutable payload of one update event. All five values are required strings, including the
   * custom scalars id, createdAt and updatedAt.
   */
  public static class OnUpdateSmartersUrl {
    /**
     * Indexes 1, 3 and 4 are built with forCustomType and a CustomType scalar. Only those entries are cast
     * to ResponseField.CustomTypeField in marshaller and Mapper, so reordering this array breaks those casts.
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

    /**
     * Caches for toString and hashCode follow the same scheme as in Data.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Each argument passes through Utils.checkNotNull with a message naming that field. equals and hashCode
     * then call methods on every field directly.
     */
    public OnUpdateSmartersUrl(String __typename, String id, String baseUrl, String createdAt, String updatedAt) {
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
          // Each field is written in array order, using writeString or writeCustom to match how
          // its entry was built.
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], baseUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], updatedAt);
        }
      };
    }

    @Override
    public String toString() {
      // For example, id "a" and baseUrl "b" with typename and timestamps t, c, u render as
      // OnUpdateSmartersUrl{__typename=t, id=a, baseUrl=b, createdAt=c, updatedAt=u}.
      if ($toString == null) {
        $toString = "OnUpdateSmartersUrl{"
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
      if (o instanceof OnUpdateSmartersUrl) {
        OnUpdateSmartersUrl that = (OnUpdateSmartersUrl) o;
        // Fields are dereferenced with no null guard, which relies on the constructor having
        // stored the values returned by checkNotNull.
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
      // Each field does one multiply then one XOR, in declaration order. Because of that order,
      // swapping the values of two fields generally changes the hash.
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

    public static final class Mapper implements ResponseFieldMapper<OnUpdateSmartersUrl> {
      @Override
      public OnUpdateSmartersUrl map(ResponseReader reader) {
        // The read order and the choice of reader method match the field kinds in $responseFields.
        // readString is used for plain entries and readCustomType for the cast scalar entries.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String baseUrl = reader.readString($responseFields[2]);
        final String createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        // The constructor's checks are applied to the values just read from the response.
        return new OnUpdateSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }

  /**
   * Holds the optional filter in two places: a field used by the accessor and the marshaller, and
   * an ordered map used by valueMap.
   */
  public static final class Variables extends Operation.Variables {
    private final ModelSubscriptionSmartersUrlFilterInput filter;

    /**
     * Being transient, this map is skipped by Java serialization of a Variables object. The
     * LinkedHashMap keeps keys in insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(ModelSubscriptionSmartersUrlFilterInput filter) {
      this.filter = filter;
      // The key is put even when filter is null, so the map always has exactly one entry.
      this.valueMap.put("filter", filter);
    }

    public ModelSubscriptionSmartersUrlFilterInput filter() {
      return filter;
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A null filter is written as an explicit null value, not omitted.
          writer.writeObject("filter", filter != null ? filter.marshaller() : null);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view. Callers cannot change the map, but the view reads through to it.
      return Collections.unmodifiableMap(valueMap);
    }
  }
}
