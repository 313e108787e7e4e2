/*
 * Defines a GraphQL mutation that updates one SmartersUrl record from a required input and an
 * optional condition, and maps the server's reply into immutable Java values. A caller creates it
 * with the constructor or the Builder, and both paths require a non-null input before Variables is
 * created. The Variables marshaller writes input and condition as request variables, and valueMap
 * exposes them in the same order. For each reply, Data.Mapper reads the updateSmartersUrl object
 * through UpdateSmartersUrl.Mapper, which reads the record fields by position in $responseFields.
 * The marshallers can write the values back in the same layout.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import com.amazonaws.amplify.generated.graphql.type.ModelSmartersUrlConditionInput;
import com.amazonaws.amplify.generated.graphql.type.UpdateSmartersUrlInput;

public final class UpdateSmartersUrlMutation implements Mutation<UpdateSmartersUrlMutation.Data, UpdateSmartersUrlMutation.Data, UpdateSmartersUrlMutation.Variables> {
  /**
   * input is declared non-null with "!" and condition is nullable. The selection set must stay
   * aligned, field for field and in order, with UpdateSmartersUrl.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateSmartersUrl($input: UpdateSmartersUrlInput!, $condition: ModelSmartersUrlConditionInput) {\n"
      + "  updateSmartersUrl(input: $input, condition: $condition) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    baseUrl\n"
      + "    createdAt\n"
      + "    updatedAt\n"
      + "  }\n"
      + "}";

  /**
   * This is the same text as the definition, and queryDocument returns it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance serves every call to name(). Its value matches the operation name in the
   * definition.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateSmartersUrl";
    }
  };

  private final UpdateSmartersUrlMutation.Variables variables;

  /**
   * Only input is checked, matching the "!" on $input. condition may be null, and Variables then
   * stores and writes it as null.
   */
  public UpdateSmartersUrlMutation(UpdateSmartersUrlInput input, ModelSmartersUrlConditionInput condition) {
    // The check's return value is ignored, and only its side effect on a null input matters here.
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateSmartersUrlMutation.Variables(input, condition);
  }

  @Override
  public String operationId() {
    // The value is a constant and does not change with input or condition.
    return "f7b8a812eeef19f06438f2448f904effe0cf5907e2002dd14c71e27b28bd62f5";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateSmartersUrlMutation.Data wrapData(UpdateSmartersUrlMutation.Data data) {
    return data;
  }

  @Override
  public UpdateSmartersUrlMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateSmartersUrlMutation.Data> responseFieldMapper() {
    // Each call returns a fresh mapper with its own nested UpdateSmartersUrl.Mapper.
    return new UpdateSmartersUrlMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the two arguments. Setters may be called in any order and more than
   * once, and the last value wins.
   */
  public static final class Builder {
    private UpdateSmartersUrlInput input;

    private ModelSmartersUrlConditionInput condition;

    public Builder input(UpdateSmartersUrlInput input) {
      this.input = input;
      return this;
    }

    public Builder condition(ModelSmartersUrlConditionInput condition) {
      this.condition = condition;
      return this;
    }

    public UpdateSmartersUrlMutation build() {
      // input is checked here before the constructor repeats the same check, so an unset input is
      // caught at build time.
      Utils.checkNotNull(input, "input == null");
      return new UpdateSmartersUrlMutation(input, condition);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * There is one entry, for the updateSmartersUrl object. Its argument map binds input and
     * condition to the request variables of the same names, and the true flag marks the result as
     * optional, so Data can hold null.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateSmartersUrl", "updateSmartersUrl", new UnmodifiableMapBuilder<String, Object>(2)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
        .put("condition", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "condition")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * This field may be null, and marshaller, equals and hashCode handle that case.
     */
    public final UpdateSmartersUrl updateSmartersUrl;

    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * The hash is stored before this volatile flag is set, so a thread reading true sees the
     * finished hash.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(UpdateSmartersUrl updateSmartersUrl) {
      this.updateSmartersUrl = updateSmartersUrl;
    }

    public UpdateSmartersUrl updateSmartersUrl() {
      return this.updateSmartersUrl;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object, not skipped.
          writer.writeObject($responseFields[0], updateSmartersUrl != null ? updateSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateSmartersUrl=" + updateSmartersUrl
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
        return ((this.updateSmartersUrl == null) ? (that.updateSmartersUrl == null) : this.updateSmartersUrl.equals(that.updateSmartersUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is computed once and cached. For a null result, h is 1 * 1000003 = 1000003, and
      // XOR with 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateSmartersUrl == null) ? 0 : updateSmartersUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused for each nested read.
       */
      public final UpdateSmartersUrl.Mapper updateSmartersUrlFieldMapper = new UpdateSmartersUrl.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested record is built by the shared field mapper, and the result goes straight into
        // Data without a null check.
        final UpdateSmartersUrl updateSmartersUrl = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateSmartersUrl>() {
          @Override
          public UpdateSmartersUrl read(ResponseReader reader) {
            return updateSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(updateSmartersUrl);
      }
    }
  }

  /**
   * Immutable copy of the updated record as returned by the server. Each field is required, and
   * each value is stored only after going through Utils.checkNotNull.
   */
  public static class UpdateSmartersUrl {
    /**
     * Indexes 1, 3 and 4 are built with forCustomType and a CustomType scalar, and marshaller and Mapper
     * cast those entries to ResponseField.CustomTypeField. Keep the order unchanged.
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
     * Cached toString result. The fields are final, so concurrent first calls produce equal
     * strings.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Each value passes through checkNotNull, and what it returns is stored. equals and hashCode
     * later dereference every field directly because of that.
     */
    public UpdateSmartersUrl(String __typename, String id, String baseUrl, String createdAt, String updatedAt) {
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
          // Fields are written in array order, with writeCustom used only for the three entries
          // built by forCustomType.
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
      if ($toString == null) {
        // For example, id "a", baseUrl "b", typename t and timestamps c and u render as
        // UpdateSmartersUrl{__typename=t, id=a, baseUrl=b, createdAt=c, updatedAt=u}.
        $toString = "UpdateSmartersUrl{"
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
      if (o instanceof UpdateSmartersUrl) {
        UpdateSmartersUrl that = (UpdateSmartersUrl) o;
        // All five fields must match, compared in declaration order. The && stops at the first
        // field that differs.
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
      // Each field is mixed in by one multiply then one XOR, in declaration order. Because of that
      // order, swapping two field values generally gives a different hash.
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

    public static final class Mapper implements ResponseFieldMapper<UpdateSmartersUrl> {
      @Override
      public UpdateSmartersUrl map(ResponseReader reader) {
        // Plain entries are read with readString and scalar entries with readCustomType, following the kinds in
        // $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String baseUrl = reader.readString($responseFields[2]);
        final String createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        // The constructor's checks are applied to the five values just read.
        return new UpdateSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }

  /**
   * Carries both arguments as fields for the accessors and the marshaller, and in an ordered map
   * for valueMap.
   */
  public static final class Variables extends Operation.Variables {
    private final UpdateSmartersUrlInput input;

    private final ModelSmartersUrlConditionInput condition;

    /**
     * transient keeps this map out of Java serialization. The LinkedHashMap preserves
     * input-then-condition order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * This constructor does not check input itself. The non-null guarantee comes only from
     * UpdateSmartersUrlMutation and its Builder.
     */
    public Variables(UpdateSmartersUrlInput input, ModelSmartersUrlConditionInput condition) {
      this.input = input;
      this.condition = condition;
      this.valueMap.put("input", input);
      // Both keys are always present, even when condition is null, so the map always has two
      // entries.
      this.valueMap.put("condition", condition);
    }

    public UpdateSmartersUrlInput input() {
      return input;
    }

    public ModelSmartersUrlConditionInput condition() {
      return condition;
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // input has no null guard here, which relies on the outer constructor's check. Creating
          // Variables directly with a null input would bypass it.
          writer.writeObject("input", input.marshaller());
          // A null condition is written as an explicit null value.
          writer.writeObject("condition", condition != null ? condition.marshaller() : null);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view backed by the map, so callers cannot change the stored arguments.
      return Collections.unmodifiableMap(valueMap);
    }
  }
}
