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

public final class OnDeleteSmartersUrlSubscription implements u<OnDeleteSmartersUrlSubscription.Data, OnDeleteSmartersUrlSubscription.Data, OnDeleteSmartersUrlSubscription.Variables> {
  /**
   * The selection set matches OnDeleteSmartersUrl.$responseFields field for field and in order. A
   * new field here must also be added there and to its Mapper, or it is never read.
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
      return "OnDeleteSmartersUrl";
    }
  };

  private final Variables variables;

  /**
   * A null filter is accepted and stored as a null value under the "filter" key of valueMap.
   */
  public OnDeleteSmartersUrlSubscription(f_2 filter) {
    variables = new Variables(filter);
  }

  @Override
  public String operationId() {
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
  public m_2<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Response and wrapped data are both Data, so the value passes through unchanged.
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

    public OnDeleteSmartersUrlSubscription build() {
      return new OnDeleteSmartersUrlSubscription(filter);
    }
  }

  public static final class Variables extends d.e.a.f.g_2.b_2 {
    private f_2 filter;

    /**
     * Holds exactly one key, "filter". Transient, so it is excluded from Java serialization.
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
      // A read-only view of the live map, so callers cannot add or replace variables.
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
     * The argument map ties the field's "filter" argument to the operation variable "filter", the
     * $filter declared in OPERATION_DEFINITION.
     */
    public static final l_2[] $responseFields = {
      l_2.f("onDeleteSmartersUrl", "onDeleteSmartersUrl", new d.e.a.f.w.f_2(1)
        .b("filter", new d.e.a.f.w.f_2(2)
          .b("kind", "Variable")
          .b("variableName", "filter")
        .a())
      .a(), true, Collections.emptyList())
    };

    public final OnDeleteSmartersUrl onDeleteSmartersUrl;

    private volatile String $toString;

    /**
     * Memoized. The flag is written after $hashCode, so a thread that reads the flag as true also
     * reads the stored hash. A duplicate computation by two threads gives the same value, because
     * the field it uses is final.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(OnDeleteSmartersUrl onDeleteSmartersUrl) {
      this.onDeleteSmartersUrl = onDeleteSmartersUrl;
    }

    public OnDeleteSmartersUrl onDeleteSmartersUrl() {
      return this.onDeleteSmartersUrl;
    }

    @Override
    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void marshal(p_2 writer) {
          // A null child is written as a null object, not omitted.
          writer.d($responseFields[0], onDeleteSmartersUrl != null ? onDeleteSmartersUrl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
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
        return ((this.onDeleteSmartersUrl == null) ? (that.onDeleteSmartersUrl == null) : this.onDeleteSmartersUrl.equals(that.onDeleteSmartersUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null child the result is 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (onDeleteSmartersUrl == null) ? 0 : onDeleteSmartersUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m_2<Data> {
      /**
       * Built once per Data.Mapper and reused for each nested read.
       */
      public final OnDeleteSmartersUrl.Mapper onDeleteSmartersUrlFieldMapper = new OnDeleteSmartersUrl.Mapper();

      @Override
      public Data map(o_2 reader) {
        final OnDeleteSmartersUrl onDeleteSmartersUrl = reader.a($responseFields[0], new o_2.c_2<OnDeleteSmartersUrl>() {
          @Override
          public OnDeleteSmartersUrl read(o_2 reader) {
            return onDeleteSmartersUrlFieldMapper.map(reader);
          }
        });
        return new Data(onDeleteSmartersUrl);
      }
    }
  }

  public static class OnDeleteSmartersUrl {
    /**
     * The marshaller and the Mapper use these entries by position, so any reordering must be
     * mirrored in both. Entries 1, 3 and 4 declare a custom scalar type and use the typed read and
     * write overloads.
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

    public OnDeleteSmartersUrl(String __typename, String id, String baseUrl, String createdAt,
        String updatedAt) {
      // equals and hashCode call methods on every field without null checks, so all five must be
      // non-null.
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
        // Timestamps are compared as plain strings, so one instant formatted two ways counts as
        // different.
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
        // Fields are folded in by multiply-then-xor in declaration order, so swapping any two
        // changes the hash.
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

    public static final class Mapper implements m_2<OnDeleteSmartersUrl> {
      @Override
      public OnDeleteSmartersUrl map(o_2 reader) {
        final String __typename = reader.d($responseFields[0]);
        // Custom scalar reads return Object, which is cast to String here.
        final String id = (String) reader.b((l_2.c_2) $responseFields[1]);
        final String baseUrl = reader.d($responseFields[2]);
        final String createdAt = (String) reader.b((l_2.c_2) $responseFields[3]);
        final String updatedAt = (String) reader.b((l_2.c_2) $responseFields[4]);
        return new OnDeleteSmartersUrl(__typename, id, baseUrl, createdAt, updatedAt);
      }
    }
  }
}
