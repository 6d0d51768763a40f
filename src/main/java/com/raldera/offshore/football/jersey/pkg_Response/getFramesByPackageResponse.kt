/*
 * Gson builds this reply from JSON: a list of app detail records, a status and a message. Gson
 * writes the fields by reflection even though the setters are private.
 */
package com.raldera.offshore.football.jersey.pkg_Response

import com.google.gson.annotations.SerializedName
import com.raldera.offshore.football.jersey.pkg_Model.AppDetailsModel

import java.util.ArrayList

class getFramesByPackageResponse {

    /**
     * Stays null when the JSON has no AppDetail key, so callers must check before reading.
     */
    @SerializedName("AppDetail")
    var appDetailModels: ArrayList<AppDetailsModel>? = null
        private set

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set
}
