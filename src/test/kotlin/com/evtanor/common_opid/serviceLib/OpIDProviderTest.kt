package com.evtanor.common_opid.serviceLib

import com.evtanor.operatorid.OperatorIdProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OpIDProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val ann = mapOf("OperatorUUID" to "u-7", "OperatorIndex" to "7", "OperatorName" to "Ann",
        "OpertorType" to "1", "OperatorAccessLevel" to "3")
    private val bob = mapOf("OperatorUUID" to "u-9", "OperatorIndex" to "9", "OperatorName" to "Bob")

    @Test
    fun currentOperatorIsTheLoggedInRow() {
        OperatorIdProvider.install(context).loggedIn = ann
        assertEquals(OperatorData("u-7", "7", "Ann", "1", "3"), OpIDProvider(context).getCurrentOperatorData())
    }

    @Test
    fun registeredOperatorsFollowTheDefaultEntryInOrder() {
        OperatorIdProvider.install(context).registered += listOf(ann, bob)
        // The expected list starts with a default OperatorShortData, then the registered rows in
        // the order they were added.
        assertEquals(listOf(OperatorShortData(), OperatorShortData("u-7", "7", "Ann"), OperatorShortData("u-9", "9", "Bob")),
            OpIDProvider(context).getRegisteredOperatorIdxList())
    }

    @Test
    fun withoutTheOperatorIdAppBothGiveDefaults() {
        // Its provider answers, but without its package no query is made.
        Robolectric.setupContentProvider(OperatorIdProvider::class.java, "com.evtanor.operatorid.data.provider")
            .apply { loggedIn = ann; registered += ann }
        val provider = OpIDProvider(context)
        assertEquals(OperatorData(), provider.getCurrentOperatorData())
        assertEquals(listOf(OperatorShortData()), provider.getRegisteredOperatorIdxList())
    }

    @Test
    fun nobodyLoggedInGivesDefaults() {
        OperatorIdProvider.install(context).registered += ann
        assertEquals(OperatorData(), OpIDProvider(context).getCurrentOperatorData())
    }

    @Test
    fun missingColumns() {
        val stand = OperatorIdProvider.install(context)
        val provider = OpIDProvider(context)
        // A column that is missing leaves its field null, not the default.
        stand.loggedIn = bob
        assertEquals(OperatorData("u-9", "9", "Bob", null, null), provider.getCurrentOperatorData())
        // Without the index the record is defaults, and registered rows are left out.
        stand.loggedIn = ann - "OperatorIndex"
        // Subtracting a key drops that column from the row entirely, rather than giving it a null
        // value.
        stand.registered += ann - "OperatorIndex"
        assertEquals(OperatorData(), provider.getCurrentOperatorData())
        assertEquals(listOf(OperatorShortData()), provider.getRegisteredOperatorIdxList())
    }
}
