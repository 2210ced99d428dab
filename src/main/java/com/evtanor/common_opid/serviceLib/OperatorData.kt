/*
 * Holds one operator's fields as nullable strings, each with a fixed default value.
 */
package com.evtanor.common_opid.serviceLib

data class OperatorData(
    val operatorUUID: String?  = "0",
    val operatorIdx: String? = "0",
    val operatorName: String? = "Acme",
    val operatorType: String? = "2",
    val operatorAccessLevel: String? = "2")
