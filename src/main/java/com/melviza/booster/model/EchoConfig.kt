/*
 * A Gson model for the server list. isValid replaces serverList with DataValidator.removeInvalid's
 * result and always returns true, even when the list ends up empty.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.sybetro.model.Ping

import validation.Validatable

import app.system.DataValidator

data class EchoConfig(
        @Expose
        @SerializedName("server_list")
        var serverList: List<Ping>
) : Validatable {
    override fun isValid(): Boolean {
        serverList = DataValidator.removeInvalid(serverList)
        return true
    }
}
