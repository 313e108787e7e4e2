package com.amazonaws.amplify.generated.graphql;

import d.e.a.f.c_2;
import d.e.a.f.d_2;
import d.e.a.f.h_2;
import d.e.a.f.l_2;
import d.e.a.f.m_2;
import d.e.a.f.n_2;
import d.e.a.f.o_2;
import d.e.a.f.p_2;
import d.e.a.f.u;
import d.e.a.f.w.g_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import q.f_2;

public final class OnCreateSmartersUrlSubscription implements u<OnCreateSmartersUrlSubscription.Data, OnCreateSmartersUrlSubscription.Data, OnCreateSmartersUrlSubscription.Variables> {
  /**
   * The selection set lists the same five fields, in the same order, as
   * OnCreateSmartersUrl.$responseFields. A field added here is not read unless it is also added
   * there and to its Mapper.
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

  /**
   * queryDocument() returns this same string.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance, returned by every call to name().
   */
  private static final h_2 OPERATION_NAME = new h_2() {
    @Override
    public String name() {
      return "OnCreateSmartersUrl";
    }
  };

  private final Variables variables;

  /**
   * A null filter is accepted and kept as a null value under the "filter" key of valueMap.
   */
  public OnCreateSmartersUrlSubscription(f_2 filter) {
    variables = new Variables(filter);
  }

  @Override
  public String operationId() {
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
  public m_2<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * The response type and the wrapped type are both Data, so nothing needs converting.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public h_2 name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private f_2 filter;

    public Builder() {
    }

    public Builder filter(
        f_2 filter) {
      return this;
    }

    public OnCreateSmartersUrlSubscription build() {
      return new OnCreateSmartersUrlSubscription(filter);
    }
  }

  public static final class Variables extends d.e.a.f.g_2.b_2 {
    private f_2 filter;

    /**
     * Holds exactly one key, "filter". Transient, so it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(
        f_2 filter) {
      this.valueMap.put("filter", filter);
    }

    public f_2 filter() {
      return filter;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the live map, so callers cannot add or replace variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public c_2 marshaller() {
      return new c_2() {
        @Override
        public void marshal(d_2 writer) {
          if (filter != null) {
            throw null;
          }
          writer.b("filter", null);
        }
      };
    }
  }

  /**
   * Data returned by the subscription.
   */
  public static class Data implements d.e.a.f.g_2.a {
    /**
     * The argument map binds the field's "filter" argument to the operation variable named
     * "filter", matching $filter in OPERATION_DEFINITION.
     */
    public static final l_2[] $responseFields = {
      l_2.f("onCreateSmartersUrl", "onCreateSmartersUrl", new d.e.a.f.w.f_2(1)
        .b("filter", new d.e.a.f.w.f_2(2)
          .b("kind", "Variable")
          .b("variableName", "filter")
        .a())
      .a(), true, Collections.emptyList())
    };

    public final OnCreateSmartersUrl onCreateSmartersUrl;

    private volatile String $toString;

    /**
     * Memoized. $hashCodeMemoized is written after $hashCode, so a thread that sees the flag as
     * true also sees the stored hash. Two threads may both compute it, which is harmless because
     * the field it depends on is final.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(OnCreateSmartersUrl onCreateSmartersUrl) {
      this.onCreateSmartersUrl = onCreateSmartersUrl;
    }

    public OnCreateSmartersUrl onCreateSmartersUrl() {
      return this.onCreateSmartersUrl;
    }

    @Override
    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void marshal(p_2 writer) {
          // A null child is written as a null object rather than skipped.
          writer.d($responseFields[0], onCreateSmartersUrl != null ? onCreateSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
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
        return ((this.onCreateSmartersUrl == null) ? (that.onCreateSmartersUrl == null) : this.onCreateSmartersUrl.equals(that.onCreateSmartersUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null child the result is 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (onCreateSmartersUrl == null) ? 0 : onCreateSmartersUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m_2<Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      public final OnCreateSmartersUrl.Mapper onCreateSmartersUrlFieldMapper = new OnCreateSmartersUrl.Mapper();

      @Override
      public Data map(o_2 reader) {
        final OnCreateSmartersUrl onCreateSmartersUrl = reader.a($responseFields[0], new o_2.c_2<OnCreateSmartersUrl>() {
          @Override
          public OnCreateSmartersUrl read(o_2 reader) {
            return onCreateSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(onCreateSmartersUrl);
      }
    }
  }

  public static class OnCreateSmartersUrl {
    /**
     * The marshaller and the Mapper address these entries by index, so reordering them means
     * updating both. Entries 1, 3 and 4 carry a custom scalar type and go through the typed read
     * and write overloads.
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

    public OnCreateSmartersUrl(String __typename, String id, String baseUrl, String createdAt,
        String updatedAt) {
      // equals and hashCode dereference every field without a null check, so all five are expected
      // to be non-null.
      this.__typename = g_2.c(__typename, "__typename == null");
      this.id = g_2.c(id, "id == null");
      this.baseUrl = g_2.c(baseUrl, "baseUrl == null");
      this.createdAt = g_2.c(createdAt, "createdAt == null");
      this.updatedAt = g_2.c(updatedAt, "updatedAt == null");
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
        // Timestamps are compared as text, so the same instant written in two formats is not
        // equal.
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
        // Each field is mixed in by multiply-then-xor in declaration order, so swapping two fields
        // gives a different hash.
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

    public static final class Mapper implements m_2<OnCreateSmartersUrl> {
      @Override
      public OnCreateSmartersUrl map(o_2 reader) {
        final String __typename = reader.d($responseFields[0]);
        // Custom scalar values come back as Object and are cast to String.
        final String id = (String) reader.b((l_2.c_2) $responseFields[1]);
        final String baseUrl = reader.d($responseFields[2]);
        final String createdAt = (String) reader.b((l_2.c_2) $responseFields[3]);
        final String updatedAt = (String) reader.b((l_2.c_2) $responseFields[4]);
        return new OnCreateSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }
}
