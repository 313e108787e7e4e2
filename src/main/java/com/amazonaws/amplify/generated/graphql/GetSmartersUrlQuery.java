/*
 * Defines an Apollo GraphQL query that fetches one record by id and maps the reply into immutable
 * value objects. A query is built with a non-null id, which Variables writes as an ID scalar. The
 * client sends queryDocument with the variables, then uses responseFieldMapper to turn the
 * reader's data into a Data that holds one GetSmartersUrl. Marshallers write the same objects back
 * in the order the mappers read them. Data and GetSmartersUrl compute their toString and hashCode
 * lazily and cache the results.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.amazonaws.amplify.generated.graphql.type.CustomType;

public final class GetSmartersUrlQuery implements Query<GetSmartersUrlQuery.Data, GetSmartersUrlQuery.Data, GetSmartersUrlQuery.Variables> {
  /**
   * Requests __typename alongside the fields, so the reply names the object's type.
   */
  public static final String OPERATION_DEFINITION = "query GetSmartersUrl($id: ID!) {\n"
      + "  getSmartersUrl(id: $id) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    baseUrl\n"
      + "    createdAt\n"
      + "    updatedAt\n"
      + "  }\n"
      + "}";

  /**
   * queryDocument returns this same text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance, returned by name().
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetSmartersUrl";
    }
  };

  private final GetSmartersUrlQuery.Variables variables;

  public GetSmartersUrlQuery(String id) {
    // A null id is rejected at construction, not when the query is sent.
    Utils.checkNotNull(id, "id == null");
    variables = new GetSmartersUrlQuery.Variables(id);
  }

  @Override
  public String operationId() {
    // A fixed identifier string for this operation, returned unchanged on every call.
    return "9f873e89c0045c1a5e172ebdc935a1f7b17596a3d467321464c853b5083c111e";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetSmartersUrlQuery.Data wrapData(GetSmartersUrlQuery.Data data) {
    // Data is already the shape returned to callers, so wrapping returns it unchanged.
    return data;
  }

  @Override
  public GetSmartersUrlQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetSmartersUrlQuery.Data> responseFieldMapper() {
    // Returns a new mapper on each call; it holds no state beyond its nested mapper.
    return new GetSmartersUrlQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String id;

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public GetSmartersUrlQuery build() {
      // The builder checks too, so a builder left without an id fails in build.
      Utils.checkNotNull(id, "id == null");
      return new GetSmartersUrlQuery(id);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single object field whose argument map {id: {kind: Variable, variableName: id}} takes its
     * id from the query variable "id". The true flag marks the field optional, so Data may hold
     * null when no record is found.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("getSmartersUrl", "getSmartersUrl", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * Null when the server returns no object.
     */
    public final GetSmartersUrl getSmartersUrl;

    /**
     * Cached text; volatile makes a value written by one thread visible to others. Racing threads
     * may each build it, but they produce equal strings.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash can legitimately be 0.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(GetSmartersUrl getSmartersUrl) {
      this.getSmartersUrl = getSmartersUrl;
    }

    public GetSmartersUrl getSmartersUrl() {
      return this.getSmartersUrl;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when the field is null, instead of calling a marshaller.
          writer.writeObject($responseFields[0], getSmartersUrl != null ? getSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "getSmartersUrl=" + getSmartersUrl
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
        // Null-safe comparison: two Data objects without a record are equal.
        return ((this.getSmartersUrl == null) ? (that.getSmartersUrl == null) : this.getSmartersUrl.equals(that.getSmartersUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, is multiplied by 1000003, then XORed with the field's hash; with a null
        // field the result is 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (getSmartersUrl == null) ? 0 : getSmartersUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final GetSmartersUrl.Mapper getSmartersUrlFieldMapper = new GetSmartersUrl.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The inner reader maps the nested object; a null field gives a null result.
        final GetSmartersUrl getSmartersUrl = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetSmartersUrl>() {
          @Override
          public GetSmartersUrl read(ResponseReader reader) {
            return getSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(getSmartersUrl);
      }
    }
  }

  public static class GetSmartersUrl {
    /**
     * Five required fields (the false flag marks each as non-optional). id uses the ID scalar and
     * the timestamps use AWSDateTime, all held as strings per CustomType.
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

    public GetSmartersUrl(String __typename, String id, String baseUrl, String createdAt, String updatedAt) {
      // Every field is required: a null makes checkNotNull throw, so a reply missing any of them
      // fails mapping.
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
          // The casts are needed because writeCustom takes a CustomTypeField; each array index
          // must match the definitions above.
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
        $toString = "GetSmartersUrl{"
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
      if (o instanceof GetSmartersUrl) {
        GetSmartersUrl that = (GetSmartersUrl) o;
        // Compares fields directly without null checks, since the constructor forbids nulls.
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
      // Each field's hash is folded in with a multiply and an XOR, in declaration order;
      // reordering changes the hash values but not equality.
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

    public static final class Mapper implements ResponseFieldMapper<GetSmartersUrl> {
      @Override
      public GetSmartersUrl map(ResponseReader reader) {
        // Reads follow the $responseFields index order used by the marshaller.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String baseUrl = reader.readString($responseFields[2]);
        final String createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new GetSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String id;

    /**
     * transient keeps the map out of Java serialization; LinkedHashMap preserves insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public String id() {
      return id;
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written as the ID custom scalar, not as a plain string.
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot change the variables sent.
      return Collections.unmodifiableMap(valueMap);
    }
  }
}
