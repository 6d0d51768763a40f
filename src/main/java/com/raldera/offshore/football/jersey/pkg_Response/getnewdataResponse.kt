/*
 * Gson builds this reply from JSON: app detail records, frame and sticker category strings, a
 * status and a message. Gson sets them by reflection, and other code only reads them.
 */
package com.raldera.offshore.football.jersey.pkg_Response

import com.google.gson.annotations.SerializedName
import com.raldera.offshore.football.jersey.pkg_Model.AppDetailsModel

import java.util.ArrayList

class getnewdataResponse {

    @SerializedName("AppDetail")
    var appDetailModels: ArrayList<AppDetailsModel>? = null
        private set

    /**
     * Each category arrives as one string, not a list, and stays null if its key is missing.
     */
    @SerializedName("frame_category")
    var frame_category: String? = null
        private set

    @SerializedName("sticker_category")
    var sticker_category: String? = null
        private set

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set
}
