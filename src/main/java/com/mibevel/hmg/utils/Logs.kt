/*
 * Keeps append-only logs as JSON in the SharedPreferences file "FlutterSharedPreferences", one
 * list under each of the keys "Logs", "RegisterGeofence" and "GeofenceEvent". Each public
 * companion passes its fixed key to Common. Common turns the stored text into a LogsContainerModel
 * with Gson, then filters it or appends to it. A save writes the whole list back as one string.
 * The SharedPreferences handle is cached in the static pref on first use and shared by all three
 * loggers.
 */
package com.mibevel.hmg.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class Logs {

    @SuppressLint("StaticFieldLeak")
    companion object {

        private var pref: SharedPreferences? = null

        /**
         * The first call opens the file in MODE_PRIVATE and caches it, so later calls reuse that
         * handle whatever context they pass.
         */
        private fun storage(context: Context): SharedPreferences {
            if (pref == null) {
                pref = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            }
            return pref!!
        }

        /**
         * A null tag or status means that field is not filtered; passing both keeps only entries
         * matching both.
         */
        fun list(context: Context, tag: String? = null, status: Logs.STATUS? = null): List<Logs.LogModel> {
            return Common.list(context, "Logs", tag, status)
        }

        fun save(context: Context, tag: String, message: String, status: Logs.STATUS = Logs.STATUS.SUCCESS) {
            Common.save(context, "Logs", tag, message, status)
        }

        /**
         * Returns the stored JSON text as is, or "{}" when nothing has been saved under the key.
         */
        fun raw(context: Context): String {
            return Common.raw(context, "Logs")
        }

    }


    class RegisterGeofence {
        companion object {
            fun list(context: Context, tag: String? = null, status: Logs.STATUS? = null): List<Logs.LogModel> {
                return Common.list(context, "RegisterGeofence", tag, status)
            }

            fun save(context: Context, tag: String, message: String, status: Logs.STATUS = Logs.STATUS.SUCCESS) {
                Common.save(context, "RegisterGeofence", tag, message, status)
            }

            fun raw(context: Context): String {
                return Common.raw(context, "RegisterGeofence")
            }
        }


    }

    class GeofenceEvent {

        companion object {

            fun list(context: Context, tag: String? = null, status: Logs.STATUS? = null): List<Logs.LogModel> {
                return Common.list(context, "GeofenceEvent", tag, status)
            }

            fun save(context: Context, tag: String, message: String, status: Logs.STATUS = Logs.STATUS.SUCCESS) {
                Common.save(context, "GeofenceEvent", tag, message, status)
            }

            fun raw(context: Context): String {
                return Common.raw(context, "GeofenceEvent")
            }
        }


    }


    private class Common {

        @SuppressLint("StaticFieldLeak")
        companion object {

            private val gson = Gson()

            fun list(context: Context, key: String, tag: String? = null, status: Logs.STATUS? = null): List<Logs.LogModel> {
                // A missing key reads as "{}", which Gson maps to a container whose LOGS keeps its
                // default empty list, so an empty store lists as empty.
                val logs = gson.fromJson(storage(context).getString(key, "{}"), Logs.LogsContainerModel::class.java).LOGS
                return when {
                    tag == null && status == null -> logs
                    // Status is compared by enum name, so ERROR matches entries whose STATUS
                    // string is "ERROR".
                    tag != null && status != null -> logs.filter { it.TAG == tag && it.STATUS == status.name }
                    tag != null -> logs.filter { it.TAG == tag }
                    status != null -> logs.filter { it.STATUS == status.name }
                    else -> emptyList()
                }
            }


            fun raw(context: Context, key: String): String {
                return storage(context).getString(key, "{}")!!
            }


            /**
             * The whole list is rewritten on every save. apply() updates the in-memory preferences
             * at once and writes to disk in the background.
             */
            fun save(context: Context, key: String, tag: String, message: String, status: Logs.STATUS = Logs.STATUS.SUCCESS) {
                val container = gson.fromJson(raw(context, key), Logs.LogsContainerModel::class.java)
                container.add(Logs.LogModel.with(tag, message, status.name))
                storage(context).edit().putString(key, gson.toJson(container)).apply()
            }


        }

    }


    /**
     * Serialises as {"LOGS":[...]}, so the field name is also the JSON key.
     */
    class LogsContainerModel {
        var LOGS: MutableList<LogModel> = arrayListOf()
        fun add(log: LogModel) {
            this.LOGS.add(log)
        }
    }

    class LogModel {

        companion object {
            /**
             * Sets all four lateinit fields and stamps DATE at creation time. An entry parsed from
             * JSON that lacks a field throws when that field is read.
             */
            fun with(tag: String, message: String, status: String): LogModel {
                return LogModel().also {
                    it.TAG = tag
                    it.MESSAGE = message
                    it.STATUS = status
                    it.DATE = DateUtils.dateTimeNow()
                }
            }
        }

        lateinit var TAG: String
        lateinit var MESSAGE: String
        lateinit var STATUS: String
        lateinit var DATE: String
    }

    /**
     * Stored as the name string, not the ordinal.
     */
    enum class STATUS {
        SUCCESS, ERROR
    }

}
