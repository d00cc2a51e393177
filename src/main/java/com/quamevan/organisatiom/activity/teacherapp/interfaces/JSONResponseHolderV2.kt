package com.quamevan.organisatiom.activity.teacherapp.interfaces

import org.json.JSONArray

/**
 * Interface to hold JSON response.
 */
interface JSONResponseHolderV2 {

    /**
     * Receives the response string as an intended json array
     */
    fun onResponse(status: String?, message: String?, jsonArray: JSONArray?)
}
