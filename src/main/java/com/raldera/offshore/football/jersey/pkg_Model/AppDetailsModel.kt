package com.raldera.offshore.football.jersey.pkg_Model

/**
 * One item of the AppDetail list; type is "frame", "stickercat" or "bg".
 */
class AppDetailsModel(var id: String?, var type: String?, var cat_name: String?, var photo: String?, var photo_url: String?)
