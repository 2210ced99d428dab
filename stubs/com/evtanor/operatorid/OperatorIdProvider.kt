// Stand-in for the operator ID app (package com.evtanor.operatorid), which can't be had here: its
// content provider, installed into Robolectric, serving what the caller puts in. Test class path only.
package com.evtanor.operatorid

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OperatorIdProvider : ContentProvider() {

    /** Registered operators, each a row of column to value, in order. */
    val registered = mutableListOf<Map<String, String?>>()

    /** The row of the operator logged in; null when nobody is. */
    var loggedIn: Map<String, String?>? = null

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val rows = when (uri.path) {
            "/OperatorIDLoginData" -> listOfNotNull(loggedIn)
            "/OperatorIDLoginData/getRegisteredOpIdx" -> registered
            else -> return null
        }
        // The columns are those that the rows name.
        val columns = rows.flatMap { it.keys }.distinct()
        val cursor = MatrixCursor(columns.toTypedArray())
        rows.forEach { row -> cursor.addRow(columns.map { row[it] }) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?) = 0

    companion object {
        /** Installs the operator ID app's package and this provider; returns the provider to fill. */
        fun install(context: Context): OperatorIdProvider {
            shadowOf(context.packageManager).installPackage(
                PackageInfo().apply { packageName = "com.evtanor.operatorid" })
            return Robolectric.setupContentProvider(
                OperatorIdProvider::class.java, "com.evtanor.operatorid.data.provider")
        }
    }
}
