/*
 * Smaller operator entry for lists: UUID, index and name, with fixed defaults.
 */
package com.evtanor.common_opid.serviceLib

data class OperatorShortData(
    val operatorUUID: String? = "0",
    val operatorIdx: String? = "0",
    val operatorName: String? = "Acme")
