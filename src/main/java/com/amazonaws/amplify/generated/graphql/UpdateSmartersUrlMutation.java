package com.amazonaws.amplify.generated.graphql;

import d.e.a.f.c_2;
import d.e.a.f.f_2;
import d.e.a.f.h_2;
import d.e.a.f.l_2;
import d.e.a.f.m_2;
import d.e.a.f.n_2;
import d.e.a.f.o_2;
import d.e.a.f.p_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import q.d_2;
import q.g_2;

public final class UpdateSmartersUrlMutation implements f_2<UpdateSmartersUrlMutation.Data, UpdateSmartersUrlMutation.Data, UpdateSmartersUrlMutation.Variables> {
  /**
   * $input is declared non-null and $condition is optional. The constructor and the Builder
   * enforce the input side through the same check.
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

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * This holds a single shared instance that name() returns for every mutation of this type.
   */
  private static final h_2 OPERATION_NAME = new h_2() {
    @Override
    public String name() {
      return "UpdateSmartersUrl";
    }
  };

  private final UpdateSmartersUrlMutation.Variables variables;

  public UpdateSmartersUrlMutation(g_2 input, d_2 condition) {
    // Direct construction runs the same input check as Builder.build, so both paths reject input
    // in the same way.
    d.e.a.f.w.g_2.c(input, "input == null");
    variables = new UpdateSmartersUrlMutation.Variables(input, condition);
  }

  @Override
  public String operationId() {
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
  public m_2<UpdateSmartersUrlMutation.Data> responseFieldMapper() {
    return new UpdateSmartersUrlMutation.Data.Mapper();
  }

  @Override
  public h_2 name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private g_2 input;

    private d_2 condition;

    public Builder input(g_2 input) {
      this.input = input;
      return this;
    }

    public Builder condition(d_2 condition) {
      this.condition = condition;
      return this;
    }

    public UpdateSmartersUrlMutation build() {
      // The check runs before the constructor, so the message "input == null" is reported from
      // build. The constructor then repeats the same check.
      d.e.a.f.w.g_2.c(input, "input == null");
      return new UpdateSmartersUrlMutation(input, condition);
    }
  }

  public static class Data implements d.e.a.f.g_2.a {
    /**
     * The root field takes two arguments, each bound by name to an operation variable. The
     * argument map is sized for both entries.
     */
    public static final l_2[] $responseFields = {
      l_2.f("updateSmartersUrl", "updateSmartersUrl", new d.e.a.f.w.f_2<String, Object>(2)
        .b("input", new d.e.a.f.w.f_2<String, Object>(2)
          .b("kind", "Variable")
          .b("variableName", "input")
        .a())
        .b("condition", new d.e.a.f.w.f_2<String, Object>(2)
          .b("kind", "Variable")
          .b("variableName", "condition")
        .a())
      .a(), true, Collections.emptyList())
    };

    /**
     * This may be null. marshaller, equals, toString and hashCode each handle a null value.
     */
    public final UpdateSmartersUrl updateSmartersUrl;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(UpdateSmartersUrl updateSmartersUrl) {
      this.updateSmartersUrl = updateSmartersUrl;
    }

    public UpdateSmartersUrl updateSmartersUrl() {
      return this.updateSmartersUrl;
    }

    @Override
    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void marshal(p_2 writer) {
          // A null result is written as null and not as a nested object.
          writer.d($responseFields[0], updateSmartersUrl != null ? updateSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The field is final, so a string built once by any thread stays correct.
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
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null result, h is 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (updateSmartersUrl == null) ? 0 : updateSmartersUrl.hashCode();
        // The flag is set after the hash is stored. A reader that sees the volatile flag as true
        // also sees the stored value.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m_2<Data> {
      public final UpdateSmartersUrl.Mapper updateSmartersUrlFieldMapper = new UpdateSmartersUrl.Mapper();

      @Override
      public Data map(o_2 reader) {
        // The nested object is parsed through the mapper held in updateSmartersUrlFieldMapper.
        final UpdateSmartersUrl updateSmartersUrl = reader.a($responseFields[0], new o_2.c_2<UpdateSmartersUrl>() {
          @Override
          public UpdateSmartersUrl read(o_2 reader) {
            return updateSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(updateSmartersUrl);
      }
    }
  }

  public static class UpdateSmartersUrl {
    /**
     * Indexes 1, 3 and 4 are built with l_2.d and a q.b_2 scalar type, and marshaller and Mapper
     * cast those entries to l_2.c_2. Keep the order unchanged.
     */
    public static final l_2[] $responseFields = {
      l_2.g("__typename", "__typename", null, false, Collections.emptyList()),
      l_2.d("id", "id", null, false, q.b_2.ID, Collections.emptyList()),
      l_2.g("baseUrl", "baseUrl", null, false, Collections.emptyList()),
      l_2.d("createdAt", "createdAt", null, false, q.b_2.AWSDATETIME, Collections.emptyList()),
      l_2.d("updatedAt", "updatedAt", null, false, q.b_2.AWSDATETIME, Collections.emptyList())
    };

    public final String __typename;

    public final String id;

    public final String baseUrl;

    public final String createdAt;

    public final String updatedAt;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Every field goes through the check with a message naming that field. equals and hashCode
     * dereference all five fields.
     */
    public UpdateSmartersUrl(String __typename, String id, String baseUrl, String createdAt, String updatedAt) {
      this.__typename = d.e.a.f.w.g_2.c(__typename, "__typename == null");
      this.id = d.e.a.f.w.g_2.c(id, "id == null");
      this.baseUrl = d.e.a.f.w.g_2.c(baseUrl, "baseUrl == null");
      this.createdAt = d.e.a.f.w.g_2.c(createdAt, "createdAt == null");
      this.updatedAt = d.e.a.f.w.g_2.c(updatedAt, "updatedAt == null");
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

    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void marshal(p_2 writer) {
          // Fields are written in $responseFields index order.
          writer.c($responseFields[0], __typename);
          writer.a((l_2.c_2) $responseFields[1], id);
          writer.c($responseFields[2], baseUrl);
          writer.a((l_2.c_2) $responseFields[3], createdAt);
          writer.a((l_2.c_2) $responseFields[4], updatedAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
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
      if (!$hashCodeMemoized) {
        int h = 1;
        // The multiply-then-XOR chain depends on field order, and int overflow wraps silently.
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

    public static final class Mapper implements m_2<UpdateSmartersUrl> {
      @Override
      public UpdateSmartersUrl map(o_2 reader) {
        // Plain entries are read with d and scalar entries with b, following the kinds in
        // $responseFields.
        final String __typename = reader.d($responseFields[0]);
        final String id = reader.b((l_2.c_2) $responseFields[1]);
        final String baseUrl = reader.d($responseFields[2]);
        final String createdAt = reader.b((l_2.c_2) $responseFields[3]);
        final String updatedAt = reader.b((l_2.c_2) $responseFields[4]);
        return new UpdateSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }

  public static final class Variables extends d.e.a.f.g_2.b_2 {
    private g_2 input;

    private d_2 condition;

    /**
     * Insertion order is kept, so "input" always comes before "condition".
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(g_2 input, d_2 condition) {
      this.valueMap.put("input", input);
      // The "condition" key is present even when no condition was given.
      this.valueMap.put("condition", condition);
    }

    public g_2 input() {
      return input;
    }

    public d_2 condition() {
      return condition;
    }

    @Override
    public c_2 marshaller() {
      return new c_2() {
        @Override
        public void marshal(d.e.a.f.d_2 writer) {
          // the input cannot be written
          throw null;
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // The map is returned as a read-only view.
      return Collections.unmodifiableMap(valueMap);
    }
  }
}
