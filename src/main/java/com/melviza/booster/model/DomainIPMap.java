/*
 * Pairs a domain with an IP string taken from JSON. Validity requires both to be non-empty and the
 * ip to contain a match for PatternsCompat.IP_ADDRESS.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import common.DebugDump;
import validation.Validatable;

import app.system.DataValidator;

import androidx.core.util.PatternsCompat;

import java.util.Objects;

public class DomainIPMap implements Validatable {
  @Expose
  @SerializedName("domain")
  public String /*非空*/ domain;

  @Expose
  @SerializedName("ip")
  public String /*非空*/ ip;

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && this.getClass() == obj.getClass()) {
      DomainIPMap that = (DomainIPMap) obj;
      // Dereferences this domain and ip directly, so both must be non-null before objects are
      // compared.
      return !this.domain.equals(that.domain) ? false : this.ip.equals(that.ip);
    } else {
      return false;
    }
  }

  public int hashCode() {
    return Objects.hash(new Object[]{this.domain, this.ip});
  }

  @Override
  public boolean isValid() {
    return DataValidator.allStringsNotEmpty(domain, ip) && PatternsCompat.IP_ADDRESS.matcher(ip).find() /*匹配成功*/;
  }

  @NonNull
  @Override
  public String toString() {
    // Builds the text through DebugDump.
    return new DebugDump().dump(this);
  }
}
