/*
 * Keeps port ranges as "start-end" strings from JSON and turns them into numeric [start, end]
 * pairs. isValid and getPortRanges split and bound-check each entry the same way. isValid fails on
 * the first bad entry, while getPortRanges drops bad entries silently and keeps the rest.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ig.GsonHelper;
import validation.Validatable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

public final class MultiPathWhiteList implements Validatable {
  @Expose
  @SerializedName("port_ranges")
  private ArrayList<String> portRangeStrs;

  public static final int $stable = 8;

  public final ArrayList<List<Integer>> getPortRanges() {
    ArrayList res = new ArrayList();
    if (this.portRangeStrs == null) {
      return res;
    }
    Iterator iterator = this.portRangeStrs.iterator();

    while(iterator.hasNext()) {
      String udpPortRangeStr = (String)iterator.next();
      Intrinsics.checkNotNullExpressionValue(udpPortRangeStr, "udpPortRangeStr");
      // Splitting on "-" means that "80" or "1-2-3" do not yield two parts, and a leading minus as
      // in "-1-5" yields three ("", "1", "5"), so it fails the length test too.
      String[] portRangeStrs = (String[])new Regex("-").split(udpPortRangeStr, 0).toArray(new String[0]);
      if (portRangeStrs.length == 2) {
        try {
          int startPort = Integer.parseInt(portRangeStrs[0]);
          int endPort = Integer.parseInt(portRangeStrs[1]);
          // Both ends must lie in 0..65535 with end >= start, so "100-100" gives [100, 100] and
          // "200-100" is left out.
          if (startPort >= 0 && startPort <= 65535 && endPort >= 0 && endPort <= 65535 && endPort >= startPort) {
            ArrayList portRange = new ArrayList();
            portRange.add(startPort);
            portRange.add(endPort);
            res.add(portRange);
          }
        } catch (NumberFormatException e) {
          // malformed ranges are skipped
        }
      }
    }

    return res;
  }

  @Override
  public boolean isValid() {
    if (this.portRangeStrs == null) {
      return true;
    }

    Iterator iterator = this.portRangeStrs.iterator();

    while(iterator.hasNext()) {
      String udpPortRangeStr = (String)iterator.next();
      Intrinsics.checkNotNullExpressionValue(udpPortRangeStr, "udpPortRangeStr");
      String[] portRangeStrs = (String[])new Regex("-").split(udpPortRangeStr, 0).toArray(new String[0]);
      // Unlike getPortRanges, one malformed entry makes the whole list invalid. A null list is
      // valid, and so is an empty one, because the loop never runs.
      if (portRangeStrs.length != 2) {
        return false;
      }

      try {
        int startPort = Integer.parseInt(portRangeStrs[0]);
        int endPort = Integer.parseInt(portRangeStrs[1]);
        if (startPort < 0 || startPort > 65535 || endPort < 0 || endPort > 65535 || endPort < startPort) {
          return false;
        }
      } catch (NumberFormatException e) {
        return false;
      }
    }

    return true;
  }

  public final ArrayList<String> getPortRangeStrs() {
    return portRangeStrs;
  }

  public final void setPortRangeStrs(ArrayList<String> portRangeStrs) {
    this.portRangeStrs = portRangeStrs;
  }

  @Override
  public String toString() {
    String dump = new GsonHelper().dump(this);
    Intrinsics.checkNotNullExpressionValue(dump, "GsonHelper().dump(this)");
    return dump;
  }
}
