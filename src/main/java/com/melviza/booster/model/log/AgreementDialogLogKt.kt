/*
 * Logs the user-agreement dialog's show, agree and disagree events, each built with
 * othersCacheLog, converted at once and sent through logEvent.
 */
@file:JvmName("AgreementDialogLogKt")

package com.melviza.booster.model.log

import app.log.EventLogger.Companion.logEvent

fun logAgreementDialogAgree() {
    logEvent(othersCacheLog("USERAGREEMENT_AGREE_BTN_CLICK").toBaseLog())
}


fun logAgreementDialogDisagree() {
    logEvent(othersCacheLog("USERAGREEMENT_DISAGREE_BTN_CLICK").toBaseLog())
}


fun logAgreementDialogShow() {
    logEvent(othersCacheLog("USERAGREEMENT_ALERT_SHOW").toBaseLog())
}
