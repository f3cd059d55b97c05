/*
 * Configures multipath routing: a direct-connection switch with its threshold, channel splitting,
 * a sproxy preference flag, and optional TCP and UDP port whitelists. The port range getters read
 * through to MultiPathWhiteList.getPortRanges and never return null. isValid delegates to
 * whichever whitelists are present, and toString dumps the Gson form of the object.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ig.GsonHelper;
import validation.Validatable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MultiPathConfig implements Validatable {
  public static final int $stable = 8;

  @Expose
  @SerializedName("enable_direct")
  private boolean enableDirect;

  @Expose
  @SerializedName("direct_threshold")
  private int directThreshold = Integer.MAX_VALUE;

  @Expose
  @SerializedName("tcp_whitelist")
  private MultiPathWhiteList tcpWhiteList;

  @Expose
  @SerializedName("udp_whitelist")
  private MultiPathWhiteList udpWhiteList;

  @Expose
  @SerializedName("split_channel")
  private boolean splitChannel;

  @Expose
  @SerializedName("use_sproxy_if_better")
  private boolean useSproxyIfBetter;

  public final int getDirectThreshold() {
    return this.directThreshold;
  }

  public final boolean getEnableDirect() {
    return this.enableDirect;
  }

  public final boolean getSplitChannel() {
    return this.splitChannel;
  }

  /**
   * Returns the parsed TCP ranges as [start, end] pairs, or a new empty list when no TCP whitelist
   * is set, so callers need no null check.
   */
  public final ArrayList<List<Integer>> getTcpPortRanges() {
    ArrayList<List<Integer>> portRanges;
    if (this.tcpWhiteList != null) {
      MultiPathWhiteList tcpWhiteList = this.tcpWhiteList;
      ArrayList<List<Integer>> tcpPortRange = tcpWhiteList.getPortRanges();
      if (tcpPortRange != null) {
        portRanges = tcpPortRange;
        return portRanges;
      }
    }

    portRanges = new ArrayList<>();
    return portRanges;
  }

  public final MultiPathWhiteList getTcpWhiteList() {
    return this.tcpWhiteList;
  }

  /**
   * Mirrors getTcpPortRanges for the UDP whitelist; each call parses the strings again into fresh
   * lists, so changes to the result are not kept.
   */
  public final ArrayList<List<Integer>> getUdpPortRanges() {
    ArrayList<List<Integer>> portRanges;
    if (this.udpWhiteList != null) {
      MultiPathWhiteList udpWhiteList = this.udpWhiteList;
      ArrayList<List<Integer>> udpPortRange = udpWhiteList.getPortRanges();
      if (udpPortRange != null) {
        portRanges = udpPortRange;
        return portRanges;
      }
    }

    portRanges = new ArrayList<>();
    return portRanges;
  }

  public final MultiPathWhiteList getUdpWhiteList() {
    return this.udpWhiteList;
  }

  public final boolean getUseSproxyIfBetter() {
    return this.useSproxyIfBetter;
  }

  @Override
  public boolean isValid() {
    // An absent whitelist counts as valid, and the TCP list is only checked once the UDP one has
    // passed, so the result is true only when every present list is valid.
    boolean valid = this.udpWhiteList != null ? this.udpWhiteList.isValid() : true;
    if (valid) {
      valid = this.tcpWhiteList != null ? this.tcpWhiteList.isValid() : true;
      if (!valid) {
        return false;
      }
    }

    return valid;
  }

  public final void setDirectThreshold(int directThreshold) {
    this.directThreshold = directThreshold;
  }

  public final void setEnableDirect(boolean enableDirect) {
    this.enableDirect = enableDirect;
  }

  public final void setSplitChannel(boolean splitChannel) {
    this.splitChannel = splitChannel;
  }

  public final void setTcpWhiteList(MultiPathWhiteList tcpWhiteList) {
    this.tcpWhiteList = tcpWhiteList;
  }

  public final void setUdpWhiteList(MultiPathWhiteList udpWhiteList) {
    this.udpWhiteList = udpWhiteList;
  }

  public final void setUseSproxyIfBetter(boolean useSproxyIfBetter) {
    this.useSproxyIfBetter = useSproxyIfBetter;
  }

  @Override
  public String toString() {
    String dump = new GsonHelper().dump(this);
    Intrinsics.checkNotNullExpressionValue(dump, "GsonHelper().dump(this)");
    return dump;
  }
}
