/*
 * Holds a sticker's id, photo file name and photo URL, all nullable.
 */
package com.raldera.offshore.football.jersey.pkg_Model

class StickerModels(var id: String?, var photo: String?, var photo_url: String?)
