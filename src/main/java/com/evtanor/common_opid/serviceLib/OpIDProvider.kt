/*
 * Reads operator login data published by another app's content provider, using the given Context's
 * ContentResolver. Each public query first checks that the operator package is installed, then
 * queries a fixed URI, reads columns by name and closes the cursor in a finally block. When the
 * package is absent, the cursor is null or empty, or no index value is read, callers get
 * default-valued data objects rather than null. No state is shared between calls beyond the
 * context and the constant names.
 */
package com.evtanor.common_opid.serviceLib

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.util.Log

class OpIDProvider(private var context: Context) {

    private val mTAG = "OpIDProvider"
    /**
     * Column names are looked up with getColumnIndex, so any name the provider lacks yields -1 and
     * the matching field stays null.
     */
    private var columnOperatorUUID = "OperatorUUID"
    private var columnOperatorIndex = "OperatorIndex"
    private var columnOperatorName = "OperatorName"
    private var columnOperatorType = "OpertorType"
    private var columnOperatorAccessLevel = "OperatorAccessLevel"
    /**
     * Queried for the current operator; only the first returned row is read.
     */
    private val currentOperatorDataURI = "content://com.evtanor.operatorid.data.provider/OperatorIDLoginData"
    /**
     * Queried for every registered operator; every returned row is visited.
     */
    private val getAllOperatorIDURI = "content://com.evtanor.operatorid.data.provider/OperatorIDLoginData/getRegisteredOpIdx"
    /**
     * Checked by isOperatorInstalled before either URI is queried.
     */
    private val packageNameOfOperatorID = "com.evtanor.operatorid"

    /**
     * The index value decides the result: if UUID and name are read but the index column is absent
     * or null, all defaults are returned instead.
     */
    @SuppressLint("Range")
    fun getCurrentOperatorData(): OperatorData {
        if (isOperatorInstalled()) {
            val uri = Uri.parse(currentOperatorDataURI)
            var cursor: Cursor? = null
            var operatorUUID: String? = null
            var operatorIndex: String? = null
            var operatorName: String? = null
            var operatorType: String? = null
            var operatorAccessLevel: String? = null

            try {
                // Null projection, selection and sort order request all columns of all rows; the
                // resolver may return null, which is handled below.
                cursor = context.contentResolver.query(uri, null, null, null, null)
                // moveToFirst is false for an empty cursor, which also yields the default object.
                return if (cursor != null && cursor.moveToFirst()) {
                    val operatorUUIDColumnIndex = cursor.getColumnIndex(columnOperatorUUID)
                    if (operatorUUIDColumnIndex != -1) operatorUUID = cursor.getString(operatorUUIDColumnIndex)

                    val operatorIndexColumnIndex = cursor.getColumnIndex(columnOperatorIndex)
                    if (operatorIndexColumnIndex != -1) operatorIndex = cursor.getString(operatorIndexColumnIndex)

                    val operatorNameColumnIndex = cursor.getColumnIndex(columnOperatorName)
                    if (operatorNameColumnIndex != -1) operatorName = cursor.getString(operatorNameColumnIndex)

                    val operatorTypeColumnIndex = cursor.getColumnIndex(columnOperatorType)
                    if (operatorTypeColumnIndex != -1) operatorType = cursor.getString(operatorTypeColumnIndex)

                    val operatorAccessLevelColumnIndex = cursor.getColumnIndex(columnOperatorAccessLevel)
                    if (operatorAccessLevelColumnIndex != -1) operatorAccessLevel = cursor.getString(operatorAccessLevelColumnIndex)

                    if(operatorIndex == null){
                        OperatorData()
                    }else{
                        OperatorData(operatorUUID, operatorIndex, operatorName, operatorType, operatorAccessLevel)
                    }
                }else{
                    OperatorData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(mTAG, "Exception:" + e.message)
                // Values read before the failure are still returned
                return if (operatorIndex == null) {
                    OperatorData()
                } else {
                    OperatorData(operatorUUID, operatorIndex, operatorName, operatorType, operatorAccessLevel)
                }
            } finally {
                // Runs after the return value of the try or catch block is computed, so the cursor
                // is closed on every path.
                cursor?.close()
            }
        } else {
            // Without the package no query is attempted.
            return OperatorData()
        }
    }

    @SuppressLint("Range")
    fun getRegisteredOperatorIdxList(): MutableList<OperatorShortData> {
        // The list starts with one default entry, so it is never empty; for example, two rows with
        // index values give a list of size 3.
        val operatorList = mutableListOf(OperatorShortData())
        if (isOperatorInstalled()) {
            val uri = Uri.parse(getAllOperatorIDURI)
            var cursor: Cursor? = null
            var operatorUUID: String? = null
            var operatorIndex: String? = null
            var operatorName: String? = null
            try {
                cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val operatorUUIDColumnIndex = cursor.getColumnIndex(columnOperatorUUID)
                        if (operatorUUIDColumnIndex != -1) operatorUUID = cursor.getString(operatorUUIDColumnIndex)

                        val operatorIndexColumnIndex = cursor.getColumnIndex(columnOperatorIndex)
                        if (operatorIndexColumnIndex != -1) operatorIndex = cursor.getString(operatorIndexColumnIndex)

                        val operatorNameColumnIndex = cursor.getColumnIndex(columnOperatorName)
                        if (operatorNameColumnIndex != -1) operatorName = cursor.getString(operatorNameColumnIndex)

                        // Rows whose index value is null add nothing to the list.
                        operatorIndex?.let { opIndex ->
                            operatorList.add(OperatorShortData(operatorUUID, opIndex, operatorName))
                        }
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(mTAG, "Exception:" + e.message)
                // Entries added before the failure stay in the returned list.
                return operatorList
            } finally {
                cursor?.close()
            }
        }
        return operatorList
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false;
     * other exceptions are not caught here.
     */
    private fun isOperatorInstalled(): Boolean{
        return try {
            context.packageManager.getPackageInfo(packageNameOfOperatorID, PackageManager.GET_ACTIVITIES)
            true
        }catch (e: PackageManager.NameNotFoundException){
            false
        }
    }
}
