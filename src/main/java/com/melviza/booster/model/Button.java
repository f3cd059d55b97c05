/*
 * Button read by Gson with text and an optional uri; validity checks only text through
 * DataValidator.isNotEmpty, never uri.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

public class Button implements Validatable {

  @Expose
  @SerializedName("text")
  public String /*非空*/ text;

  @Expose
  @SerializedName("uri")
  public String uri;

  @Override
  public boolean isValid() {
    return DataValidator.isNotEmpty(text);
  }
}
