package com.raldera.offshore.football.jersey.pkg_Model

/**
 * photo_url1 is the folder that holds the downloaded file photo1.
 */
class ModelBackgrounddata(var photo1: String, var photo_url1: String)
