/*
 * Gson builds this reply from JSON: sticker records, a status, a message and a last-synced string.
 * Other code can only read the fields.
 */
package com.raldera.offshore.football.jersey.pkg_Response

import com.google.gson.annotations.SerializedName
import com.raldera.offshore.football.jersey.pkg_Model.StickerModels

import java.util.ArrayList

class getStickersByCategoryResponse {

    @SerializedName("Stickers")
    var stickers: ArrayList<StickerModels>? = null
        private set

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    /**
     * Maps the JSON key last_synced and stays null when that key is absent.
     */
    @SerializedName("last_synced")
    var last_sync: String? = null
        private set
}
