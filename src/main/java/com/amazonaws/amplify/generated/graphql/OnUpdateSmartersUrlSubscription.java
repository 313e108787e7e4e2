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

public final class OnUpdateSmartersUrlSubscription implements u<OnUpdateSmartersUrlSubscription.Data, OnUpdateSmartersUrlSubscription.Data, OnUpdateSmartersUrlSubscription.Variables> {
  /**
   * The selection set here must stay in step with OnUpdateSmartersUrl.$responseFields, which lists
   * the same five fields in the same order and maps them by index.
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

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * This holds a single shared instance, so name() returns the same object for every subscription
   * of this type.
   */
  private static final h_2 OPERATION_NAME = new h_2() {
    @Override
    public String name() {
      return "OnUpdateSmartersUrl";
    }
  };

  private final OnUpdateSmartersUrlSubscription.Variables variables;

  /**
   * The filter is stored only inside Variables. This class keeps no copy of its own.
   */
  public OnUpdateSmartersUrlSubscription(f_2 filter) {
    variables = new OnUpdateSmartersUrlSubscription.Variables(filter);
  }

  @Override
  public String operationId() {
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
  public m_2<OnUpdateSmartersUrlSubscription.Data> responseFieldMapper() {
    // A new Mapper is made on each call, and with it a fresh nested field mapper.
    return new OnUpdateSmartersUrlSubscription.Data.Mapper();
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

    public Builder filter(f_2 filter) {
      this.filter = filter;
      return this;
    }

    public OnUpdateSmartersUrlSubscription build() {
      return new OnUpdateSmartersUrlSubscription(filter);
    }
  }

  public static class Data implements d.e.a.f.g_2.a {
    /**
     * This is the single root field. Its "filter" argument is bound to the operation variable of
     * the same name instead of a literal value, so each subscription's filter comes from
     * Variables.valueMap.
     */
    public static final l_2[] $responseFields = {
      l_2.f("onUpdateSmartersUrl", "onUpdateSmartersUrl", new d.e.a.f.w.f_2<String, Object>(1)
        .b("filter", new d.e.a.f.w.f_2<String, Object>(2)
          .b("kind", "Variable")
          .b("variableName", "filter")
        .a())
      .a(), true, Collections.emptyList())
    };

    /**
     * This may be null. marshaller, equals, toString and hashCode each handle a null value.
     */
    public final OnUpdateSmartersUrl onUpdateSmartersUrl;

    /**
     * The cached values below are sound because the only field is final, so the result can never
     * change after construction.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(OnUpdateSmartersUrl onUpdateSmartersUrl) {
      this.onUpdateSmartersUrl = onUpdateSmartersUrl;
    }

    public OnUpdateSmartersUrl onUpdateSmartersUrl() {
      return this.onUpdateSmartersUrl;
    }

    @Override
    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void marshal(p_2 writer) {
          // A null payload is written as null and not as a nested object.
          writer.d($responseFields[0], onUpdateSmartersUrl != null ? onUpdateSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string on first use. Both produce an equal value, so the
      // race is harmless.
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
      if (!$hashCodeMemoized) {
        // With a null payload, h is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (onUpdateSmartersUrl == null) ? 0 : onUpdateSmartersUrl.hashCode();
        // The hash is stored before the flag is set. A thread that reads the volatile flag as true
        // is therefore guaranteed to see the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m_2<Data> {
      public final OnUpdateSmartersUrl.Mapper onUpdateSmartersUrlFieldMapper = new OnUpdateSmartersUrl.Mapper();

      @Override
      public Data map(o_2 reader) {
        // The nested object is read through its own mapper, held in
        // onUpdateSmartersUrlFieldMapper.
        final OnUpdateSmartersUrl onUpdateSmartersUrl = reader.a($responseFields[0], new o_2.c_2<OnUpdateSmartersUrl>() {
          @Override
          public OnUpdateSmartersUrl read(o_2 reader) {
            return onUpdateSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(onUpdateSmartersUrl);
      }
    }
  }

  public static class OnUpdateSmartersUrl {
    /**
     * Indexes 1, 3 and 4 are built with l_2.d and a q.b_2 scalar type. Only those entries are cast
     * to l_2.c_2 in marshaller and Mapper, so reordering this array breaks those casts.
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
     * Each argument passes through g_2.c with a message naming that field. equals and hashCode
     * then call methods on every field directly.
     */
    public OnUpdateSmartersUrl(String __typename, String id, String baseUrl, String createdAt, String updatedAt) {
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
          // The write order follows the $responseFields indexes 0 to 4.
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
        // Each field is folded in by multiplying by 1000003 and then applying XOR. Field order
        // therefore affects the result, and int overflow simply wraps.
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

    public static final class Mapper implements m_2<OnUpdateSmartersUrl> {
      @Override
      public OnUpdateSmartersUrl map(o_2 reader) {
        // The read order and the choice of reader method match the field kinds in $responseFields.
        // d is used for plain entries and b for the cast scalar entries.
        final String __typename = reader.d($responseFields[0]);
        final String id = reader.b((l_2.c_2) $responseFields[1]);
        final String baseUrl = reader.d($responseFields[2]);
        final String createdAt = reader.b((l_2.c_2) $responseFields[3]);
        final String updatedAt = reader.b((l_2.c_2) $responseFields[4]);
        return new OnUpdateSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }

  public static final class Variables extends d.e.a.f.g_2.b_2 {
    private f_2 filter;

    /**
     * LinkedHashMap keeps the key order as inserted. The map is transient, so Java serialization
     * skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(f_2 filter) {
      // The key is stored even when filter is null, so valueMap always contains "filter".
      this.valueMap.put("filter", filter);
    }

    public f_2 filter() {
      return filter;
    }

    @Override
    public c_2 marshaller() {
      return new c_2() {
        @Override
        public void marshal(d_2 writer) {
          // only an absent filter can be written
          if (filter != null) {
            throw null;
          }
          writer.b("filter", null);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the map, not a copy.
      return Collections.unmodifiableMap(valueMap);
    }
  }
}
